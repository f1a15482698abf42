/*
 * Wires the invoice preview screen's views on top of the parent binding. It finds tv_share under
 * the given root and attaches a debounced click listener that calls the activity's onViewClicked.
 * unbind undoes this and then hands off to the parent's unbind.
 */
package com.renvelor.brc.ui.me.receipt;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.me.X5OpenFileActivity_ViewBinding;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShopReceiptDetailActivity_ViewBinding extends X5OpenFileActivity_ViewBinding {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ShopReceiptDetailActivity target;
    private View shareView;

    public ShopReceiptDetailActivity_ViewBinding(ShopReceiptDetailActivity activity) {
        // Binds against the window's decor view, so the activity's content must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public ShopReceiptDetailActivity_ViewBinding(ShopReceiptDetailActivity activity, View view) {
        // The parent binding runs first, so the inherited views are bound before this class adds
        // its own.
        super(activity, view);
        this.target = activity;
        // Throws an exception naming onViewClicked if the root has no tv_share view, rather than
        // returning null.
        View requiredView = Utils.findRequiredView(view, R.id.tv_share, "method 'onViewClicked'");
        this.shareView = requiredView;
        // The debouncing listener suppresses rapid repeat taps, so quick double taps trigger one
        // handler call.
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6713, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Calls the constructor's activity argument, not the target field; this stays safe
                // because unbind removes the listener.
                activity.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second unbind throws, because target is cleared the first time.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The listener is removed before the view reference is dropped, so the view no longer
        // holds the activity. The parent's bindings are released last.
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        super.unbind();
    }
}
