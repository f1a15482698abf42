package com.belsalin.iot.iot_library.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class HouseListActivity_ViewBinding implements Unbinder {
    private HouseListActivity target;
    private View backView;

    public HouseListActivity_ViewBinding(HouseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseListActivity_ViewBinding(final HouseListActivity target, View source) {
        this.target = target;

        // Only backIV is wired here, and it must exist in the layout or the lookup fails.
        backView = Utils.findRequiredView(source, R.id.backIV,
                "method 'back'");
        // The debouncing listener ignores further taps until the current one has been handled.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; clearing the listener releases the activity reference held by
        // the view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
