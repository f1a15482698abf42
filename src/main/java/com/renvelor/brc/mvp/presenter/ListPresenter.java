/*
 * Loads a paged list of properties, filtered by area and price, for the listing kind the view
 * reports, and serves the three area pickers that supply the area filter. The three entry points
 * set the mIsLoad/mIsRefresh flags and pageNo. doLoadData picks one of six queries and registers
 * it in the shared subscription set. onSuccess uses the flags to choose the view callback and
 * stores the total page count for loadMore. Each region query prepends a placeholder entry with id
 * 0 before filling its picker, and getAreaParam reads the selected ids back when the next listing
 * request is built.
 */
package com.renvelor.brc.mvp.presenter;

import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.mvp.contract.ListContract;
import com.renvelor.brc.mvp.interactor.HouseTypeListInteractor;
import com.renvelor.brc.mvp.presenter.base.BasePresenter;

import java.util.List;

import rx.Subscription;

public class ListPresenter extends BasePresenter<ListContract.View, ListResultBean<HouseBean>> implements ListContract.Presenter {
    private int pageNo = 1;

    private HouseTypeListInteractor interactor = new HouseTypeListInteractor();

    /**
     * 0 until a response arrives, so loadMore before the first success only calls showNoMore.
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
        if (pageNo >= maxPageSize) {
            ListContract.View view = getView();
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
        ListContract.View view = getView();
        if (view == null) {
            return;
        }

        Subscription subscription = null;
        // Kinds 5 and 6 also pass the view's sign, and kind 5 its type as well; the other kinds
        // send only page, size, area and price.
        int houseType = view.getHouseType();
        if (houseType == 1) { //新房
            subscription = interactor.queryNewHouses(pageNo,
                    20,
                    getAreaParam(),getPriceInterval(),this);
        }else if (houseType == 2) {  //二手房
            subscription = interactor.querySecondHandHouses(pageNo,
                    20,
                    getAreaParam(),getPriceInterval(),this);
        }else if (houseType == 3) {  //租房
            subscription = interactor.queryRentHouses(pageNo,
                    20,
                    getAreaParam(),getPriceInterval(),this);
        }else if (houseType == 4) {
            subscription = interactor.queryListNewPlateByPage(pageNo,
                    20,
                    getAreaParam(),getPriceInterval(),this);
        }else if (houseType == 5) {
            subscription = interactor.queryListInvestmentByPage(pageNo,
                    20,
                    getAreaParam(),
                    view.getType(),
                    view.getSign(),
                    getPriceInterval(),this);
        }else if (houseType == 6) {
            subscription = interactor.queryListChoiceParkingByPage(pageNo,
                    20,
                    getAreaParam(),
                    view.getSign(),
                    getPriceInterval(),
                    this);
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onSuccess(ListResultBean<HouseBean> result) {
        super.onSuccess(result);
        ListContract.View view = getView();
        if (view == null) {
            return;
        }
        if (result == null) {
            view.showEmptyView();
            return;
        }
        List<HouseBean> list = result.list;
        // Taken from every success; with totalPages 4, loadMore keeps requesting until pageNo
        // reaches 4.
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

    /**
     * Returns the most specific selected level as a string, checking from province down. Province
     * 0 gives "", province 5 with city 0 gives "5", city 12 with area 0 gives "12", and an area id
     * of 30 gives "30". When the area id is -1 it falls back to the city id if that is not -1.
     * Otherwise, or when there is no view, it returns "1".
     */
    private String getAreaParam() {
        ListContract.View view = getView();
        if (view != null) {
            int countryId = view.getCountryId();
            int cityId = view.getCityId();
            int provinceId = view.getProvinceId();
            if (provinceId == 0) {
                return "";
            }
            if (cityId == 0) {
                return String.valueOf(provinceId);
            }
            if (countryId == 0) {
                return String.valueOf(cityId);
            }
            if (countryId != -1) {
                return String.valueOf(countryId);
            }
            if (cityId != -1) {
                return String.valueOf(cityId);
            }
        }
        return "1";
    }

    private int getPriceInterval() {
        ListContract.View view = getView();
        // Without a view the request is built with 0 as the price range.
        return view != null ? view.getHousePriceRange() : 0;
    }

    @Override
    public void queryProvinces() {
        // An empty parent id is sent for the top level. The callback overrides only onSuccess, so
        // an error leaves the picker unchanged.
        mCompositeSubscription.add(interactor.getArea("", new RequestCallBackImpl() {
            @Override
            public void onSuccess(List<RegionBean> data) {
                ListContract.View view = getView();
                if (data != null && view != null) {
                    RegionBean regionBean = new RegionBean();
                    regionBean.id = 0;
                    regionBean.name = "不限省份";
                    // Inserted at index 0 with id 0, the value that getAreaParam reads as no
                    // choice at that level.
                    data.add(0, regionBean);
                    view.fillProvinces(data);
                }
            }
        }));
    }

    @Override
    public void queryCities() {
        ListContract.View view = getView();
        if (view != null) {
            // The parent id is the view's current province id, which is 0 when the placeholder
            // entry is selected.
            mCompositeSubscription.add(interactor.getArea(String.valueOf(view.getProvinceId()), new RequestCallBackImpl() {
                @Override
                public void onSuccess(List<RegionBean> data) {
                    ListContract.View view = getView();
                    if (data != null && view != null) {
                        RegionBean regionBean = new RegionBean();
                        regionBean.id = 0;
                        regionBean.name = "不限城市";
                        data.add(0, regionBean);
                        view.fillCities(data);
                    }
                }
            }));
        }
    }

    @Override
    public void queryCountries() {
        ListContract.View view = getView();
        if (view != null) {
            // Uses the selected city id as the parent, in the same way that queryCities uses the
            // province id.
            mCompositeSubscription.add(interactor.getArea(String.valueOf(view.getCityId()), new RequestCallBackImpl() {
                @Override
                public void onSuccess(List<RegionBean> data) {
                    // The view is looked up again because it may have detached while the request
                    // was in flight.
                    ListContract.View view = getView();
                    if (data != null && view != null) {
                        RegionBean regionBean = new RegionBean();
                        regionBean.id = 0;
                        regionBean.name = "不限区域";
                        data.add(0, regionBean);
                        view.fillCountries(data);
                    }
                }
            }));
        }
    }

    /**
     * A no-op callback, so the region queries override only onSuccess; beforeRequest and errors
     * are ignored.
     */
    class RequestCallBackImpl implements RequestCallBack<List<RegionBean>> {
        @Override
        public void beforeRequest() {

        }

        @Override
        public void onSuccess(List<RegionBean> data) {

        }

        @Override
        public void onError(String msg) {

        }
    }
}
