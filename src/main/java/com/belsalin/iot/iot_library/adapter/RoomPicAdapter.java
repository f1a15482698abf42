/*
 * Shows room pictures in a RecyclerView and draws each one with checked or unchecked artwork and
 * background according to its RoomPic flag. The adapter never changes that flag: onClick only
 * reports the tapped position, read from the card's tag. To show a new selection, the host must
 * update the RoomPic entries and notify the adapter.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.RoomPic;

import java.util.List;

public class RoomPicAdapter extends RecyclerView.Adapter<RoomPicAdapter.PicViewHolder> implements View.OnClickListener {
    private List<RoomPic> pics;
    private Context context;
    private int res;
    private OnItemClickListener onItemClickListener;

    public RoomPicAdapter(List<RoomPic> pics, Context context, int res) {
        this.pics = pics;
        this.context = context;
        this.res = res;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        // Every card shares this single listener, which tells cards apart only by the position tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        RoomPic roomPic = pics.get(position);
        ImageView iconIV = holder.iconIV;
        RelativeLayout container = holder.container;
        // Each RoomPic supplies its own drawable for both states, so one item renders in two ways
        // without a lookup table.
        if (roomPic.isChecked()) {
            container.setBackgroundResource(R.drawable.corner_green_bg);
            iconIV.setImageResource(roomPic.getCheckedRes());
        } else {
            container.setBackgroundResource(R.drawable.corner_5_white_bg);
            iconIV.setImageResource(roomPic.getUnCheckedRes());
        }
        // Required by onClick; a card that was never bound would have no Integer tag to cast.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The position is passed on as is; choosing the selection and clearing any earlier one
            // is left to the listener.
            onItemClickListener.onItemClick((int) view.getTag());
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIV;
        RelativeLayout container;

        public PicViewHolder(View itemView) {
            super(itemView);
            iconIV = (ImageView) itemView.findViewById(R.id.roomIconIV);
            container = (RelativeLayout) itemView.findViewById(R.id.containerRL);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
