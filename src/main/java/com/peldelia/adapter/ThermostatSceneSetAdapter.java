/*
 * Shows each String item as a one-line platform row, inflating only when no recycled view is
 * passed in.
 */
package com.peldelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Thermostat settings that can be chosen for a scene, one label per row.
 */
public class ThermostatSceneSetAdapter extends AbstractAdapter<String> {
    public ThermostatSceneSetAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, so the text is set on the row itself.
        if (convertView == null) {
            convertView = inflate(android.R.layout.simple_list_item_1);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
