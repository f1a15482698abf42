/*
 * Connects AccessControlRouteSelectActivity's list and search field to views found under a root
 * view and sends clicks on the menu icon to onViewClicked. unbind clears the fields and the
 * listener.
 */
package com.belsalin.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class AccessControlRouteSelectActivity_ViewBinding implements Unbinder {
    private AccessControlRouteSelectActivity target;

    private View menuIVView;

    public AccessControlRouteSelectActivity_ViewBinding(AccessControlRouteSelectActivity target) {
        // Uses the window's decor view, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AccessControlRouteSelectActivity_ViewBinding(final AccessControlRouteSelectActivity target, View source) {
        this.target = target;

        View view;
        target.lvRouteSelection = Utils.findRequiredViewAsType(source, R.id.lv_routeselection, "field 'lvRouteSelection'", ListView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // Here the menu icon is only a click source, so it is found without a cast or a field.
        view = Utils.findRequiredView(source, R.id.menuIV, "method 'onViewClicked'");
        menuIVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccessControlRouteSelectActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvRouteSelection = null;
        target.etSearch = null;

        // Clearing the listener lets the view stop referring to the activity after unbinding.
        menuIVView.setOnClickListener(null);
        menuIVView = null;
    }
}
