/*
 * RecyclerView adapter that shows each BRCCategory's name in a row and reports taps by position.
 * The adapter itself is the click listener of every row: onCreateViewHolder attaches it, and
 * onBindViewHolder stores the row's current position in the view tag. onClick reads that tag and
 * forwards it to the OnItemClickListener, if one is set.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BRCCategory;

import java.util.List;

public class CategoryChildAdapter extends RecyclerView.Adapter<CategoryChildAdapter.ViewHolder> implements View.OnClickListener {

    private List<BRCCategory> list;
    private Context context;
    private OnItemClickListener onItemClickListener;


    public CategoryChildAdapter(Context context, List<BRCCategory> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.addequipement_child_item, parent, false);
        // One shared listener serves all rows; the position comes from the tag, not from the
        // holder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is rewritten on every bind because recycled views move to new positions.
        holder.itemView.setTag(position);
        holder.title.setText((list.get(position).getName()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // Only bound rows are clickable, and binding always sets the tag first, so the cast does
        // not see a null.
        int position = (int) v.getTag();
        // Taps are dropped silently until setOnItemClickListener is called.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View divideLine;

        public ViewHolder(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.deviceadd_product_list_product_title_tv);
            divideLine = convertView.findViewById(R.id.deviceadd_product_list_divide_line);
        }


    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
