/*
 * Lists the themes of a SparseArray in index order, one inflated row with the theme name each,
 * reusing the row view when the list offers one.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalin.community.model.PartyTheme;
import com.renvelor.brc.R;

/**
 * Theme chooser rows of the activity publisher, one theme name per row in valueAt order.
 */
public class PartyThemeListAdpater extends BaseAdapter {

    private final SparseArray<PartyTheme> tagArray;
    private final LayoutInflater inflater;

    public PartyThemeListAdpater(Context context, SparseArray<PartyTheme> tagArray) {
        this.tagArray = tagArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives no rows, so the list never asks getView for one.
        return tagArray != null ? tagArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tagArray.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not the SparseArray key; getItem gives the theme itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without a parent, so the layout parameters of the row's root are not
            // applied.
            view = inflater.inflate(R.layout.item_photo_tag, null);
        }
        TextView tagTv = (TextView) view.findViewById(R.id.item_tv_photo_tag);
        tagTv.setText(tagArray.valueAt(position).getTypename());
        return view;
    }
}
