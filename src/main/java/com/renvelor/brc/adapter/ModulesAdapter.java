/*
 * Pages through a list of fragments in a ViewPager. getItem returns the list element at a position
 * and getCount returns the list size. getItemPosition always returns POSITION_NONE, so the
 * ViewPager asks for its pages again on each data change.
 */
package com.renvelor.brc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ModulesAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Fragment> mFragments;


    public ModulesAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        // The list is kept by reference, so the caller's changes show up here.
        this.mFragments=mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 160, new Class[]{int.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        return mFragments.get(position);
    }
    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 161, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return  mFragments.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every current page as gone when
        // notifyDataSetChanged is called. This lets changes to the list show, at the cost of
        // rebuilding the pages.
        return POSITION_NONE;
    }

}
