package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    private View menuView;

    /**
     * Binds against the decor view, so lookups cover the whole activity layout.
     */
    public DeviceListActivity_ViewBinding(DeviceListActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public DeviceListActivity_ViewBinding(final DeviceListActivity target, View view) {
        this.target = target;

        View view2;
        view2 = Utils.findRequiredView(view, R.id.menuIV, "method 'showMenu' and method 'back'");
        menuView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showMenu();
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; the nulled target marks released bindings, and clearing the
        // listener stops the view holding the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        menuView.setOnClickListener(null);
        menuView = null;
    }
}
