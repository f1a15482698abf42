/*
 * Binds the activity's views and click handlers by resource id, and clears them again in unbind.
 * The constructor finds each required view under source, assigns it to the matching activity
 * field, and routes tv_type and tv_date clicks to onViewClicked. The clicked views are kept so
 * unbind can detach their listeners.
 */
package com.renvelor.brc.ui.me.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.rallanor.pulltorefresh.PullToRefreshListView;

/**
 * 物业账单  activity bind
 */
public class PropertyBillHistoryActivity_ViewBinding implements Unbinder {
    private PropertyBillHistoryActivity target;

    private View tvTypeClickView;
    private View tvDateClickView;

    public PropertyBillHistoryActivity_ViewBinding(PropertyBillHistoryActivity target) {
        // Looks views up in the decor view, so it must run after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public PropertyBillHistoryActivity_ViewBinding(final PropertyBillHistoryActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        View view;
        // The description string is used in the exception message if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        tvTypeClickView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not open two
        // popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        tvDateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.prlvBillHistory = Utils.findRequiredViewAsType(source, R.id.prlv_bill_history, "field 'prlvBillHistory'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        PropertyBillHistoryActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etSearch = null;
        target.tvType = null;
        target.tvDate = null;
        target.prlvBillHistory = null;

        // Listeners are removed so the retained views no longer call into the unbound activity.
        tvTypeClickView.setOnClickListener(null);
        tvTypeClickView = null;
        tvDateClickView.setOnClickListener(null);
        tvDateClickView = null;
    }
}
