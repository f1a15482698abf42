/*
 * Finds each required view in the source tree, casts it into AllHomeTabActivity's fields, and
 * routes the back and reload buttons to one debounced listener. unbind reverses all of this
 * exactly once.
 */
package com.renvelor.brc.ui.management;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

/** Binds AllHomeTabActivity's views; the back and reload buttons go to onViewClicked. */
public class AllHomeTabActivity_ViewBinding implements Unbinder {
    private AllHomeTabActivity target;
    /**
     * The raw views are kept so unbind can detach their listeners.
     */
    private View returnBtnView;
    private View reLoadingView;

    public AllHomeTabActivity_ViewBinding(AllHomeTabActivity target) {
        // Binds against the window's decor view, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public AllHomeTabActivity_ViewBinding(final AllHomeTabActivity target, View source) {
        this.target = target;
        // One listener serves both buttons. DebouncingOnClickListener ignores a click that comes
        // before the previous one is handled, so a fast double tap calls onViewClicked once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        target.gvAlltab = Utils.findRequiredViewAsType(source, R.id.gv_alltab, "field 'gvAlltab'", GridView.class);
        // findRequiredView throws an IllegalStateException naming this description when the id is
        // absent from the layout.
        returnBtnView = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
        // castView fails with a message naming the field if the view is not a RelativeLayout.
        target.returnBtn = Utils.castView(returnBtnView, R.id.return_btn, "field 'returnBtn'", RelativeLayout.class);
        returnBtnView.setOnClickListener(click);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        reLoadingView = Utils.findRequiredView(source, R.id.reLoading, "field 'reLoading' and method 'onViewClicked'");
        target.reLoading = Utils.castView(reLoadingView, R.id.reLoading, "field 'reLoading'", Button.class);
        reLoadingView.setOnClickListener(click);
        target.reLoadingHit = Utils.findRequiredViewAsType(source, R.id.reLoading_hit, "field 'reLoadingHit'", TextView.class);
        target.commonPageState = Utils.findRequiredViewAsType(source, R.id.common_page_state, "field 'commonPageState'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AllHomeTabActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.gvAlltab = null;
        target.returnBtn = null;
        target.tvTitle = null;
        target.reLoading = null;
        target.reLoadingHit = null;
        target.commonPageState = null;
        // Detaching the listeners drops their captured reference to the activity.
        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
        reLoadingView.setOnClickListener(null);
        reLoadingView = null;
    }
}
