/*
 * Binds the views of HouseSelectCityActivity by id to its fields and routes clicks on the search
 * box, the current-city label and the return button to its onViewClicked methods. Each click
 * handler and unbind first call PatchProxy.proxy with changeQuickRedirect; when that reports
 * support, the handler does nothing more and unbind returns at once. Otherwise unbind clears the
 * fields and listeners, and it may succeed only once.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.SlideBarListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HouseSelectCityActivity_ViewBinding implements Unbinder {
    /**
     * Static hook that each PatchProxy.proxy call in this class is given.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private HouseSelectCityActivity target;

    private View searchLayoutView;
    private View currentCityView;
    private View returnBtnView;

    public HouseSelectCityActivity_ViewBinding(HouseSelectCityActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public HouseSelectCityActivity_ViewBinding(final HouseSelectCityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, naming the field and
        // method in its message.
        view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onViewClicked'");
        target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        // Kept so unbind can detach the listener.
        searchLayoutView = view;
        // DebouncingOnClickListener drops repeated clicks arriving in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // When the proxy reports support the click is ignored; otherwise it reaches
                // onViewClicked(View), which switches on the view id.
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 1811, new Class[]{View.class}, Void.TYPE).isSupported) {

                } else {
                    target.onViewClicked(clicked);
                }
            }
        });
        target.inputSerach = Utils.findRequiredViewAsType(source, R.id.input_serach, "field 'inputSerach'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.current_city, "field 'currentCity' and method 'onViewClicked'");
        target.currentCity = Utils.castView(view, R.id.current_city, "field 'currentCity'", TextView.class);
        currentCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 1812, new Class[]{View.class}, Void.TYPE).isSupported) {

                } else {
                    target.onViewClicked(clicked);
                }
            }
        });
        target.rclHistory = Utils.findRequiredViewAsType(source, R.id.rcl_history, "field 'rclHistory'", RecyclerView.class);
        target.cityLv = Utils.findRequiredViewAsType(source, R.id.city_lv, "field 'cityLv'", SlideBarListView.class);
        view = Utils.findRequiredView(source, R.id.return_btn, "field 'returnBtn' and method 'onViewClicked'");
        target.returnBtn = Utils.castView(view, R.id.return_btn, "field 'returnBtn'", RelativeLayout.class);
        returnBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 1813, new Class[]{View.class}, Void.TYPE).isSupported) {

                } else {
                    // The return button goes to the no-argument onViewClicked, which only
                    // finishes.
                    target.onViewClicked();
                }
            }
        });
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HouseSelectCityActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchLayout = null;
        target.inputSerach = null;
        target.currentCity = null;
        target.rclHistory = null;
        target.cityLv = null;
        target.returnBtn = null;

        // Detaching the listeners drops the anonymous handlers, which hold the activity through
        // the captured target.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
        currentCityView.setOnClickListener(null);
        currentCityView = null;
        returnBtnView.setOnClickListener(null);
        returnBtnView = null;
    }
}
