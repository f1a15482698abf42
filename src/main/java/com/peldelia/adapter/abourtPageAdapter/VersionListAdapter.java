/*
 * Fills the two-line platform row with each VersionIntro's name in text1 and its content in text2,
 * inflating only when no row is recycled.
 */
package com.peldelia.adapter.abourtPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.VersionIntro;

/**
 * Release notes: each row shows a version name and what it brought.
 */
public class VersionListAdapter extends AbstractAdapter<VersionIntro> {
    public VersionListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both text views are looked up by id on every bind because a recycled row may have
            // shown another version.
            convertView = inflate(android.R.layout.simple_list_item_2);
        }
        VersionIntro item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getConternt());
        return convertView;
    }
}
