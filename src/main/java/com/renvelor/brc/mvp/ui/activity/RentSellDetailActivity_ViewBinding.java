/*
 * Binds every @BindView field of RentSellDetailActivity to the matching view under a root view.
 * Clicks on the call icon go to call(), and clicks on the call button go to onViewClicked(). The
 * two clickable views are kept in fields here so that unbind can detach their listeners after
 * nulling the activity's fields. unbind and both click callbacks first ask PatchProxy whether it
 * takes the call, and they return early if so.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RentSellDetailActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity being bound. unbind sets it to null, which marks the binding as spent.
     */
    private RentSellDetailActivity target;

    /**
     * Kept so that unbind can remove the listener that forwards to call().
     */
    private View view2131297931;

    /**
     * Kept so that unbind can remove the listener that forwards to onViewClicked().
     */
    private View view2131296639;

    public RentSellDetailActivity_ViewBinding(RentSellDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RentSellDetailActivity_ViewBinding(final RentSellDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is absent under source or if the view has a different class
        // than the one given, so a layout change that drops or retypes a view fails here.
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
        target.tvPublishExplain = Utils.findRequiredViewAsType(source, R.id.tv_publish_explain, "field 'tvPublishExplain'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tvRenterTel = Utils.findRequiredViewAsType(source, R.id.tv_renter_tel, "field 'tvRenterTel'", TextView.class);
        // One lookup serves both as the ivCall field and as the click source.
        view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'call'");
        target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
        view2131297931 = view;
        // The debouncing listener ignores clicks that come before the previous one is released, so
        // a quick double tap opens the dialer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void doClick(View p0) {
                // When PatchProxy reports the call as supported, the activity's call() is skipped.
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1968, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.call();
            }
        });
        target.tvPublicTime = Utils.findRequiredViewAsType(source, R.id.tv_public_time, "field 'tvPublicTime'", TextView.class);
        target.tvQuickTime2 = Utils.findRequiredViewAsType(source, R.id.tv_quick_time2, "field 'tvQuickTime2'", TextView.class);
        target.llTime2 = Utils.findRequiredViewAsType(source, R.id.ll_time2, "field 'llTime2'", LinearLayout.class);
        target.llBrokerInfo = Utils.findRequiredViewAsType(source, R.id.ll_broker_info, "field 'llBrokerInfo'", LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        // btnCall must be a Button in the layout; any other class makes castView throw.
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
        view2131296639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void doClick(View p0) {
                // When PatchProxy reports the call as supported, onViewClicked() is skipped.
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 1969, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked();
            }
        });
    }
    
    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RentSellDetailActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTag = null;
        target.tvStatus = null;
        target.tvDetailTitle = null;
        target.tvLocation = null;
        target.tvPrice = null;
        target.rlContent = null;
        target.tvPublishExplain = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tv1 = null;
        target.tvRenterTel = null;
        target.ivCall = null;
        target.tvPublicTime = null;
        target.tvQuickTime2 = null;
        target.llTime2 = null;
        target.llBrokerInfo = null;
        target.llTop = null;
        target.btnCall = null;

        // The listeners capture target, so they are detached to stop clicks from reaching an
        // activity whose fields are now null.
        view2131297931.setOnClickListener(null);
        view2131297931 = null;
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
    }
}
