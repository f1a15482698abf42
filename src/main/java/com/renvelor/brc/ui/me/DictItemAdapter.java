/*
 * Turns a list of Project into fixed-height text rows. The caller owns the list, and a null list
 * shows no rows.
 */
package com.renvelor.brc.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.util.DesityUtils;

import java.util.ArrayList;

/**
 * Lists project names for the feedback form's project choice, one 40dp text row each.
 */
public class DictItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Project> projects;

    public DictItemAdapter(Context context, ArrayList<Project> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        // Null projects yields zero rows instead of failing.
        return projects != null ? projects.size() : 0;
    }

    @Override
    public Project getItem(int i) {
        // Assumes a non-null list; it is only called for positions below getCount.
        return projects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The layout's root is the row's TextView.
            view = LayoutInflater.from(context).inflate(R.layout.simple_data_item, null);
            // Inflating with a null root drops the layout's own params, so the 40dp row height is
            // set here. DesityUtils turns 40dp into pixels.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DesityUtils.dip2px(context, 40.0f)));
        }
        ((TextView) view).setText(getItem(i).getProjectName());
        return view;
    }
}
