/*
 * Connects the views of HouseHSNewActivity's layout to the activity's fields and sends clicks on
 * two of them to its onViewClicked(View). The constructor finds each required view by id inside
 * the source view, stores it on the target and keeps the two clickable views in its own fields so
 * that unbind can detach their listeners later. unbind nulls the target's fields, clears those
 * listeners and drops the target, so a second call throws.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class HouseHSNewActivity_ViewBinding implements Unbinder {
    /**
     * PatchProxy reads this redirect at the start of unbind; when the proxy call reports the call
     * as supported, the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HouseHSNewActivity target;
    private View actionBtnView;
    private View tvScoreTopView;

    public HouseHSNewActivity_ViewBinding(HouseHSNewActivity target) {
        // Binds against the window's decor view, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public HouseHSNewActivity_ViewBinding(final HouseHSNewActivity target, View source) {
        this.target = target;

        // id:prlv_house_list
        target.prlvHouseList = Utils.findRequiredViewAsType(source, R.id.prlv_house_list, "field 'prlvHouseList'", PullToRefreshListView.class);

        // id:tv_action
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);

        // id:action_btn
        View view = Utils.findRequiredView(source, R.id.action_btn, "field 'actionBtn' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout and reports the named field if
        // it is not.
        target.actionBtn = Utils.castView(view, R.id.action_btn, "field 'actionBtn'", RelativeLayout.class);
        // Kept so that unbind can remove the click listener after the target's field has been
        // nulled.
        actionBtnView = view;
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                // When the patch hook handles this click, the activity is not called.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1744, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Both clickable views call the same method and pass the clicked view, so the
                // activity must branch on it.
                target.onViewClicked(v);
            }
        });

        // id:ll_main
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);

        // id:return_btn
        target.returnBtn = Utils.findRequiredViewAsType(source, R.id.return_btn, "field 'returnBtn'", RelativeLayout.class);

        // id:tv_score_top
        view = Utils.findRequiredView(source, R.id.tv_score_top, "field 'tvScoreTop' and method 'onViewClicked'");
        target.tvScoreTop = Utils.castView(view, R.id.tv_score_top, "field 'tvScoreTop'", ImageView.class);
        // Stored for the same reason as actionBtnView, so that unbind can clear this listener.
        tvScoreTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1745, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1743, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HouseHSNewActivity target = this.target;
        // The target is nulled below, so a repeated unbind fails here rather than touching views
        // that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prlvHouseList = null;
        target.tvAction = null;
        target.actionBtn = null;
        target.llMain = null;
        target.returnBtn = null;
        target.tvScoreTop = null;

        // The anonymous listeners capture the activity, so they are removed to stop the views from
        // keeping it reachable.
        actionBtnView.setOnClickListener(null);
        actionBtnView = null;

        tvScoreTopView.setOnClickListener(null);
        tvScoreTopView = null;
    }
}
