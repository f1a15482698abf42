/*
 * Connects HouseSearchActivity's layout views to the activity's fields and sends clicks on tv_type
 * to its no-argument onViewClicked. The constructor finds each required view inside the source and
 * keeps tv_type's view in its own field so that unbind can remove the click listener. unbind nulls
 * the fields and drops the target, so it can succeed only once.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class HouseSearchActivity_ViewBinding implements Unbinder {
    /**
     * PatchProxy reads this redirect at the start of unbind; when the proxy call reports the call
     * as supported, the rest of the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HouseSearchActivity target;
    private View tvTypeView;

    public HouseSearchActivity_ViewBinding(HouseSearchActivity target) {
        // Binds against the window's decor view, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public HouseSearchActivity_ViewBinding(final HouseSearchActivity target, View source) {
        this.target = target;

        // id:et_search
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);

        // id:prlv_house_list
        target.prlvHouseList = Utils.findRequiredViewAsType(source, R.id.prlv_house_list, "field 'prlvHouseList'", PullToRefreshListView.class);

        // id:ll_main
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);

        // id:ll_context
        target.llContext = Utils.findRequiredViewAsType(source, R.id.ll_context, "field 'llContext'", LinearLayout.class);

        // id:tv_type
        View view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and reports the field name if it is
        // not.
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        tvTypeView = view;
        // The debouncing listener ignores a click that arrives right after another one, so a quick
        // double tap opens the type drop-down only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1774, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The clicked view is not passed on, because the activity's handler takes no
                // arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1773, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        HouseSearchActivity target = this.target;
        // A repeated unbind fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.prlvHouseList = null;
        target.llMain = null;
        target.llContext = null;
        target.tvType = null;

        // The listener captures the activity, so it is removed to stop the view from keeping the
        // activity reachable.
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
    }
}
