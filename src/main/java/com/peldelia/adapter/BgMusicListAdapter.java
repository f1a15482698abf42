/*
 * Shows each String item in a one-line platform row, inflating a row only when the list passes no
 * recycled view.
 */
package com.peldelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Names of the songs on the background-music device, one row each.
 */
public class BgMusicListAdapter extends AbstractAdapter<String> {
    public BgMusicListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is the TextView itself, which is why the row is cast
        // directly.
        if (convertView == null) {
            convertView = inflate(android.R.layout.simple_list_item_1);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
