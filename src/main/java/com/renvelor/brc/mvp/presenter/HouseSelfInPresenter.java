/*
 * Pages through the current user's own listings. The endpoint is chosen from view.getType() on
 * every request: types 1 to 3 query houses, 4 queries parking and 5 queries shops, and any other
 * type sends no request. The user id comes from InitUtil. Paging, footer choice and error rollback
 * follow the same pageNo/maxPageSize and flag pattern as the other list presenters.
 */
package com.renvelor.brc.mvp.presenter;

import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.HouseRentSellIn;
import com.renvelor.brc.mvp.contract.HouseSelfContract;
import com.renvelor.brc.mvp.interactor.HouseSelfInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;
import com.renvelor.brc.util.InitUtil;

import java.util.List;

/**
 * @Description : 我的 出租、转让、出售
 */
public class HouseSelfInPresenter extends BasePresenter<HouseSelfContract.View, ListResultBean<HouseRentSellIn>> implements HouseSelfContract.Presenter {

	private int pageNo = 1;
	private int maxPageSize;
	private HouseSelfInteractor interactor;
	private int mHouseType;

	public HouseSelfInPresenter(int houseType) {
		mHouseType = houseType;
		interactor = new HouseSelfInteractor();
	}

	@Override
	public void loadData() {
		mIsLoad = true;
		mIsRefresh = false;
		pageNo = 1;
		doLoadData();
	}

	@Override
	public void loadMore() {
		if (pageNo >= maxPageSize) {
			HouseSelfContract.View view = getView();
			if (view != null) {
				view.showNoMore();
			}
			return;
		}
		mIsLoad = false;
		mIsRefresh = false;
		pageNo++;
		doLoadData();
	}

	@Override
	public void refreshData() {
		mIsLoad = false;
		mIsRefresh = true;
		pageNo = 1;
		doLoadData();
	}

	private void doLoadData() {
		HouseSelfContract.View view = getView();

		if (view == null) return;

		// getType() is read again for each comparison, and each branch asks for 20 items for the
		// same user.
		if (view.getType() == 1 || view.getType() == 2 || view.getType() == 3) {
			mCompositeSubscription.add(
					interactor.queryHouseRentSellIn(pageNo, 20, InitUtil.getUserId(), this)
			);
		} else if (view.getType() == 4) {
			mCompositeSubscription.add(
					interactor.queryParkingRentSellIn(pageNo, 20, 2, InitUtil.getUserId(), this)
			);
		} else if (view.getType() == 5) {
			mCompositeSubscription.add(
					interactor.queryshopsRentSellIn(pageNo, 20, 2, InitUtil.getUserId(), this)
			);
		}
	}

	public void onSuccess(ListResultBean<HouseRentSellIn> bean) {
		super.onSuccess(bean);
		HouseSelfContract.View view = getView();
		if (view == null) {
			return;
		}

		if (bean == null) {
			view.showEmptyView();
			return;
		}

		final List<HouseRentSellIn> houses = bean.list;

		// totalPages from each response limits how far loadMore can go.
		maxPageSize = bean.pageBean.totalPages;

		if (houses == null || houses.isEmpty()) {
			view.showEmptyView();
		} else {
			view.hideEmptyView();
		}

		// A page of 20 or more items means "has more"; a shorter or missing page shows "no more".
		if (houses != null && houses.size() >= 20) {
			view.showHasMore();
		} else {
			view.showNoMore();
		}

		// The flags set by loadData, refreshData and loadMore choose which view callback receives
		// the items.
		if (mIsLoad) {
			view.loadSuccess(houses);
		} else if (mIsRefresh) {
			view.refreshSuccess(houses);
		} else {
			view.loadMoreSuccess(houses);
		}
	}

	@Override
	public void onError(String errorMsg) {
		// A failed loadMore steps back so the next attempt asks for the same page again.
		if (!mIsLoad && !mIsRefresh && pageNo > 1) {
			pageNo--;
		}
		super.onError(errorMsg);
	}
}
