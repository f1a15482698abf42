package com.belsalin.iot.iot_library.cat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsalin.iot.iot_library.R;

public class ChooseCateyeCategoryActivity_ViewBinding implements Unbinder {
    private ChooseCateyeCategoryActivity target;

    public ChooseCateyeCategoryActivity_ViewBinding(ChooseCateyeCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if titleTV is missing from source or is not a TextView.
     */
    public ChooseCateyeCategoryActivity_ViewBinding(ChooseCateyeCategoryActivity target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseCateyeCategoryActivity target = this.target;
        // A second unbind throws. The target reference is dropped first, so the binding no longer
        // holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
    }
}
