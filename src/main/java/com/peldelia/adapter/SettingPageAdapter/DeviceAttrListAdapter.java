/*
 * Renders each String item into the platform's single-TextView row layout, reusing recycled rows.
 */
package com.peldelia.adapter.SettingPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.adapter.AbstractAdapter;

/**
 * The attributes (kinds of use) a device can be given, one label per row.
 */
public class DeviceAttrListAdapter extends AbstractAdapter<String> {
    public DeviceAttrListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below relies on simple_list_item_1's root being a TextView; any other layout
        // would throw ClassCastException.
        if (convertView == null) {
            convertView = inflate(android.R.layout.simple_list_item_1);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
