/*
 * Holds menu labels and the index of the checked row. setItems replaces every label, and
 * setSelectedPosition moves the check, which rows show when next drawn.
 */
package com.peldelia.adapter.userPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.peldelia.adapter.AbstractAdapter;

/**
 * Rows of PopupMenuUtil's drop-down menu; the picked row is shown checked.
 */
public class RootListViewAdapter extends AbstractAdapter<String> {
    /**
     * -1 matches no row, so nothing is checked until a position is set.
     */
    private int selectedPosition = -1;

    public RootListViewAdapter(Context context) {
        super(context);
    }

    public void setItems(String[] items) {
        // Clearing first keeps labels from an earlier menu out of the list.
        clear();
        addAll(items);
    }

    public void setSelectedPosition(int position) {
        // The index is not checked against the item count; a value past the end simply checks no
        // row.
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(android.R.layout.simple_list_item_single_choice);
        }
        ((CheckedTextView) convertView).setText(getItem(position));
        ((CheckedTextView) convertView).setChecked(position == selectedPosition);
        return convertView;
    }
}
