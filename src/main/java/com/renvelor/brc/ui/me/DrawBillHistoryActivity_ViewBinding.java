/*
 * Binds DrawBillHistoryActivity's views and clicks. The constructor looks up each row in the given
 * root view, assigns the two typed fields, and attaches debouncing listeners that forward to
 * onViewClicked. It keeps each clicked view so unbind can detach the listeners and null the
 * activity's fields, dropping its references to the activity. unbind works once per binder; a
 * second call throws.
 */
package com.renvelor.brc.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DrawBillHistoryActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound activity; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private DrawBillHistoryActivity target;
    /**
     * Views that carry click listeners, kept only so unbind can remove them.
     */
    private View drawBillView;
    private View shopBillView;
    private View wuyePayView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public DrawBillHistoryActivity_ViewBinding(DrawBillHistoryActivity drawBillHistoryActivity) {
        this(drawBillHistoryActivity, drawBillHistoryActivity.getWindow().getDecorView());
    }

    public DrawBillHistoryActivity_ViewBinding(final DrawBillHistoryActivity drawBillHistoryActivity, View view) {
        this.target = drawBillHistoryActivity;
        // findRequiredView throws, quoting the given description, when the id is absent from the
        // layout; castView then checks that the view is a LinearLayout before assigning the field.
        View wuyePay = Utils.findRequiredView(view, R.id.ll_wuye_pay, "field 'llWuyePay' and method 'onViewClicked'");
        drawBillHistoryActivity.llWuyePay = Utils.castView(wuyePay, R.id.ll_wuye_pay, "field 'llWuyePay'", LinearLayout.class);
        this.wuyePayView = wuyePay;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap opens one screen.
        wuyePay.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5892, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawBillHistoryActivity.onViewClicked(clicked);
            }
        });
        // Same steps for ll_draw_bill: find, cast into llDrawBill, keep the view and attach a
        // forwarding listener.
        View drawBill = Utils.findRequiredView(view, R.id.ll_draw_bill, "field 'llDrawBill' and method 'onViewClicked'");
        drawBillHistoryActivity.llDrawBill = Utils.castView(drawBill, R.id.ll_draw_bill, "field 'llDrawBill'", LinearLayout.class);
        this.drawBillView = drawBill;
        drawBill.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5893, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawBillHistoryActivity.onViewClicked(clicked);
            }
        });
        // No field is assigned for ll_shop_bill because the activity declares none; only its click
        // is bound.
        View shopBill = Utils.findRequiredView(view, R.id.ll_shop_bill, "method 'onViewClicked'");
        this.shopBillView = shopBill;
        shopBill.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5894, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawBillHistoryActivity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The local copy lets target be cleared first while the old activity is still reachable
        // for nulling its fields.
        DrawBillHistoryActivity drawBillHistoryActivity = this.target;
        if (drawBillHistoryActivity != null) {
            this.target = null;
            drawBillHistoryActivity.llWuyePay = null;
            drawBillHistoryActivity.llDrawBill = null;
            // Listeners are removed before the view references are dropped, so the views no longer
            // point back to the activity.
            this.wuyePayView.setOnClickListener(null);
            this.wuyePayView = null;
            this.drawBillView.setOnClickListener(null);
            this.drawBillView = null;
            this.shopBillView.setOnClickListener(null);
            this.shopBillView = null;
            return;
        }
        // Reached only when target is already null, meaning unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
