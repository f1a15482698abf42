package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class DoorbellImageActivity_ViewBinding implements Unbinder {
    private DoorbellImageActivity target;

    private View backIVView;

    public DoorbellImageActivity_ViewBinding(DoorbellImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Only backIV is bound here, and findRequiredView throws if it is missing.
     * DebouncingOnClickListener drops a repeat tap that arrives before the first one is handled,
     * so back is not triggered twice.
     */
    public DoorbellImageActivity_ViewBinding(final DoorbellImageActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backIV, "method 'onViewClicked'");
        backIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. Removing the listener stops the view from holding the activity
        // after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backIVView.setOnClickListener(null);
        backIVView = null;
    }
}
