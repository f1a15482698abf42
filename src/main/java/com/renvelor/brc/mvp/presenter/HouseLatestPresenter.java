/*
 * Drives a paged list of houses for one view and runs several one-off lookups for it: ads, a city
 * name from coordinates, new policies, projects, activities and recommendations. The list flows
 * from loadData, refreshData or loadMore through doLoadData to the interactor, with this presenter
 * as the callback, and then to onSuccess or onError, which update the view. pageNo, maxPageSize
 * and the inherited mIsLoad/mIsRefresh flags are shared between those steps. The flags set before
 * each request decide in onSuccess whether the results replace the list or are appended to it.
 * Each lookup passes its own anonymous callback, does nothing on error and hands its result to a
 * matching fill method on the view.
 */
package com.renvelor.brc.mvp.presenter;

import android.text.TextUtils;

import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.bean.house.AdBean;
import com.renvelor.brc.mvp.bean.house.CityBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.HouseRecommendListBean;
import com.renvelor.brc.mvp.bean.house.NewPolicyBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.mvp.contract.HouseContract;
import com.renvelor.brc.mvp.interactor.HouseLatestInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;

import java.util.List;

public class HouseLatestPresenter extends BasePresenter<HouseContract.View, ListResultBean<HouseBean>> implements HouseContract.Presenter {

	private int pageNo = 1;
	/**
	 * Total page count from the most recent list response, refreshes included; it stays 0 until
	 * the first response arrives.
	 */
	private int maxPageSize;

	private HouseLatestInteractor interactor = new HouseLatestInteractor();

	@Override
	public void loadADs() {
		interactor.queryAd(new RequestCallBack<List<AdBean>>() {

			@Override
			public void beforeRequest() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(List<AdBean> result) {
				HouseContract.View view = getView();

				if (view != null) {
					view.loadAdSuccess(result);
				}
			}

			@Override
			public void onError(String errorMsg) {

			}
		});
	}

	// 加载数据
	@Override
	public void loadData() {
		mIsLoad = true;
		mIsRefresh = false;
		pageNo = 1;
		doLoadData();
	}

	@Override
	public void loadMore() {
		// Before any response, maxPageSize is 0, so loadMore on page 1 returns without a request.
		// The pageNo != 1 check keeps the "no more" footer hidden in that case. For example, with
		// totalPages 3 and pageNo 3, this shows "no more" and sends no request.
		if (pageNo >= maxPageSize) {
			HouseContract.View view = getView();
			if (view != null && pageNo != 1) {
				view.showNoMore();
			}
			return;
		}
		mIsLoad = false;
		mIsRefresh = false;
		// The page is advanced before the request; onError steps it back if the request fails.
		pageNo++;
		doLoadData();
	}

	// 刷新
	@Override
	public void refreshData() {
		mIsLoad = false;
		mIsRefresh = true;
		pageNo = 1;
		doLoadData();
	}

	/**
	 * The page size is fixed at 20, and onSuccess compares against this value to choose the
	 * footer.
	 */
	private void doLoadData() {
		mCompositeSubscription.add(interactor
				.queryMyOrderHouseHouseResource(pageNo, 20, getSellCity(), this));
	}

	public void onSuccess(ListResultBean<HouseBean> bean) {
		super.onSuccess(bean);
		HouseContract.View view = getView();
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
		// On later pages, a full page of 20 shows "has more" and anything shorter shows "no more".
		// On page 1, an empty result shows no footer, 1 to 19 items show "no more" and 20 or more
		// show "has more". A first page of exactly 20 therefore offers more even when totalPages
		// is 1; loadMore then stops at its page check.
		if (pageNo != 1) {
			if (houses != null && houses.size() >= 20) {
				view.showHasMore();
			} else {
				view.showNoMore();
			}
		} else {
			if (houses != null && !houses.isEmpty()) {
				if (houses.size() < 20) {
					view.showNoMore();
				} else {
					view.showHasMore();
				}
			} else {
				view.showNoFooter();
			}
		}
		// Both a fresh load and a refresh replace the list; only loadMore appends to it.
		if (mIsLoad || mIsRefresh) {
			view.refreshSuccess(houses);
		} else {
			view.loadMoreSuccess(houses);
		}
	}

