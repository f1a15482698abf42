/*
 * Runs a paged house search whose filters (sign, project id, project name and sell city) are read
 * from the view at every request. Changing the filters and calling loadData therefore reruns the
 * search from page 1. Paging follows the same pageNo/maxPageSize pattern with the inherited flags,
 * but onSuccess tells all three cases apart: loadSuccess, refreshSuccess and loadMoreSuccess. A
 * fuzzy project-name lookup fills a separate list of projects.
 */
package com.renvelor.brc.mvp.presenter;

import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.mvp.contract.HouseSearchContract;
import com.renvelor.brc.mvp.interactor.HouseLatestInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;

import java.util.List;

public class HouseSearchPresenter extends BasePresenter<HouseSearchContract.View, ListResultBean<HouseBean>> implements HouseSearchContract.Presenter {

	private int pageNo = 1;
	private int maxPageSize;

	private HouseLatestInteractor interactor = new HouseLatestInteractor();

	@Override
	public void beforeRequest() {
		super.beforeRequest();
	}

	@Override
	public void loadMore() {
		// Because maxPageSize starts at 0, "no more" is shown here even before the first response
		// arrives.
		if (pageNo >= maxPageSize) {

			HouseSearchContract.View view = getView();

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
	public void loadData() {
		mIsLoad = true;
		mIsRefresh = false;
		pageNo = 1;
		doLoadData();
	}

	private void doLoadData() {
		HouseSearchContract.View view = getView();

		// Without a view, no request is made because the filters cannot be read.
		if (view == null) return;

		mCompositeSubscription.add(
				interactor.queryListByPage(pageNo, 20, getSellCity(),
						view.getSign(), view.getProjectId(), view.getProjectName(),
						this)
		);
	}

	@Override
	public void refreshData() {
		mIsLoad = false;
		mIsRefresh = true;
		pageNo = 1;
		doLoadData();
	}

	private int getSellCity() {
		HouseSearchContract.View view = getView();
		if (view != null) {
			return view.getSellCity();
		}
		return 1;
	}

	@Override
	public void queryProjectList(String fuzzyName) {
		HouseSearchContract.View view = getView();
		interactor.queryProjectList(view.getSellCity(), fuzzyName, 1, new
				RequestCallBack<List<ProjectBean>>() {

					@Override
					public void beforeRequest() {

					}

					@Override
					public void onSuccess(List<ProjectBean> beans) {
						HouseSearchContract.View view = getView();
						if (view != null) {
							// An empty match list shows the empty view instead of filling the
							// project list.
							if (beans.size() > 0) {
								view.fillProjectList(beans);
							} else {
								view.showEmptyView();
							}
						}
					}

					@Override
					public void onError(String errorMsg) {

					}
				});
	}

	public void onSuccess(ListResultBean<HouseBean> bean) {
		super.onSuccess(bean);
		HouseSearchContract.View view = getView();
		if (view == null) {
			return;
		}

		if (bean == null) {
			view.showEmptyView();
			return;
		}

		final List<HouseBean> houses = bean.list;

		maxPageSize = bean.pageBean.totalPages;

		if (houses == null || houses.isEmpty()) {
			view.showEmptyView();
		} else {
			view.hideEmptyView();
		}

		// The footer depends only on the size of this page: 20 or more items shows "has more", so
		// 7 items shows "no more".
		if (houses != null && houses.size() >= 20) {
			view.showHasMore();
		} else {
			view.showNoMore();
		}

		// The flags map in order to a first load, a pull-to-refresh and an appended page.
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
