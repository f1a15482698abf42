/*
 * Keeps the list passed in by reference together with one selected index. getView compares each
 * position with that index to choose the row's text colour and background, so a new selection
 * shows only once the rows are redrawn.
 */
package com.renvelor.brc.ui.boundhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;

import java.util.ArrayList;

/**
 * Left-hand selection list (areas, units) showing each entry's buildName; the row at the selection
 * is highlighted. Callers set the selection and then call notifyDataSetChanged.
 */
public class LeftSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BuildingBean> items;
    /**
     * Starts at 0, so the first row is highlighted before any selection is made; an index outside
     * the list highlights no row.
     */
    private int selection;

    public LeftSelectAdapter(Context context, ArrayList<BuildingBean> items) {
        this.context = context;
        this.items = items;
    }

    public int getSeclection() {
        return selection;
    }

    /**
     * No range check is made; the value is only compared with positions in getView.
     */
    public void setSeclection(int selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BuildingBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so everything that differs between rows must be set below on
            // every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.slidebar_text_item_layout, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(getItem(position).getBuildName());
        // Both branches set text colour and background every time, because a recycled row keeps
        // the colours of the row it last showed.
        boolean selected = position == selection;
        // Selected rows get accent text on white; the others get dark grey text on light grey.
        text.setTextColor(selected ? Color.parseColor("#2bb2c1") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#f2f2f2"));
        return convertView;
    }
}
