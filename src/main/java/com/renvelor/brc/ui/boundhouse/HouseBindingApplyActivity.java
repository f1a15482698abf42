/*
 * Sets up a tabbed screen of house-binding applications by giving TabsActivity three tab titles
 * from R.array.house_binding_apply and three fragments in the order pending, processed, mine, plus
 * the screen title. The array's entries are expected to follow that same order.
 */
package com.renvelor.brc.ui.boundhouse;

import android.support.v4.app.Fragment;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.ui.activity.base.TabsActivity;
import com.renvelor.brc.ui.boundhouse.fragment.HouseBindingMineFragment;
import com.renvelor.brc.ui.boundhouse.fragment.HouseBindingPendingFragment;
import com.renvelor.brc.ui.boundhouse.fragment.HouseBindingProcessedFragment;
import com.renvelor.brc.util.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HouseBindingApplyActivity extends TabsActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<String> getTabTitles() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2932, new Class[0], List.class);
        // Arrays.asList returns a fixed-size list backed by the resource array, so callers cannot
        // add or remove titles.
        return proxy.isSupported ? (List) proxy.result : Arrays.asList(UiUtils.getStringArray(R.array.house_binding_apply));
    }

    @Override
    public List<Fragment> getFragments() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2933, new Class[0], List.class);
        // An anonymous ArrayList with an initializer block, sized for three, builds new fragment
        // instances on every call.
        return proxy.isSupported ? (List) proxy.result : new ArrayList<Fragment>(3) {
            {
                add(new HouseBindingPendingFragment());
                add(new HouseBindingProcessedFragment());
                add(new HouseBindingMineFragment());
            }
        };
    }

    @Override
    public int getCurrentTitle() {
        return R.string.house_binding_apply;
    }
}
