/*
 * Shows each String item as a one-line platform row, inflating only when no recycled view is
 * passed in.
 */
package com.peldelia.adapter.linkPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.adapter.AbstractAdapter;

/**
 * Sensor values a linkage can start from (temperature, humidity, ...), one per row.
 */
public class OriginChoiceListAdapter extends AbstractAdapter<String> {
    public OriginChoiceListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is the TextView, so the label is set on the row
            // itself.
            convertView = inflate(android.R.layout.simple_list_item_1);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
