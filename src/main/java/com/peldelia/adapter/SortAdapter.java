/*
 * Holds the SortModel items passed in at construction and draws each as a two-line row, with the
 * sort letter above and the brand below. The letter header shows only on the row that
 * getPositionForSection reports as first for that letter, which relies on the list already being
 * sorted by letter.
 */
package com.peldelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.bean.SortModel;

import java.util.List;

/**
 * Brands sorted by first letter; the first brand of each letter shows the letter above it.
 */
public class SortAdapter extends AbstractAdapter<SortModel> {
    public SortAdapter(Context context, List<SortModel> list) {
        super(context);
        addAll(list);
    }

    /** Position of the first brand sorted under the given letter, or -1. */
    public int getPositionForSection(char section) {
        // A linear scan from the top, so each call takes up to getCount() steps, and getView
        // repeats it for every row.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(android.R.layout.simple_list_item_2);
        }
        SortModel model = getItem(position);
        TextView letter = (TextView) convertView.findViewById(android.R.id.text1);
        letter.setText(model.getSortLetters());
        // Example: with letters A, A, B, row 1's lookup for 'A' returns 0, so its header is
        // hidden; row 2 finds itself as the first 'B' and shows its header.
        letter.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(model.getBrand());
        return convertView;
    }
}
