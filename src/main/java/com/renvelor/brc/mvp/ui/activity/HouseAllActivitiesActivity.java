/*
 * Shows a vertical list of AdInfo entries in a RecyclerView through ActivitiesAdapter. initView
 * builds the adapter around the mAds list and attaches it together with a linear layout manager.
 * The list starts empty, and the screen runs without a presenter.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.mvp.ui.adapter.ActivitiesAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class HouseAllActivitiesActivity extends BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.rcl_all_activities)
    RecyclerView rclAllActivities;
    ActivitiesAdapter mActivitiesAdapter;
    /**
     * Created with the activity, so it is non-null when initView hands it to the adapter.
     */
    private ArrayList<AdInfo> mAds = new ArrayList<>();

    @Override
    public int getCurrentTitle() {
        // When a patch claims this method, its boxed Integer is returned as the title. Otherwise
        // the base class title is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1675, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return super.getCurrentTitle();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_activities;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs after rclAllActivities has been bound and uses the inherited activity reference as
        // the context for both the adapter and the layout manager.
        mActivitiesAdapter = new ActivitiesAdapter(R.layout.item_house_activities, mAds, activity);
        rclAllActivities.setLayoutManager(new LinearLayoutManager(activity));
        rclAllActivities.setAdapter(mActivitiesAdapter);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
    }

    @Override
    public IPresenter createPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
    }
}
