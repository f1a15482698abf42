/*
 * Shows a two-tab TabsActivity, with an outgoing and an incoming rent/sell list, and picks its
 * title and starting tab from intent extras. initView reads "house_rent_sall_type" into
 * mHouseType, which getCurrentTitle later maps to a title string. It reads "house_deal_type" to
 * choose the pager page. getFragments and getTabTitles supply page contents and labels by
 * position. getFullPathCode, getLevel and getPageCode return fixed codes for this page.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.ui.activity.base.TabsActivity;
import com.renvelor.brc.mvp.ui.fragment.RentSellInFragment;
import com.renvelor.brc.mvp.ui.fragment.RentSellOutFragment;
import com.renvelor.brc.util.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyHouseActivity extends TabsActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays 0 when the activity has no intent; getCurrentTitle maps 0, like any unknown value, to
     * the house title.
     */
    private int mHouseType;

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1878, new Class[0], Void.TYPE).isSupported) {
            super.initView();
            // Both extras default to 1 when absent, so an intent without them opens the first tab.
            if (getIntent() != null) {
                this.mHouseType = getIntent().getIntExtra("house_rent_sall_type", 1);
                int dealType = getIntent().getIntExtra("house_deal_type", 1);
                // Deal types 1 and 2 open page 0, RentSellOutFragment; every other value, for
                // example 3, opens page 1, RentSellInFragment.
                if (dealType == 1 || dealType == 2) {
                    getViewPager().setCurrentItem(0);
                } else {
                    getViewPager().setCurrentItem(1);
                }
            }
        }
    }

    public int getHouseType() {
        return this.mHouseType;
    }

    /**
     * Types 1, 2 and 3 share the house title, 4 gives the car title, 5 the shops title, and any
     * other value, including 0, falls back to the house title.
     */
    @Override
    public int getCurrentTitle() {
        int i = this.mHouseType;
        if (i == 1 || i == 2 || i == 3) {
            return R.string.string_my_house;
        }
        if (i == 4) {
            return R.string.string_my_car;
        }
        if (i == 5) {
            return R.string.string_my_shops;
        }
        return R.string.string_my_house;
    }

    @Override
    public List<String> getTabTitles() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1879, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Labels come from the house_resource string array in order, so entry i labels page i and
        // must line up with the order in getFragments.
        return Arrays.asList(UiUtils.getStringArray(R.array.house_resource));
    }

    @Override
    public List<Fragment> getFragments() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1880, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The list order fixes the page indexes, out at 0 and in at 1, which the setCurrentItem
        // choices in initView rely on.
        RentSellOutFragment rentSellOutFragment = new RentSellOutFragment();
        RentSellInFragment rentSellInFragment = new RentSellInFragment();
        ArrayList<Fragment> arrayList = new ArrayList<>(2);
        arrayList.add(rentSellOutFragment);
        arrayList.add(rentSellInFragment);
        return arrayList;
    }

    @Override
    public void initTabs() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1881, new Class[0], Void.TYPE).isSupported) {
            super.initTabs();
        }
    }

    /**
     * Sets both side margins of every tab to marginOffset. It treats the TabLayout's first child
     * as the strip holding the tab views and does nothing if that child is not a ViewGroup.
     */
    public void reduceMarginsInTabs(TabLayout tabLayout, int marginOffset) {
        if (!PatchProxy.proxy(new Object[]{tabLayout, new Integer(marginOffset)}, this, changeQuickRedirect, false, 1882, new Class[]{TabLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            View tabStrip = tabLayout.getChildAt(0);
            if (tabStrip instanceof ViewGroup) {
                ViewGroup tabStripGroup = (ViewGroup) tabStrip;
                for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                    View tabView = tabStripGroup.getChildAt(i);
                    // Tabs whose layout params carry no margins are left as they are.
                    if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).leftMargin = marginOffset;
                        ((ViewGroup.MarginLayoutParams) tabView.getLayoutParams()).rightMargin = marginOffset;
                    }
                }
                // The margin fields were changed in place, so a layout pass is requested to apply
                // them.
                tabLayout.requestLayout();
            }
        }
    }

    @Override
    public String getFullPathCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1883, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Since getPageCode() returns "00073", this yields "/00/00000/00020/00073".
        return "/00/00000/00020/" + getPageCode();
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getPageCode() {
        return "00073";
    }
}
