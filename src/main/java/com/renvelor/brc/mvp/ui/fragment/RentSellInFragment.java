/*
 * Shows HouseRentSellIn items in a pull-to-refresh list and opens RentSellDetailActivity when an
 * item is tapped. The house type is read from the MyHouseActivity host in onAttach and passed to
 * HouseSelfInPresenter. Load, refresh and load-more requests are forwarded to that presenter. The
 * presenter answers through the HouseSelfContract.View callbacks, which fill the adapter, set the
 * footer text and end the refresh indicator.
 */
package com.renvelor.brc.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseRentSellIn;
import com.renvelor.brc.mvp.contract.HouseSelfContract;
import com.renvelor.brc.mvp.presenter.HouseSelfInPresenter;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.MyHouseActivity;
import com.renvelor.brc.mvp.ui.activity.RentSellDetailActivity;
import com.renvelor.brc.mvp.ui.adapter.BaseAdapter2;
import com.renvelor.brc.mvp.ui.adapter.HouseSelfInAdapter;
import com.renvelor.brc.mvp.ui.adapter.ViewHolder;
import com.renvelor.brc.mvp.ui.fragment.base.BaseListFragment;
import com.renvelor.brc.util.BrcLog;

import java.util.List;

public class RentSellInFragment extends BaseListFragment<HouseRentSellIn> implements HouseSelfContract.View {

    private HouseSelfInPresenter mHouseSelfInPresenter;
    private int mHouseType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment may only be attached to a MyHouseActivity; any other host
        // throws ClassCastException here.
        mHouseType = ((MyHouseActivity)activity).getHouseType();
    }


    @Override
    public IPresenter createPresenter() {
        // The presenter is built with mHouseType, so this relies on onAttach having already run;
        // before that the field still holds its default of 0.
        return mHouseSelfInPresenter = new HouseSelfInPresenter(mHouseType);
    }

    @Override
    public BaseAdapter2 initAdapter() {
        // The null check keeps the adapter and its click listener from being replaced when
        // initAdapter is called again, so loaded data survives.
        if (mAdapter == null) {
            mAdapter = new HouseSelfInAdapter();
            mAdapter.setOnItemClickListener((holder, position) -> {
                listItemClick(holder, position);
            });
        }
        return mAdapter;
    }

    @Override
    public void reLoading() {
        loadData();
    }

    @Override
    public void loadData() {
        mHouseSelfInPresenter.loadData();
    }

    @Override
    public void refreshData() {
        mHouseSelfInPresenter.refreshData();
    }

    @Override
    public void loadMore() {
        mHouseSelfInPresenter.loadMore();
    }

    @Override
    public void loadSuccess(List list) {
        BrcLog.e("我的房源求租",list.toString());
        mAdapter.addAll(list);
        // Clearing before the last addAll leaves the adapter holding only this list, so a full
        // load replaces whatever was shown before.
        mAdapter.clearAll();
        mAdapter.addAll(list);
        prlvList.onRefreshComplete();
    }

    @Override
    public void refreshSuccess(List list) {
        mAdapter.addAll(list);
        mAdapter.clearAll();
        mAdapter.addAll(list);
        prlvList.onRefreshComplete();
    }

    @Override
    public void loadMoreSuccess(List list) {
        // Unlike loadSuccess and refreshSuccess, this appends without clearing, so each page adds
        // to the items already shown.
        mAdapter.addAll(list);
        prlvList.onRefreshComplete();
    }

    @Override
    public void showHasMore() {
        tv_foot_more.setText(getString(R.string.str_jiazaizhong));
        get_more_layout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showNoMore() {
        tv_foot_more.setText(getString(R.string.have_no_items));
        get_more_layout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        showBlankPagePage();
    }

    @Override
    public void hideEmptyView() {
        hideLoadingPage();
    }


    public void listItemClick(ViewHolder holder, int position) {
        // Ignores a position at or beyond the loaded data size, for example a tap that arrives
        // after the list shrank; a negative position is not checked.
        if (mAdapter.getData().size() > position) {
            HouseRentSellIn data = (HouseRentSellIn) mAdapter.getData().get(position);
            Intent intent = new Intent(mContext, RentSellDetailActivity.class);
            // The whole item object is stored under the "id" key, not a numeric id.
            intent.putExtra("id",data);
            intent.putExtra("house_rent_sall_type", mHouseType);
            startActivity(intent);
        }
    }

    @Override
    public int getType() {
        return mHouseType;
    }

}
