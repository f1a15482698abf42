/*
 * Loads house lists by type and location, region lists, and several specialised paged lists from
 * the shared ApiService. Each method chains the service call, a ResultFilter map into the
 * callback's type, the TransformUtils default schedulers and a DefaultHttpSubscriber around the
 * RequestCallBack, and returns the Subscription. getArea alone delivers a plain List<RegionBean>;
 * every other method delivers ListResultBean<HouseBean>. The class holds no state besides
 * apiService, so its methods can be called in any order.
 */
package com.renvelor.brc.mvp.interactor;

import android.support.annotation.NonNull;

import com.renvelor.brc.biz.ApiService;
import com.renvelor.brc.biz.RetrofitManager;
import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.rx.DefaultHttpSubscriber;
import com.renvelor.brc.rx.ResultFilter;
import com.renvelor.brc.rx.TransformUtils;

import java.util.List;

import rx.Subscription;

public class HouseTypeListInteractor {
    /**
     * Read once per interactor from RetrofitManager.getInstance() and used by every method below.
     */
    private final ApiService apiService = RetrofitManager.getInstance().getApiService();

    /**
     * Sends pageIndex, pageSize, locationCode and houseType to the endpoint in this order, with
     * locationCode as a string.
     */
    public Subscription queryNewHouses(int pageIndex, int pageSize, String locationCode,int houseType,
                                       @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryNewHouses(pageIndex, pageSize, locationCode,houseType)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Takes the same four arguments as queryNewHouses; only the endpoint differs.
     */
    public Subscription queryRentHouses(int pageIndex, int pageSize, String locationCode,int houseType,
                                       @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryRentHouses(pageIndex, pageSize, locationCode,houseType)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Also takes the same four arguments; the result is the same ListResultBean<HouseBean>
     * wrapper.
     */
    public Subscription querySecondHandHouses(int pageIndex, int pageSize, String locationCode,int houseType,
                                       @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.querySecondHandHouses(pageIndex, pageSize, locationCode,houseType)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * The second argument is fixed at "1", so callers choose only the id.
     * PublishHouseInteractor.getArea sends the identical request.
     */
    public Subscription getArea(String id,@NonNull RequestCallBack<List<RegionBean>> requestCallBack){
        return apiService.getArea(id,"1")
                .map(new ResultFilter<List<RegionBean>>())
                .compose(TransformUtils.<List<RegionBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));
    }

    /**
     * Here locationCode is an int and comes after filter, unlike the String locationCode methods
     * above, so values prepared for those methods need converting first.
     */
    public Subscription queryListNewPlateByPage(int pageIndex, int pageSize, String filter, int locationCode,
                                                 @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryListNewPlateByPage(pageIndex, pageSize, filter,locationCode)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Pages by rows and lastId rather than a page index. maxPrice and minPrice are strings
     * forwarded unparsed, and order and type are ints passed straight through.
     */
    public Subscription queryListInvestmentByPage(int rows, int lastId, String maxPrice, String minPrice, int order, int type,
                                                @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryListInvestmentByPage(rows, lastId, maxPrice, minPrice,order,type)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Takes the four arguments of queryNewHouses and adds parkingIsSell, forwarded last.
     */
    public Subscription queryListChoiceParkingByPage(int pageIndex, int pageSize, String locationCode,int houseType,
                                       int parkingIsSell, @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryListChoiceParkingByPage(pageIndex, pageSize, locationCode,houseType,parkingIsSell)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

}
