/*
 * Adapts the list passed in, kept by reference, so changes to that list show after
 * notifyDataSetChanged. Every row uses the shared single-text layout and is labelled with the
 * prefix followed by the entry's buildName.
 */
package com.renvelor.brc.ui.boundhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;

import java.util.ArrayList;

/**
 * List of buildings, properties or houses; each row shows the given address prefix followed by the
 * entry's buildName.
 */
public class BuildingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BuildingBean> items;
    private String prefix;

    public BuildingAdapter(Context context, ArrayList<BuildingBean> items, String prefix) {
        this.context = context;
        this.items = items;
        // A null prefix becomes empty so rows do not start with the text null; for example, prefix
        // "A-" and buildName "3" show as A-3.
        this.prefix = prefix == null ? "" : prefix;
    }

    @Override
    public int getCount() {
        // The list is not null-checked in the constructor, so a null list fails here on the first
        // layout.
        return items.size();
    }

    @Override
    public BuildingBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when entries are inserted or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its text is rewritten, which is all that differs
        // between rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_text_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(prefix + getItem(position).getBuildName());
        return convertView;
    }
}
