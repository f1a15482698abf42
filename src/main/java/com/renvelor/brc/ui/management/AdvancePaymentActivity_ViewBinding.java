/*
 * Binds the views of AdvancePaymentActivity's layout to its fields and attaches click handlers,
 * then undoes both in unbind. The constructor looks up each id under a root view and throws an
 * IllegalStateException when an id is missing or the view has the wrong type. Four views forward
 * debounced clicks to the activity's single onViewClicked(View): the two radio buttons, the
 * get-code text and the next button. Those four are also kept in fields here, so unbind can detach
 * their listeners after the activity's fields are nulled. Each binding can be unbound once, and a
 * second call throws.
 */
package com.renvelor.brc.ui.management;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdvancePaymentActivity_ViewBinding implements Unbinder {
    /**
     * Patch hook used by the methods below: when PatchProxy reports a call as supported, patched
     * code has already run and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound activity; unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private AdvancePaymentActivity target;

    /**
     * Held apart from the activity's own fields so unbind can still reach these views to remove
     * their listeners.
     */
    private View rbReadyMoneyView;
    private View rbCardView;
    private View tvGetCodeView;
    private View btnNextView;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole window.
     */
    public AdvancePaymentActivity_ViewBinding(AdvancePaymentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AdvancePaymentActivity_ViewBinding(final AdvancePaymentActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.rb_ready_money, "field 'rbReadyMoney' and method 'onViewClicked'");
        target.rbReadyMoney = Utils.castView(view, R.id.rb_ready_money, "field 'rbReadyMoney'", RadioButton.class);
        rbReadyMoneyView = view;
        // The debouncing listener ignores further clicks until its re-enable runs on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4937, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each of the four listeners passes the clicked view, so the activity's one
                // handler must tell them apart by v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_card, "field 'rbCard' and method 'onViewClicked'");
        target.rbCard = Utils.castView(view, R.id.rb_card, "field 'rbCard'", RadioButton.class);
        rbCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4938, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4939, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4940, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.mRelativeLayoutCash = Utils.findRequiredViewAsType(source, R.id.rl_pre_store_cash, "field 'mRelativeLayoutCash'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdvancePaymentActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding stops holding the activity.
        this.target = null;

        target.rbReadyMoney = null;
        target.rbCard = null;
        target.etCardNum = null;
        target.etPhoneNum = null;
        target.tvGetCode = null;
        target.etCode = null;
        target.btnNext = null;
        target.rlCard = null;
        target.rlBottom = null;
        target.tvMonth = null;
        target.etMoney = null;
        target.mRelativeLayoutCash = null;

        // The listeners capture the activity, so they are detached before the view references are
        // dropped; otherwise the views would keep the activity reachable.
        rbReadyMoneyView.setOnClickListener(null);
        rbReadyMoneyView = null;
        rbCardView.setOnClickListener(null);
        rbCardView = null;
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
