/*
 * Pager adapter that shows one TouchImageFragment per string in imageUrl, with the page count
 * equal to the list size. Fragments are cached by position, so a position reuses the instance
 * first created for it.
 */
package com.belsalin.iot.iot_library.adapter.cat;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belsalin.iot.iot_library.cat.TouchImageFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TouchViewPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> imageUrl;
    /**
     * Entries are only ever added, never removed, so every page created stays referenced here.
     */
    private Map<Integer, TouchImageFragment> fragments;

    public TouchViewPagerAdapter(FragmentManager fm, ArrayList<String> imageUrl) {
        super(fm);
        this.imageUrl = imageUrl;
        fragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = fragments.get(i);
        if (fragment == null) {
            fragment = new TouchImageFragment(imageUrl.get(i));
            fragments.put(i, (TouchImageFragment) fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return imageUrl.size();
    }
}
