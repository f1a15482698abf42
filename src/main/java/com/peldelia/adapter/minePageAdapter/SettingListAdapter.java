/*
 * Adds nothing to ArrayAdapter, which puts each option into the given layout and needs that layout
 * to be a TextView.
 */
package com.peldelia.adapter.minePageAdapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Option rows of the settings menu; each row layout is a single TextView.
 */
public class SettingListAdapter extends ArrayAdapter<String> {
    public SettingListAdapter(Context context, int resource, String[] options) {
        super(context, resource, options);
    }
}
