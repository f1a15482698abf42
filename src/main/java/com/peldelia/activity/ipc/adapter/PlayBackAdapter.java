/*
 * Feeds PlayBackBean entries to a RecyclerView through the project's BaseAdapter. Each row shows
 * the entry's path, with a light green background while it is selected. Each Holder passes its
 * row's clicks to this adapter.
 */
package com.peldelia.activity.ipc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.activity.ipc.bean.PlayBackBean;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.BaseViewHolder;

import java.util.ArrayList;

/**
 * Recordings on the camera's TF card, one file name per row; the one being played is highlighted.
 */
public class PlayBackAdapter extends BaseAdapter<PlayBackBean, PlayBackAdapter.Holder> {
    public PlayBackAdapter(Context context, ArrayList<PlayBackBean> list) {
        super(context, list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PlayBackBean bean = mData.get(position);
        // The root of the platform simple_list_item_1 layout is a TextView, so the row itself is
        // cast and no child lookup is needed.
        TextView name = (TextView) holder.itemView;
        name.setText(bean.getPath());
        // Transparent is set explicitly because holders are recycled; without it a reused row
        // would keep an earlier row's highlight.
        name.setBackgroundColor(bean.isSelected() ? Color.rgb(200, 230, 201) : Color.TRANSPARENT);
    }

    public class Holder extends BaseViewHolder {
        public Holder(View itemView) {
            super(itemView);
            setItemClickListen(itemView, PlayBackAdapter.this);
        }
    }
}
