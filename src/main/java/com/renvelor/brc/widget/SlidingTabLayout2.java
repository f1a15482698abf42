/*
 * Makes the current page's tab title stand out by size: setViewPager binds the strip to the pager,
 * then both a page-change listener and one direct call go to markSelected, which gives every tab
 * NORMAL_SP except the one at the given position.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The tab strip of a fragment's pager: the selected tab's title is drawn larger.
 */
public class SlidingTabLayout2 extends PagerSlidingTabStrip {

    private static final float NORMAL_SP = 14;
    private float mSelectSizeSp = NORMAL_SP;

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Title size of the selected tab, in sp. */
    public void setTextSelectSize(float sp) {
        mSelectSizeSp = sp;
    }

    /** One tab per title; the pages of pager are the fragments, children of host. */
    public void setViewPager(ViewPager pager, String[] titles, Fragment host, ArrayList<Fragment> fragments) {
        setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Marks the page shown at bind time, because the listener fires only on later changes and
        // no tab would start enlarged without this call.
        markSelected(pager.getCurrentItem());
    }

    private void markSelected(int position) {
        // Expects the strip's first child to hold the tabs and every tab to be a TextView; other
        // children make these casts throw.
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? mSelectSizeSp : NORMAL_SP);
        }
    }
}
