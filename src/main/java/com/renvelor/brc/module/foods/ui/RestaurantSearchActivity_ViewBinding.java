/*
 * Binds the search activity's views and click handlers. The constructor finds each required view
 * in the given root, which is the window decor view by default, stores it in the activity's
 * fields, and wires tv_search to searchClick and return_btn to returnClick through debouncing
 * listeners. unbind clears those fields and listeners and may run only once. Each handler and
 * unbind first calls PatchProxy.proxy and returns early when its result reports isSupported.
 */
package com.renvelor.brc.module.foods.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class RestaurantSearchActivity_ViewBinding implements Unbinder {
    /**
     * Static hook passed into every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RestaurantSearchActivity target;

    private View tvSearchView;
    private View returnBtnView;

    public RestaurantSearchActivity_ViewBinding(RestaurantSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RestaurantSearchActivity_ViewBinding(final RestaurantSearchActivity target, View source) {
        this.target = target;

        target.clHeader = Utils.findRequiredView(source, R.id.cl_header, "field 'clHeader'");
        target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
        target.prlvList = Utils.findRequiredViewAsType(source, R.id.prlv_list, "field 'prlvList'", PullToRefreshListView.class);
        // The description string is used in the error raised when a required view is missing from
        // the layout.
        View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'searchClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // When the proxy result reports isSupported, searchClick is skipped for this
                // click.
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 910, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.searchClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.return_btn, "method 'returnClick'");
        returnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, changeQuickRedirect, false, 911, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.returnClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RestaurantSearchActivity target = this.target;
        // A null target means unbind has already run, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clHeader = null;
        target.etKeyWord = null;
        target.prlvList = null;
        target.tvSearch = null;

        // Removing the listeners drops their references to the activity along with the view
        // fields.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;

        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
    }
}
