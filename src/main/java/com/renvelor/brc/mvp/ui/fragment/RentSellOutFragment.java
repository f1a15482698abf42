/*
 * Lists HouseBean items in a pull-to-refresh list and opens HouseDetailActivity when an item is
 * tapped. The house type comes from the MyHouseActivity host in onAttach. In this fragment the
 * type goes to HouseSelfOutAdapter, and HouseSelfOutPresenter is created without arguments. Load,
 * refresh and load-more requests go to the presenter, and its HouseSelfContract.View callbacks
 * fill the adapter, update the footer and stop the refresh indicator.
 */
package com.renvelor.brc.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.contract.HouseSelfContract;
import com.renvelor.brc.mvp.presenter.HouseSelfOutPresenter;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.HouseDetailActivity;
import com.renvelor.brc.mvp.ui.activity.MyHouseActivity;
import com.renvelor.brc.mvp.ui.adapter.BaseAdapter2;
import com.renvelor.brc.mvp.ui.adapter.HouseSelfOutAdapter;
import com.renvelor.brc.mvp.ui.adapter.ViewHolder;
import com.renvelor.brc.mvp.ui.fragment.base.BaseListFragment;

import java.util.List;

public class RentSellOutFragment extends BaseListFragment implements HouseSelfContract.View {

    private HouseSelfOutPresenter mHouseSelfOutPresenter;
    private int mHouseType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a MyHouseActivity host; attaching to any other activity throws
        // ClassCastException.
        mHouseType = ((MyHouseActivity)activity).getHouseType();
    }

    @Override
    public IPresenter createPresenter() {
        return mHouseSelfOutPresenter = new HouseSelfOutPresenter();
    }

    @Override
    public BaseAdapter2 initAdapter() {
        if (mAdapter == null) {
            // The adapter receives mHouseType, so it must be created after onAttach. The null
            // check keeps a single adapter, with its listener, across repeated initAdapter calls.
            mAdapter = new HouseSelfOutAdapter(mHouseType);
            mAdapter.setOnItemClickListener(this::listItemClick);
        }
        return mAdapter;
    }

    @Override
    public void reLoading() {
        loadData();
    }

    @Override
    public void loadData() {
        mHouseSelfOutPresenter.loadData();
    }

    @Override
    public void refreshData() {
        mHouseSelfOutPresenter.refreshData();
    }

    @Override
    public void loadMore() {
        mHouseSelfOutPresenter.loadMore();
    }

    @Override
    public void loadSuccess(List list) {
        mAdapter.addAll(list);
        // The clear before the final addAll means a full load ends with exactly this list in the
        // adapter, replacing earlier items.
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
        // This appends without clearing, so each additional page adds to the items already loaded.
        mAdapter.addAll(list);
        prlvList.onRefreshComplete();
    }

    @Override
    public void showHasMore() {
        tv_foot_more.setText(getString(R.string.str_jiazaizhong));
        // Both footer methods make the footer visible. The only difference between "loading" and
        // "no more items" is the text.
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


    @Override
    public int getType() {
        return mHouseType;
    }

    public void listItemClick(ViewHolder holder, int position) {
        // A position at or past the data size, such as a stale tap, is ignored. Negative positions
        // are not checked.
        if (mAdapter.getData().size() > position) {
            HouseBean data = (HouseBean) mAdapter.getData().get(position);
            Intent intent = new Intent(mContext, HouseDetailActivity.class);
            // The entire HouseBean is stored under the "id" key, not an identifier.
            intent.putExtra("id",data);
            intent.putExtra("house_rent_sall_type", mHouseType);
            startActivity(intent);
        }
    }
}
