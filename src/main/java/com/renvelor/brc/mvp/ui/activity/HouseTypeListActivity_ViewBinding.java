package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.renvelor.brc.R;

/** Binds HouseTypeListActivity's list and filter bars; each bar goes to its click method. */
public class HouseTypeListActivity_ViewBinding implements Unbinder {
    private HouseTypeListActivity target;
    private View areaView, priceView, signView, typeView;

    public HouseTypeListActivity_ViewBinding(HouseTypeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HouseTypeListActivity_ViewBinding(final HouseTypeListActivity target, View source) {
        this.target = target;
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
        areaView = Utils.findRequiredView(source, R.id.rl_area_bar, "field 'rlAreaBar' and method 'areaBarClick'");
        target.rlAreaBar = Utils.castView(areaView, R.id.rl_area_bar, "field 'rlAreaBar'", RelativeLayout.class);
        areaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.areaBarClick();
            }
        });
        typeView = Utils.findRequiredView(source, R.id.rl_type_bar, "field 'rlTypeBar' and method 'onViewClicked'");
        target.rlTypeBar = Utils.castView(typeView, R.id.rl_type_bar, "field 'rlTypeBar'", RelativeLayout.class);
        priceView = Utils.findRequiredView(source, R.id.rl_price_bar, "field 'rlPriceBar' and method 'priceBarClick'");
        target.rlPriceBar = Utils.castView(priceView, R.id.rl_price_bar, "field 'rlPriceBar'", RelativeLayout.class);
        priceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.priceBarClick();
            }
        });
        signView = Utils.findRequiredView(source, R.id.rl_sign_bar, "field 'rlSignBar' and method 'onViewClicked'");
        target.rlSignBar = Utils.castView(signView, R.id.rl_sign_bar, "field 'rlSignBar'", RelativeLayout.class);
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        typeView.setOnClickListener(click);
        signView.setOnClickListener(click);
        target.llBar = Utils.findRequiredView(source, R.id.ll_bar, "field 'llBar'");
    }

    @Override
    public void unbind() {
        HouseTypeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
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
        for (View v : new View[]{areaView, priceView, signView, typeView}) {
            v.setOnClickListener(null);
        }
        areaView = priceView = signView = typeView = null;
    }
}