	@Override
	public void beforeRequest() {

	}

	@Override
	public void onError(String errorMsg) {
		// A failed loadMore steps back so the next attempt asks for the same page again.
		if (!mIsLoad && !mIsRefresh && pageNo > 1) {
			pageNo--;
		}
		super.onError(errorMsg);
	}

	/**
	 * A missing or empty longitude is sent as the literal text "null", while an absent view yields
	 * an empty string; getLatitudes follows the same rule.
	 */
	private String getLongitudes() {
		HouseContract.View view = getView();
		if (view != null) {
			String longitudes = view.getLongitudes();
			return TextUtils.isEmpty(longitudes) ? "null" : longitudes;
		}
		return "";
	}

	private String getLatitudes() {
		HouseContract.View view = getView();
		if (view != null) {
			String latitudes = view.getLatitudes();
			return TextUtils.isEmpty(latitudes) ? "null" : latitudes;
		}
		return "";
	}

	/**
	 * When no view is attached, city 1 is used.
	 */
	private int getSellCity() {
		HouseContract.View view = getView();
		if (view != null) {
			return view.getSellCity();
		}
		return 1;
	}

	@Override
	public void queryCityName() {
		// The coordinates are read once, when the request starts, and the resulting city is given
		// to fillCountries.
		interactor.queryCityName(getLongitudes(), getLatitudes(), new RequestCallBack<CityBean>() {

			@Override
			public void beforeRequest() {

			}

			@Override
			public void onSuccess(CityBean bean) {
				HouseContract.View view = getView();
				if (view != null) {
					view.fillCountries(bean);
				}
			}

			@Override
			public void onError(String errorMsg) {

			}
		});
	}

	@Override
	public void queryNewPolicy() {
		interactor.queryNewPolicy(new RequestCallBack<ListResultBean<NewPolicyBean>>() {

			@Override
			public void beforeRequest() {

			}

			@Override
			public void onSuccess(ListResultBean<NewPolicyBean> bean) {
				HouseContract.View view = getView();
				if (view != null) {
					view.fillNewPolicy(bean.list);
				}
			}

			@Override
			public void onError(String errorMsg) {

			}
		});
	}

	@Override
	public void queryProjectList(String fuzzyName) {
		final HouseContract.View view = getView();
		// The project search uses the view's current sell city together with the caller's fuzzy
		// name, and the matches are passed to fillCityList.
		interactor.queryProjectList(view.getSellCity(), fuzzyName, 1,
				new RequestCallBack<List<ProjectBean>>() {

					@Override
					public void beforeRequest() {

					}

					@Override
					public void onSuccess(List<ProjectBean> beans) {
						HouseContract.View view = getView();
						if (view != null) {
							view.fillCityList(beans);
						}
					}

					@Override
					public void onError(String errorMsg) {

					}
				});
	}

	@Override
	public void queryActivityList(int sellCity) {
		final HouseContract.View view = getView();
		// This request reuses the list's current pageNo rather than keeping its own page counter,
		// and takes the city from its argument, not from the view.
		interactor.queryActivityList(pageNo, 20,
				sellCity, 1,
				new RequestCallBack<ListResultBean<ActivityListBean>>() {

					@Override
					public void beforeRequest() {

					}

					@Override
					public void onSuccess(ListResultBean<ActivityListBean> result) {
						HouseContract.View view = getView();
						// result.list is read before the view is checked, so it is evaluated even
						// when there is no view to fill.
						List<ActivityListBean> beans = result.list;
						if (view != null) {
							view.fillActivityList(beans);
						}
					}

					@Override
					public void onError(String errorMsg) {

					}
				});
	}

	@Override
	public void queryRecommendList() {
		final HouseContract.View view = getView();
		// The recommendations are fetched with no parameters and handed to fillRecommendList.
		interactor.queryRecommendList(new RequestCallBack<List<HouseRecommendListBean>>() {

			@Override
			public void beforeRequest() {

			}

			@Override
			public void onSuccess(List<HouseRecommendListBean> beans) {
				HouseContract.View view = getView();
				if (view != null) {
					view.fillRecommendList(beans);
				}
			}

			@Override
			public void onError(String errorMsg) {

			}
		});
	}
}
