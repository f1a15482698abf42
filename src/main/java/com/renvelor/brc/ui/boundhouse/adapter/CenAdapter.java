/*
 * Adds nothing to LeftSelectAdapter, so the floor list gets the same rows, colours and selection
 * handling.
 */
package com.renvelor.brc.ui.boundhouse.adapter;

import android.content.Context;

import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;

import java.util.ArrayList;

/**
 * Floor (cen) selection list of a building; rows and selection work as in LeftSelectAdapter.
 */
public class CenAdapter extends LeftSelectAdapter {

    /**
     * The first floor starts highlighted because the inherited selection defaults to 0.
     */
    public CenAdapter(Context context, ArrayList<BuildingBean> items) {
        super(context, items);
    }
}
