/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of page titles, both kept
 * by reference from the constructor. Page i shows fragment i with title i, and the page count
 * comes from the fragment list alone. Each method runs its own body only when Robust's PatchProxy
 * does not handle the call.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.mFragments = fragmentList;
        this.mTitles = titleList;
    }

    /**
     * FragmentPagerAdapter calls this only for a page its FragmentManager does not already hold; a
     * position past the list end throws.
     */
    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1999, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        return this.mFragments.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2000, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.mFragments.size();
    }

    /**
     * titleList needs at least as many entries as fragmentList, or a title lookup throws
     * IndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2001, new Class[]{Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        }
        return this.mTitles.get(position);
    }
}
