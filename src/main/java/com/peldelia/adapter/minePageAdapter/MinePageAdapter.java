/*
 * Adds nothing to ArrayAdapter, which fills the given layout with each option and needs it to be a
 * TextView.
 */
package com.peldelia.adapter.minePageAdapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Option rows of the "mine" page; each row layout is a single TextView.
 */
public class MinePageAdapter extends ArrayAdapter<String> {
    public MinePageAdapter(Context context, int resource, String[] options) {
        super(context, resource, options);
    }
}
