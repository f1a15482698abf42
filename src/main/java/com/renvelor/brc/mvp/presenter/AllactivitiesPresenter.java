/*
 * Loads a paged list of activities for the view's city, 20 per page, and routes each reply to
 * first-load, refresh or load-more handling. loadData, refreshData and loadMore set the base-class
 * flags mIsLoad and mIsRefresh, then doLoadData asks HouseLatestInteractor for a page. onSuccess
 * reads the same flags to pick the view callback, so the flags from the latest call decide where a
 * reply goes.
 */
package com.renvelor.brc.mvp.presenter;

import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.contract.AllActivitiesContract;
import com.renvelor.brc.mvp.interactor.HouseLatestInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;

import java.util.List;

import rx.Subscription;

public class AllactivitiesPresenter  extends BasePresenter<AllActivitiesContract.View, ListResultBean<ActivityListBean>> implements
        AllActivitiesContract.Presenter{

    /**
     * Last page shown; it advances only when a load-more reply arrives, so a failed load-more
     * retries the same page.
     */
    private int pageNo = 1;
    /**
     * Total pages from the last reply; it is 0 until the first success, so loadMore before then
     * only reports no more.
     */
    private int maxPageSize;
    private HouseLatestInteractor interactor = new HouseLatestInteractor();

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
            AllActivitiesContract.View mView = getView();
            if (mView != null) {
                mView.showNoMore();
            }
            return;
        }
        mIsLoad = false;
        mIsRefresh = false;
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
        AllActivitiesContract.View mView = getView();

        if (mView == null) {
            return;
        }

        // First load and refresh fetch page 1; load-more fetches the next page, e.g. pageNo 2
        // requests page 3.
        int requestPage = (mIsLoad || mIsRefresh) ? pageNo : pageNo + 1;
        Subscription subscription = interactor.queryActivityList(requestPage, 20, mView.getCityId(), 2, AllactivitiesPresenter.this);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onSuccess(ListResultBean<ActivityListBean> value) {
        super.onSuccess(value);

        AllActivitiesContract.View mView = getView();
        if (mView == null) {
            return;
        }

        if (value == null) {
            mView.showEmptyView();
            return;
        }

        List<ActivityListBean> houses = value.list;
        maxPageSize = value.pageBean.totalPages;

        if (houses == null || houses.isEmpty()) {
            mView.showEmptyView();
        } else {
            mView.hideEmptyView();
        }
        // A full page of 20 suggests more may follow; this check is separate from the totalPages
        // limit used in loadMore.
        if (houses != null && houses.size() >= 20) {
            mView.showHasMore();
        } else {
            mView.showNoMore();
        }
        if (mIsLoad) {
            mView.loadSuccess(houses);
        } else if (mIsRefresh) {
            mView.refreshSuccess(houses);
        } else {
            pageNo++;
            mView.loadMoreSuccess(houses);
        }
    }
}
