/*
 * Requests paged listings for houses, parking and shops in two groups, named RentSellIn and
 * RentSellOut, from the shared ApiService. Every method uses the same chain: the service call, a
 * ResultFilter map into a ListResultBean, the TransformUtils default schedulers, and a
 * DefaultHttpSubscriber that reports to the given RequestCallBack. RentSellIn methods deliver
 * HouseRentSellIn items and RentSellOut methods deliver HouseBean items, so the callback type must
 * match the group. No method depends on another or on the order of calls.
 */
package com.renvelor.brc.mvp.interactor;

import android.support.annotation.NonNull;

import com.renvelor.brc.biz.ApiService;
import com.renvelor.brc.biz.RetrofitManager;
import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.HouseRentSellIn;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.rx.DefaultHttpSubscriber;
import com.renvelor.brc.rx.ResultFilter;
import com.renvelor.brc.rx.TransformUtils;

import rx.Subscription;

public class HouseSelfInteractor {
    /**
     * Read once per interactor from RetrofitManager.getInstance() and used by all six request
     * methods.
     */
    private final ApiService apiService = RetrofitManager.getInstance().getApiService();

    /**
     * Pages by pageIndex and pageSize plus a filter string, and delivers HouseRentSellIn items
     * rather than HouseBean.
     */
    public Subscription queryHouseRentSellIn( int pageIndex, int pageSize,String filter,
                                              @NonNull RequestCallBack<ListResultBean<HouseRentSellIn>> requestCallBack) {
        return apiService.queryHousesRentSellIn(pageIndex, pageSize,filter)
                .map(new ResultFilter<ListResultBean<HouseRentSellIn>>())
                .compose(TransformUtils.<ListResultBean<HouseRentSellIn>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Takes the same arguments as queryHouseRentSellIn but calls the Out endpoint, so its items
     * are HouseBean.
     */
    public Subscription queryHouseRentSellOut( int pageIndex, int pageSize,String filter,
                                              @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryHousesRentSellOut(pageIndex, pageSize,filter)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Parking and shop queries take lastId, lastIdType, rows and a locationCode string instead of
     * pageIndex and pageSize. All four values are forwarded unchanged in this order.
     */
    public Subscription queryParkingRentSellOut(int lastId,int lastIdType, int rows,String locationCode,
                                                @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryParkingRentSellOut(lastId,lastIdType, rows,locationCode)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Has the same arguments and result type as queryParkingRentSellOut; only the ApiService
     * endpoint differs.
     */
    public Subscription queryshopsRentSellOut(int lastId,int lastIdType, int rows,String locationCode,
                                                 @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryshopsRentSellOut(lastId,lastIdType, rows,locationCode)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Uses the lastId-style arguments like the other parking query, but its items are
     * HouseRentSellIn, matching the In group.
     */
    public Subscription queryParkingRentSellIn(int lastId,int lastIdType, int rows,String locationCode,
                                               @NonNull RequestCallBack<ListResultBean<HouseRentSellIn>> requestCallBack) {
        return apiService.queryParkingRentSellIn(lastId,lastIdType, rows,locationCode)
                .map(new ResultFilter<ListResultBean<HouseRentSellIn>>())
                .compose(TransformUtils.<ListResultBean<HouseRentSellIn>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }
    /**
     * Shop counterpart of queryParkingRentSellIn, with the same four forwarded arguments and the
     * same result type.
     */
    public Subscription queryshopsRentSellIn(int lastId,int lastIdType, int rows,String locationCode,
                                               @NonNull RequestCallBack<ListResultBean<HouseRentSellIn>> requestCallBack) {
        return apiService.queryshopsRentSellIn(lastId,lastIdType, rows,locationCode)
                .map(new ResultFilter<ListResultBean<HouseRentSellIn>>())
                .compose(TransformUtils.<ListResultBean<HouseRentSellIn>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

}
