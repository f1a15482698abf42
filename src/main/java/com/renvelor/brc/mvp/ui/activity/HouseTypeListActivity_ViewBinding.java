/*
 * Connects HouseTypeListActivity's fields to its views on construction and disconnects them in
 * unbind. The constructor finds each view in source and assigns it to the target's field. It then
 * gives the four filter bars one shared debounced listener. unbind may run only once; afterwards
 * every bound field on the activity is null.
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
import com.rallanor.pulltorefresh.PullToRefreshListView;

/**
 * Binds HouseTypeListActivity's views by id; the area and price bars open their pickers and the
 * sign and type bars go to onViewClicked(View). unbind() reverses it.
 */
public class HouseTypeListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HouseTypeListActivity target;
    /**
     * The four bars that received the listener, kept so unbind can remove it again.
     */
    private View[] clickViews;

    public HouseTypeListActivity_ViewBinding(HouseTypeListActivity target) {
        // Searches the whole window's decor view for the ids, so this must run after the activity
        // has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public HouseTypeListActivity_ViewBinding(final HouseTypeListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing or the view has another type. The
        // quoted description names the field in that error.
        target.prlvHouseList = Utils.findRequiredViewAsType(source, R.id.prlv_house_list, "field 'prlvHouseList'", PullToRefreshListView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.ivAreaTag = Utils.findRequiredViewAsType(source, R.id.iv_area_tag, "field 'ivAreaTag'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivTypeTag = Utils.findRequiredViewAsType(source, R.id.iv_type_tag, "field 'ivTypeTag'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivPriceTag = Utils.findRequiredViewAsType(source, R.id.iv_price_tag, "field 'ivPriceTag'", ImageView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.ivSignTag = Utils.findRequiredViewAsType(source, R.id.iv_sign_tag, "field 'ivSignTag'", ImageView.class);
        target.rlAreaBar = Utils.findRequiredViewAsType(source, R.id.rl_area_bar, "field 'rlAreaBar'", RelativeLayout.class);
        target.rlTypeBar = Utils.findRequiredViewAsType(source, R.id.rl_type_bar, "field 'rlTypeBar'", RelativeLayout.class);
        target.rlPriceBar = Utils.findRequiredViewAsType(source, R.id.rl_price_bar, "field 'rlPriceBar'", RelativeLayout.class);
        target.rlSignBar = Utils.findRequiredViewAsType(source, R.id.rl_sign_bar, "field 'rlSignBar'", RelativeLayout.class);
        // llBar is bound as a plain View, with no type check.
        target.llBar = Utils.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
        // Built after the fields are assigned, so the array holds the views themselves and not
        // nulls.
        clickViews = new View[]{target.rlAreaBar, target.rlPriceBar, target.rlSignBar, target.rlTypeBar};
        // The debouncing listener ignores a click while an earlier click's handling is still
        // pending, so a double tap runs one action.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Identity checks pick the handler. The sign and type bars both fall through to
                // onViewClicked, which receives the view to tell them apart.
                if (v == target.rlAreaBar) {
                    target.areaBarClick();
                } else if (v == target.rlPriceBar) {
                    target.priceBarClick();
                } else {
                    target.onViewClicked(v);
                }
            }
        };
        for (View v : clickViews) {
            v.setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        HouseTypeListActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are removed first, through the kept array, before the target's fields are
        // nulled.
        for (View v : clickViews) {
            v.setOnClickListener(null);
        }
        clickViews = null;
        target.prlvHouseList = null;
        target.tvTitle = null;
        target.tvArea = null;
        target.ivAreaTag = null;
        target.tvType = null;
        target.ivTypeTag = null;
        target.tvPrice = null;
        target.ivPriceTag = null;
        target.tvSign = null;
        target.ivSignTag = null;
        target.rlAreaBar = null;
        target.rlTypeBar = null;
        target.rlPriceBar = null;
        target.rlSignBar = null;
        target.llBar = null;
    }
}
