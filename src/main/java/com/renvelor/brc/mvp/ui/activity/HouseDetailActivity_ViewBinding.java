/*
 * Binds the house detail screen's views into HouseDetailActivity fields and releases them again.
 * The constructor looks up each required view under a root view and stores it on the activity. It
 * also wires the call button so that a click invokes target.call(). unbind() nulls every field and
 * detaches that click listener. Each method that goes through Robust's PatchProxy runs its own
 * body only when no patch handles the call.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HouseDetailActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HouseDetailActivity target;
    /**
     * Kept only so unbind() can remove the click listener from the call button after the
     * activity's btnCall field is cleared.
     */
    private View btnCallView;

    /**
     * With no root given, lookups search the window's decor view, which covers the whole activity
     * layout.
     */
    public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.tvRetryMyWeb = Utils.findRequiredViewAsType(source, R.id.tv_retry_my_web, "field 'tvRetryMyWeb'", TextView.class);
        target.errorPage = Utils.findRequiredView(source, R.id.error_page, "field 'errorPage'");
        target.tvBroker = Utils.findRequiredViewAsType(source, R.id.tv_broker, "field 'tvBroker'", TextView.class);
        // One lookup serves both the btnCall field and the click handler, so a missing btn_call
        // fails at bind time rather than on the first click.
        View view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'call'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
        this.btnCallView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap on the
        // button reaches call() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1690, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.call();
                }
            }
        });
        target.llAction = Utils.findRequiredView(source, R.id.ll_action, "field 'llAction'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1689, new Class[0], Void.TYPE).isSupported) {
            HouseDetailActivity target = this.target;
            // A second unbind() finds target already null and throws, so each binding can be
            // released only once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target = null;
            target.webView = null;
            target.tvRetryMyWeb = null;
            target.errorPage = null;
            target.tvBroker = null;
            target.btnCall = null;
            target.llAction = null;
            target.tvTitle = null;
            this.btnCallView.setOnClickListener(null);
            this.btnCallView = null;
        }
    }
}
