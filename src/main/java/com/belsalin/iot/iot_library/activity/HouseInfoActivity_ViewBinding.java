package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class HouseInfoActivity_ViewBinding implements Unbinder{
    private HouseInfoActivity target;
    private View houseNameLayout;

    /**
     * Binds against the whole window, so the view ids are looked up anywhere in the activity's
     * layout.
     */
    public HouseInfoActivity_ViewBinding(HouseInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseInfoActivity_ViewBinding(final HouseInfoActivity target, View source) {
        this.target = target;

        // The whole click wiring hangs on the single view houseNameLL, which must exist in the
        // layout or the lookup fails.
        houseNameLayout = Utils.findRequiredView(source, R.id.houseNameLL,
            "method 'setHouseName', method 'setAddress', method 'setDevices', method 'roomDetails', method 'transferHouse', method 'transferAdmin', " +
            "and method 'back'");
        // One tap runs all seven handlers in this order, with back() last; the debouncing listener
        // drops further taps until the current one has been handled.
        houseNameLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHouseName();
                target.setAddress();
                target.setDevices();
                target.roomDetails();
                target.transferHouse();
                target.transferAdmin();
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. The listener is cleared so the view no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        houseNameLayout.setOnClickListener(null);
        houseNameLayout = null;
    }
}
