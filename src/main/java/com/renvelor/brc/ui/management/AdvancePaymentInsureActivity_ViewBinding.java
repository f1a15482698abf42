/*
 * Binds AdvancePaymentInsureActivity's seven views to its fields, wires the insure button to the
 * activity's no-argument onViewClicked, and reverses both in unbind. Each lookup throws an
 * IllegalStateException when the id is missing under the root or the view has the wrong type. The
 * button view is kept here so its listener can be removed after the activity field is nulled. A
 * second unbind throws.
 */
package com.renvelor.brc.ui.management;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdvancePaymentInsureActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AdvancePaymentInsureActivity target;

    private View btnInsureView;

    public AdvancePaymentInsureActivity_ViewBinding(AdvancePaymentInsureActivity target) {
        // The decor view is the root, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    public AdvancePaymentInsureActivity_ViewBinding(final AdvancePaymentInsureActivity target, View source) {
        this.target = target;
        View view;
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvProjectResource = Utils.findRequiredViewAsType(source, R.id.tv_project_resource, "field 'tvProjectResource'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
        target.tvAcvancePrice = Utils.findRequiredViewAsType(source, R.id.tv_acvance_price, "field 'tvAcvancePrice'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_insure, "field 'btnInsure' and method 'onViewClicked'");
        target.btnInsure = Utils.castView(view, R.id.btn_insure, "field 'btnInsure'", Button.class);
        btnInsureView = view;
        // Debounced, so a rapid second tap is dropped instead of opening the confirmation dialog
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4951, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The activity's handler takes no view argument, since this is the only clickable
                // binding.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdvancePaymentInsureActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProjectName = null;
        target.tvProjectResource = null;
        target.tvBalance = null;
        target.tvCardNum = null;
        target.tvAcvancePrice = null;
        target.tvData = null;
        target.btnInsure = null;

        // The listener holds the activity, so it is detached before the view reference is dropped.
        btnInsureView.setOnClickListener(null);
        btnInsureView = null;
    }
}
