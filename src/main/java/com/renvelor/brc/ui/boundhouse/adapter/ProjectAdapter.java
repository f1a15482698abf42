/*
 * Adapts the list passed in, held by reference, to rows of the shared single-text layout. Each row
 * is labelled with the ProjectBean's name; id and payType are not shown.
 */
package com.renvelor.brc.ui.boundhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.bean.ProjectBean;

import java.util.ArrayList;

/**
 * List of projects, one name per row.
 */
public class ProjectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProjectBean> items;

    public ProjectAdapter(Context context, ArrayList<ProjectBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list is not null-checked, so a null list fails here.
        return items.size();
    }

    @Override
    public ProjectBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused; each call only rewrites the text.
            convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_text_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getName());
        return convertView;
    }
}
