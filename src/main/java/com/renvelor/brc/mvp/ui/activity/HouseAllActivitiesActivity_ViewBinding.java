/*
 * Binds the single RecyclerView of HouseAllActivitiesActivity, looking it up under the decor view
 * or a given root view, and clears the reference again on unbind.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HouseAllActivitiesActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HouseAllActivitiesActivity target;

    public HouseAllActivitiesActivity_ViewBinding(HouseAllActivitiesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseAllActivitiesActivity_ViewBinding(HouseAllActivitiesActivity target, View source) {
        this.target = target;

        // Throws if rcl_all_activities is missing or is not a RecyclerView.
        target.rclAllActivities = Utils.findRequiredViewAsType(source, R.id.rcl_all_activities, "field 'rclAllActivities'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HouseAllActivitiesActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rclAllActivities = null;
    }
}
