/*
 * Backs a list of peephole devices, one row per PeepHoleBean, showing each device's nickname and
 * an online or offline label. Data enters only through refresh, which copies the given list into
 * the adapter's own list.
 */
package com.peldelia.adapter.eques;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EquesHomeListAdapter extends BaseAdapter {

    /**
     * The adapter's own list; callers' lists are copied into it and never stored.
     */
    private List<PeepHoleBean> peepHoleBeens;
    private LayoutInflater inflater;
    private Context mContext;

    public EquesHomeListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        peepHoleBeens = new ArrayList<>();
        mContext = context;
    }

    /**
     * Rows are replaced only when CommonUtils.isListNotEmpty accepts data; otherwise the current
     * rows stay as they are.
     */
    public void refresh(List<PeepHoleBean> data) {
        if (CommonUtils.isListNotEmpty(data)) {
            peepHoleBeens.clear();
            peepHoleBeens.addAll(data);
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return peepHoleBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return peepHoleBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the row gets the parent's layout
            // params; the holder stored in the tag lets recycled rows skip the lookups.
            convertView = inflater.inflate(R.layout.item_eques_peephole_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.item_peephole_name);
            viewHolder.online = (TextView) convertView.findViewById(R.id.item_peephole_online);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position);
        return convertView;
    }

    private void bindView(ViewHolder viewHolder, int position) {
        PeepHoleBean bean = (PeepHoleBean) getItem(position);
        String name = bean.getNick();
        // A null or empty nick falls back to the unnamed string.
        if (TextUtils.isEmpty(name)) {
            name = mContext.getString(R.string.unnamed);
        }
        viewHolder.name.setText(name);
        // Only status 1 counts as online; 0 or any other value shows offline.
        viewHolder.online.setText(
                bean.getStatus() == 1 ? mContext.getString(R.string.online) : mContext.getString(R.string.offline));
    }

    private class ViewHolder {
        TextView name;
        TextView online;
    }

}
