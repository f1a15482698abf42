/*
 * Feeds a pager with one TouchImageFragment for each string in imageUrl, at the same position.
 * Fragments are built on first request and kept in a map keyed by position, so later requests for
 * that position return the same instance.
 */
package com.peldelia.adapter.eques;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.peldelia.activity.eques.TouchImageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TouchViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> imageUrl;
    private Map<Integer, TouchImageFragment> fragments;

    public TouchViewPagerAdapter(FragmentManager fm, ArrayList<String> imageUrl) {
        super(fm);
        this.imageUrl = imageUrl;
        fragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Reuses the cached fragment for this position when one exists; otherwise it builds one
        // from the string at the same index.
        TouchImageFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = new TouchImageFragment(imageUrl.get(position));
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return imageUrl.size();
    }

}
