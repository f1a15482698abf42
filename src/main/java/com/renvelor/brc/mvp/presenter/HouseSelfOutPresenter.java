/*
 * Pages through the current user's own listings for the category the view reports, 20 items per
 * request, and hands each page back to the view. loadData, refreshData and loadMore set the shared
 * mIsLoad/mIsRefresh flags and pageNo, then doLoadData starts a request with this presenter as its
 * callback. onSuccess reads those flags to pick the view callback that receives the page, and
 * records the total page count that later loadMore calls check. onError rolls the page counter
 * back after a failed load-more.
 */
package com.renvelor.brc.mvp.presenter;

import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.contract.HouseSelfContract;
import com.renvelor.brc.mvp.interactor.HouseSelfInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;
import com.renvelor.brc.util.InitUtil;

import java.util.List;

public class HouseSelfOutPresenter extends BasePresenter<HouseSelfContract.View, ListResultBean<HouseBean>> implements HouseSelfContract.Presenter {
    private int pageNo = 1;

    private HouseSelfInteractor interactor = new HouseSelfInteractor();

    /**
     * Total pages from the last successful response; it stays 0 until one arrives, so a loadMore
     * before then calls showNoMore without sending a request.
     */
    private int maxPageSize;

    @Override
    public void loadData() {
        mIsLoad = true;
        mIsRefresh = false;
        pageNo = 1;
        doLoadData();
    }

    @Override
    public void loadMore() {
        // With totalPages 3, pageNo 3 stops here, while pageNo 2 advances to 3 and requests.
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
        if (view == null) {
            return;
        }

        // types 1-3 are houses, 4 is parking, 5 is shops
        if (view.getType() == 1 ||
                view.getType() == 2 ||
                view.getType() == 3) {
            // Type values outside 1-5 start no request and leave the flags and pageNo as just set.
            mCompositeSubscription.add(
                    interactor.queryHouseRentSellOut(
                            pageNo,
                            20,
                            InitUtil.getUserId(),
                            this));
        }else if (view.getType() == 4){
            mCompositeSubscription.add(
                    interactor.queryParkingRentSellOut(
                            pageNo,
                            20,
                            1,
                            InitUtil.getUserId(),
                            this)
            );
        } else if (view.getType() == 5){
            mCompositeSubscription.add(
                    interactor.queryshopsRentSellOut(
                            pageNo,
                            20,
                            1,
                            InitUtil.getUserId(),
                            this)
            );
        }
    }

    @Override
    public void onSuccess(ListResultBean<HouseBean> result) {
        super.onSuccess(result);
        HouseSelfContract.View view = getView();
        if (view == null) {
            return;
        }
        if (result == null) {
            view.showEmptyView();
            return;
        }
        List<HouseBean> list = result.list;
        // Refreshed on every success, including refreshes, so the loadMore limit follows the
        // latest response.
        maxPageSize = result.pageBean.totalPages;

        if (list == null || list.isEmpty()) {
            view.showEmptyView();
        }else {
            view.hideEmptyView();
        }

        //说明还有更多
        if (list == null || list.size() < 20) {
            view.showNoMore();
        }else {
            view.showHasMore();
        }
        //刷新回调
        if (mIsLoad) {
            view.loadSuccess(list);
        }else if (mIsRefresh) {
            view.refreshSuccess(list);
        }else {
            view.loadMoreSuccess(list);
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // A failed load-more keeps the previous page number so the next load-more retries it.
        if (!mIsLoad && !mIsRefresh && pageNo > 1) {
            pageNo--;
        }
    }
}
