/*
 * Binds DrawMeBillActivity's six rows. For each id the constructor finds the view in the given
 * root, casts it into the matching LinearLayout field, keeps the view, and attaches a debouncing
 * listener that forwards the click to onViewClicked. unbind reverses this: it nulls all six
 * activity fields, removes every listener and drops the kept views, so the binder no longer holds
 * the activity. unbind works once; a second call finds target null and throws.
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

public class DrawMeBillActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound activity; unbind sets it to null, which is what a repeated unbind detects.
     */
    private DrawMeBillActivity target;
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View drawBillView;
    private View billHistoryView;
    private View wuyePayView;
    private View billRuleView;
    private View shoppingMallView;
    private View billHelpView;

    /**
     * Searches from the window's decor view, so setContentView must have run before binding.
     */
    public DrawMeBillActivity_ViewBinding(DrawMeBillActivity drawMeBillActivity) {
        this(drawMeBillActivity, drawMeBillActivity.getWindow().getDecorView());
    }

    public DrawMeBillActivity_ViewBinding(final DrawMeBillActivity drawMeBillActivity, View view) {
        this.target = drawMeBillActivity;
        // findRequiredView throws, quoting the description, if the layout lacks the id; castView
        // checks the LinearLayout type before the field is set.
        View wuyePay = Utils.findRequiredView(view, R.id.ll_wuye_pay, "field 'llWuyePay' and method 'onViewClicked'");
        drawMeBillActivity.llWuyePay = Utils.castView(wuyePay, R.id.ll_wuye_pay, "field 'llWuyePay'", LinearLayout.class);
        this.wuyePayView = wuyePay;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap starts one screen.
        wuyePay.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5898, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawMeBillActivity.onViewClicked(clicked);
            }
        });
        // ll_draw_bill follows the same find, cast, keep and listen steps; its click opens the
        // invoice web page.
        View drawBill = Utils.findRequiredView(view, R.id.ll_draw_bill, "field 'llDrawBill' and method 'onViewClicked'");
        drawMeBillActivity.llDrawBill = Utils.castView(drawBill, R.id.ll_draw_bill, "field 'llDrawBill'", LinearLayout.class);
        this.drawBillView = drawBill;
        drawBill.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5899, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawMeBillActivity.onViewClicked(clicked);
            }
        });
        // ll_bill_history's click reaches the case in onViewClicked that opens
        // DrawBillHistoryActivity.
        View billHistory = Utils.findRequiredView(view, R.id.ll_bill_history, "field 'llBillHistory' and method 'onViewClicked'");
        drawMeBillActivity.llBillHistory = Utils.castView(billHistory, R.id.ll_bill_history, "field 'llBillHistory'", LinearLayout.class);
        this.billHistoryView = billHistory;
        billHistory.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5900, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawMeBillActivity.onViewClicked(clicked);
            }
        });
        // ll_bill_rule is bound and clickable, but onViewClicked has no case for its id, so its
        // clicks return through the default branch.
        View billRule = Utils.findRequiredView(view, R.id.ll_bill_rule, "field 'llBillRule' and method 'onViewClicked'");
        drawMeBillActivity.llBillRule = Utils.castView(billRule, R.id.ll_bill_rule, "field 'llBillRule'", LinearLayout.class);
        this.billRuleView = billRule;
        billRule.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5901, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawMeBillActivity.onViewClicked(clicked);
            }
        });
        // my_shopping_mall, like ll_bill_rule, reaches the default branch of onViewClicked.
        View shoppingMall = Utils.findRequiredView(view, R.id.my_shopping_mall, "field 'myShoppingMall' and method 'onViewClicked'");
        drawMeBillActivity.myShoppingMall = Utils.castView(shoppingMall, R.id.my_shopping_mall, "field 'myShoppingMall'", LinearLayout.class);
        this.shoppingMallView = shoppingMall;
        shoppingMall.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5902, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawMeBillActivity.onViewClicked(clicked);
            }
        });
        // ll_bill_help also reaches the default branch of onViewClicked.
        View billHelp = Utils.findRequiredView(view, R.id.ll_bill_help, "field 'llBillHelp' and method 'onViewClicked'");
        drawMeBillActivity.llBillHelp = Utils.castView(billHelp, R.id.ll_bill_help, "field 'llBillHelp'", LinearLayout.class);
        this.billHelpView = billHelp;
        billHelp.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 5903, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                drawMeBillActivity.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The local copy lets target be cleared while the activity is still reachable for nulling
        // its six fields.
        DrawMeBillActivity drawMeBillActivity = this.target;
        if (drawMeBillActivity != null) {
            this.target = null;
            drawMeBillActivity.llWuyePay = null;
            drawMeBillActivity.llDrawBill = null;
            drawMeBillActivity.llBillHistory = null;
            drawMeBillActivity.llBillRule = null;
            drawMeBillActivity.myShoppingMall = null;
            drawMeBillActivity.llBillHelp = null;
            // Each listener is removed before its view reference is dropped, so no view keeps a
            // path back to the activity.
            this.wuyePayView.setOnClickListener(null);
            this.wuyePayView = null;
            this.drawBillView.setOnClickListener(null);
            this.drawBillView = null;
            this.billHistoryView.setOnClickListener(null);
            this.billHistoryView = null;
            this.billRuleView.setOnClickListener(null);
            this.billRuleView = null;
            this.shoppingMallView.setOnClickListener(null);
            this.shoppingMallView = null;
            this.billHelpView.setOnClickListener(null);
            this.billHelpView = null;
            return;
        }
        // Reached only when target is already null, meaning unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
