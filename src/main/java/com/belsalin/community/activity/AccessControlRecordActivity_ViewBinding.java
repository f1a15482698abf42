/*
 * Connects AccessControlRecordActivity's annotated fields and click handlers to views found under
 * a root view, and unbind undoes this. The menu icon is both a field and the trigger for
 * startAccessControlAdd, and the back button calls onViewClicked. Both clicks go through
 * debouncing listeners.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.community.view.NoScrollViewPager;
import com.renvelor.brc.R;

public class AccessControlRecordActivity_ViewBinding implements Unbinder {
    private AccessControlRecordActivity target;

    private View menuIVView;
    private View returnBtnView;

    public AccessControlRecordActivity_ViewBinding(AccessControlRecordActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AccessControlRecordActivity_ViewBinding(final AccessControlRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the view is missing or has
        // another type.
        target.noOpeningIv = Utils.findRequiredViewAsType(source, R.id.iv_noOpening, "field 'noOpeningIv'", ImageView.class);
        target.titleTV = Utils.findRequiredViewAsType(source, com.ghy.ui.R.id.title, "field 'titleTV'", TextView.class);
        // menuIV is found once and then cast, because the same view serves as the field and as the
        // click source.
        view = Utils.findRequiredView(source, R.id.menuIV, "field 'menuIV' and method 'startAccessControlAdd'");
        target.menuIV = Utils.castView(view, R.id.menuIV, "field 'menuIV'", ImageView.class);
        menuIVView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts at most one
        // disclaimer flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startAccessControlAdd();
            }
        });
        target.vpRecord = Utils.findRequiredViewAsType(source, R.id.vp_accessControlRecord, "field 'vpRecord'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.return_btn, "method 'onViewClicked'");
        returnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccessControlRecordActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noOpeningIv = null;
        target.titleTV = null;
        target.menuIV = null;
        target.vpRecord = null;

        // Removing the listeners keeps the views from holding the activity through their anonymous
        // callbacks.
        menuIVView.setOnClickListener(null);
        menuIVView = null;
        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
    }
}
