/*
 * Pager adapter over views the caller has already built. The page count is the map's size and
 * position i looks up key i, so the keys must run from 0 to size - 1 with a view under each. Each
 * page object is the view itself.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Pages of the home-module grids: page i shows the view the caller put under key i.
 */
public class MyViewPagerAdapter extends PagerAdapter {

    private final Map<Integer, ? extends View> pages;

    public MyViewPagerAdapter(Context context, Map<Integer, ? extends View> pages) {
        this.pages = pages;
    }

    /** The pages are the animated layouts that hold the grids. */
    public MyViewPagerAdapter(Context context, Map<Integer, ? extends View> pages, boolean animated) {
        this(context, pages);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page view can still sit in an earlier container, and ViewGroup.addView throws for a
        // child that already has a parent, so it is detached first.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
