/*
 * Wires five views in HomePageNewFragment's layout to its onViewClicked without storing any of
 * them in the fragment. For each id, the constructor finds the view, keeps it in a field of this
 * class and attaches a debouncing click listener that forwards the clicked view. The fragment
 * tells the views apart by id. unbind can run only once and removes all five listeners.
 */
package com.renvelor.brc.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomePageNewFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;  //插桩代码的快速修复开关

    /**
     * Fragment that receives the clicks; null once unbind has run.
     */
    private HomePageNewFragment target;

    /**
     * Held only so unbind can remove the listeners again; the fragment itself gets no view fields.
     */
    private View tvProjectView;
    private View ivDownView;
    private View rlScanView;
    private View tvPayBtnView;
    private View tvPayBeanView;

    /**
     * source is the root under which the views are searched; a missing id makes findRequiredView
     * throw, with onViewClicked named in the message.
     */
    public HomePageNewFragment_ViewBinding(final HomePageNewFragment target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_project, "method 'onViewClicked'");
        tvProjectView = view;
        // Each listener holds the fragment through target, so the fragment stays reachable from
        // the view until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void doClick(View p0) {
                                                    // Patch hook: when supported, the patch handles the
                                                    // click and the fragment is not called.
                                                    if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2459, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    // All five listeners call the same method and pass
                                                    // the clicked view, whose id selects the action.
                                                    target.onViewClicked(p0);
                                                }
                                            });
        // Same find, keep and forward steps as above, for iv_down.
        view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClicked'");
        ivDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void doClick(View p0) {
                                                    if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2460, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    target.onViewClicked(p0);
                                                }
                                            });
        // Each view gets its own listener instance; none is shared, so each can be removed
        // independently.
        view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
        rlScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void doClick(View p0) {
                                                    if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2461, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    target.onViewClicked(p0);
                                                }
                                            });
        // tv_pay_btn and tv_pay_bean below follow the same steps.
        view = Utils.findRequiredView(source, R.id.tv_pay_btn, "method 'onViewClicked'");
        tvPayBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void doClick(View p0) {
                                                    if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2462, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    target.onViewClicked(p0);
                                                }
                                            });
        view = Utils.findRequiredView(source, R.id.tv_pay_bean, "method 'onViewClicked'");
        tvPayBeanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void doClick(View p0) {
                                                    if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 2463, new Class[]{View.class}, Void.TYPE).isSupported) {
                                                        return;
                                                    }
                                                    target.onViewClicked(p0);
                                                }
                                            });
    }

    @Override
    public void unbind() {
        // Patch hook for unbind; when supported, none of the listeners below is removed here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2458, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fails with IllegalStateException on a second call; target is nulled first so this check
        // catches any repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
                target = null;

                // Each listener is removed before the reference is dropped, so the views no longer
                // reach the fragment.
                tvProjectView.setOnClickListener(null);
        tvProjectView = null;
        ivDownView.setOnClickListener(null);
        ivDownView = null;
        rlScanView.setOnClickListener(null);
        rlScanView = null;
        tvPayBtnView.setOnClickListener(null);
        tvPayBtnView = null;
        tvPayBeanView.setOnClickListener(null);
        tvPayBeanView = null;
    }
}
