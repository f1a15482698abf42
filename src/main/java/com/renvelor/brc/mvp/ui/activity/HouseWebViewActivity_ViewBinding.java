/*
 * Connects HouseWebViewActivity's view fields to the views found under a root view, and sends
 * clicks on two of those views to the activity. unbind undoes all of this. The constructor looks
 * up each required view and writes it into the activity's field. It also keeps the two clickable
 * views in its own fields, so that unbind can detach their listeners later. unbind and both click
 * callbacks first ask PatchProxy whether it takes the call, and they return early if so.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.ProgressWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HouseWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Passed to PatchProxy.proxy in unbind, where it decides whether that call is taken over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity whose fields this binding fills. unbind sets it to null, and that is how a second
     * unbind is detected.
     */
    private HouseWebViewActivity target;

    /**
     * Kept so that unbind can remove the listener that forwards to onViewClicked.
     */
    private View view2131296639;

    /**
     * Kept so that unbind can remove the listener that forwards to sharedClicked.
     */
    private View view2131296327;

    public HouseWebViewActivity_ViewBinding(HouseWebViewActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs; otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HouseWebViewActivity_ViewBinding(final HouseWebViewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing under source or if the view is not of
        // the given class. The quoted text names the field in that error.
        target.tvRetryMyWeb = Utils.findRequiredViewAsType(source, R.id.tv_retry_my_web, "field 'tvRetryMyWeb'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // One lookup serves both as the btnCall field and as the click source, so the view is
        // found once and then cast.
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", ImageView.class);
        view2131296639 = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // released, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void doClick(View p0) {
                // When PatchProxy reports the call as supported, the click counts as handled and
                // the activity method is not called.
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1876, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked();
            }
        });
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_btn, "field 'actionBtn' and method 'sharedClicked'");
        target.actionBtn = Utils.castView(view, R.id.action_btn, "field 'actionBtn'", RelativeLayout.class);
        view2131296327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1877, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.sharedClicked();
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.tvBroker = Utils.findRequiredViewAsType(source, R.id.tv_broker, "field 'tvBroker'", TextView.class);
        // errorPage and llAction stay plain View, so no type check is made for them.
        target.errorPage = Utils.findRequiredView(source, R.id.error_page, "field 'errorPage'");
        target.llAction = Utils.findRequiredView(source, R.id.ll_action, "field 'llAction'");
    }
    
    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HouseWebViewActivity target = this.target;
        // Because the first unbind cleared target, any repeated call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRetryMyWeb = null;
        target.webView = null;
        target.tvTitle = null;
        target.btnCall = null;
        target.tvAction = null;
        target.actionBtn = null;
        target.rlContent = null;
        target.tvBroker = null;
        target.errorPage = null;
        target.llAction = null;

        // Each anonymous listener captures target, so leaving them attached would keep calling
        // into the activity after its fields are nulled.
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131296327.setOnClickListener(null);
        view2131296327 = null;
    }
}
