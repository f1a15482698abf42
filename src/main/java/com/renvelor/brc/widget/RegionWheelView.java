/*
 * Region picker wheel. setData keeps the region objects and gives the inherited wheel only their
 * full names, so wheel index i is the region at getData().get(i). A null list is treated as empty.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvelor.brc.bean.PCDRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of regions (province, city or district), showing their full names.
 */
public class RegionWheelView extends TimeWheelView {
    private List<PCDRegion.Region> mRegions = new ArrayList<>();

    public RegionWheelView(Context context) {
        super(context);
    }

    public RegionWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<PCDRegion.Region> regions) {
        // The list passed in is kept as is, so getData returns that same list and the caller's
        // later changes show through.
        mRegions = regions == null ? new ArrayList<>() : regions;
        List<String> names = new ArrayList<>();
        for (PCDRegion.Region region : mRegions) {
            names.add(region.getFullName());
        }
        setItems(names);
    }

    public List<PCDRegion.Region> getData() {
        return mRegions;
    }

    /** A wheel that is off ignores touches (while a wheel it depends on is moving). */
    public void setEnable(boolean enable) {
        // Forwards to View.setEnabled.
        setEnabled(enable);
    }
}
