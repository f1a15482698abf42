/*
 * Connects fifteen views of a MeNewFragment layout to the fragment's click handlers. For each id,
 * the constructor looks the view up in source, stores it in its own field and attaches a
 * DebouncingOnClickListener that forwards the click to the fragment. Fourteen listeners call
 * onViewClicked with the clicked view, while the iv_show listener calls the no-argument
 * onViewClicked. unbind undoes the wiring once: it detaches every listener and drops every
 * reference. A second unbind call throws, because target is already null.
 */
package com.renvelor.brc.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeNewFragment_ViewBinding implements Unbinder {
    /**
     * When PatchProxy reports isSupported, a patch has handled the call and the original body
     * returns immediately; the constructor has no such check, but each listener and unbind do.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that receives the clicks. unbind sets it to null and uses that null to detect a
     * repeated call.
     */
    private MeNewFragment target;

    /**
     * Each bound view is kept so unbind can remove exactly the listener it was given; every
     * listener captures target, so a listener left attached keeps the fragment reachable.
     */
    private View viewIvShow;
    private View viewTvNikeName;
    private View viewTvPhone;
    private View viewIvMenuSetting;
    private View viewIvSetting;
    private View viewMenuUserPic;
    private View viewMenuAddress;
    private View viewRlJiadouNum;
    private View viewTvSeeOrders;
    private View viewTvWaitpay;
    private View viewTvSendgoods;
    private View viewTvReceivegoods;
    private View viewTvEvaluate;
    private View viewTvAftersaleService;
    private View viewRlDiscount;

    public MeNewFragment_ViewBinding(final MeNewFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source, and its message names the
        // bound method given in the last argument, so the layout must contain every id bound here.
        view = Utils.findRequiredView(source, R.id.iv_show, "method 'onViewClicked'");
        viewIvShow = view;
        // DebouncingOnClickListener passes a click to doClick only while clicks are enabled. That
        // flag is shared by every listener of this type and is turned back on by a task posted to
        // the main thread, so a fast double tap on any two bound views reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6030, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // iv_show is the only view routed to the no-argument overload, so that handler
                // cannot tell which view was clicked.
                target.onViewClicked();
            }
        });
        // From here on each view is routed to onViewClicked(View), so a single handler receives
        // all fourteen remaining views and gets the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.tv_nike_name, "method 'onViewClicked'");
        viewTvNikeName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onViewClicked'");
        // The shared local view is overwritten by every lookup, so each result is copied into its
        // own field before the next lookup; unbind depends on these fields.
        viewTvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6038, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // iv_menu_setting and iv_setting are separate ids with separate fields, even though both
        // reach the same handler.
        view = Utils.findRequiredView(source, R.id.iv_menu_setting, "method 'onViewClicked'");
        viewIvMenuSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6039, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        viewIvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6040, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // The user picture and address entries follow the same three steps: look up the view,
        // store it, attach the listener.
        view = Utils.findRequiredView(source, R.id.menu_user_pic, "method 'onViewClicked'");
        viewMenuUserPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6041, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_address, "method 'onViewClicked'");
        viewMenuAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6042, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // rl_jiadou_num is a container rather than a text view; any View works, because binding
        // only calls setOnClickListener on it.
        view = Utils.findRequiredView(source, R.id.rl_jiadou_num, "method 'onViewClicked'");
        viewRlJiadouNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6043, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // Lookups run in sequence. A missing id throws partway through the constructor, and the
        // listeners attached before it stay in place with no unbind able to reach them.
        view = Utils.findRequiredView(source, R.id.tv_see_orders, "method 'onViewClicked'");
        viewTvSeeOrders = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6044, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // The entries from tv_waitpay through tv_aftersale_service are bound like the others, one
        // field and one listener each.
        view = Utils.findRequiredView(source, R.id.tv_waitpay, "method 'onViewClicked'");
        viewTvWaitpay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6031, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sendgoods, "method 'onViewClicked'");
        viewTvSendgoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6032, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receivegoods, "method 'onViewClicked'");
        viewTvReceivegoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6033, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_evaluate, "method 'onViewClicked'");
        viewTvEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6034, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_aftersale_service, "method 'onViewClicked'");
        viewTvAftersaleService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6035, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // rl_discount is the last binding. A new view needs a field, a lookup with its listener
        // here, and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.rl_discount, "method 'onViewClicked'");
        viewRlDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6036, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Same patch check as the listeners; a patch that handles unbind leaves all fields set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // target is read into a local once, so the check and the clearing rely on a single read of
        // the field.
        MeNewFragment target = this.target;
        // A repeated unbind fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is removed before its field is cleared, so the views no longer hold
        // listeners that capture the fragment.
        viewIvShow.setOnClickListener(null);
        viewIvShow = null;
        viewTvNikeName.setOnClickListener(null);
        viewTvNikeName = null;
        viewTvPhone.setOnClickListener(null);
        viewTvPhone = null;
        viewIvMenuSetting.setOnClickListener(null);
        viewIvMenuSetting = null;
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewMenuUserPic.setOnClickListener(null);
        viewMenuUserPic = null;
        viewMenuAddress.setOnClickListener(null);
        viewMenuAddress = null;
        viewRlJiadouNum.setOnClickListener(null);
        viewRlJiadouNum = null;
        viewTvSeeOrders.setOnClickListener(null);
        viewTvSeeOrders = null;
        viewTvWaitpay.setOnClickListener(null);
        viewTvWaitpay = null;
        viewTvSendgoods.setOnClickListener(null);
        viewTvSendgoods = null;
        viewTvReceivegoods.setOnClickListener(null);
        viewTvReceivegoods = null;
        viewTvEvaluate.setOnClickListener(null);
        viewTvEvaluate = null;
        viewTvAftersaleService.setOnClickListener(null);
        viewTvAftersaleService = null;
        // unbind must cover the same fifteen fields as the constructor; a missed field would keep
        // its listener, and through it the fragment.
        viewRlDiscount.setOnClickListener(null);
        viewRlDiscount = null;
    }
}
