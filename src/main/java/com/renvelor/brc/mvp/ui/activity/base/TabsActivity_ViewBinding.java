/*
 * Binds a TabsActivity's tab strip and content pager to its tlTabs and vpContent fields and clears
 * them again in unbind(). unbind() first defers to a Robust patch if one handles the call.
 */
package com.renvelor.brc.mvp.ui.activity.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabsActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabsActivity target;

    /**
     * Without an explicit root, the views are looked up in the window's decor view.
     */
    public TabsActivity_ViewBinding(TabsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TabsActivity_ViewBinding(TabsActivity target, View source) {
        this.target = target;
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1991, new Class[0], Void.TYPE).isSupported) {
            TabsActivity target = this.target;
            // A second unbind() throws here because the first one nulled target.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.tlTabs = null;
            target.vpContent = null;
        }
    }
}
