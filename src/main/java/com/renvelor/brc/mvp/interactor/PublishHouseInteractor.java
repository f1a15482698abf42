/*
 * Sends publish requests for houses, parking and shops, plus a find-house request, and fetches
 * region and project lists. The publish and findHouse methods skip the ResultFilter map, so their
 * callbacks receive the whole BaseBean<HouseBean> response, while getArea and queryProjectsInArea
 * map through ResultFilter into plain lists. All methods then apply the TransformUtils default
 * schedulers, subscribe a DefaultHttpSubscriber around the given RequestCallBack, and return its
 * Subscription.
 */
package com.renvelor.brc.mvp.interactor;

import android.support.annotation.NonNull;

import com.renvelor.brc.biz.ApiService;
import com.renvelor.brc.biz.RetrofitManager;
import com.renvelor.brc.mvp.bean.BaseBean;
import com.renvelor.brc.mvp.bean.house.FindHouseParamBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.bean.house.PublishHouseParamBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.rx.DefaultHttpSubscriber;
import com.renvelor.brc.rx.ResultFilter;
import com.renvelor.brc.rx.TransformUtils;

import java.util.List;

import rx.Subscription;

public class PublishHouseInteractor {
    /**
     * Read once per interactor from RetrofitManager.getInstance() and used by every method in this
     * class.
     */
    private final ApiService apiService = RetrofitManager.getInstance().getApiService();

    /**
     * Hands the PublishHouseParamBean to the service unchanged. Because there is no ResultFilter
     * map, the callback gets the BaseBean wrapper itself rather than a bare HouseBean.
     */
    public Subscription publishHouse(PublishHouseParamBean paramBean,
                                     @NonNull RequestCallBack<BaseBean<HouseBean>> requestCallBack) {
        return apiService.publishHouse(paramBean)
                .compose(TransformUtils.<BaseBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));
    }

    /**
     * Takes the same parameter bean type and returns the same unfiltered wrapper as publishHouse,
     * but sends to the parking endpoint.
     */
    public Subscription publishParking(PublishHouseParamBean paramBean,
                                     @NonNull RequestCallBack<BaseBean<HouseBean>> requestCallBack) {
        return apiService.publishParking(paramBean)
                .compose(TransformUtils.<BaseBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));
    }

    /**
     * Same shape as publishParking, sent to the shops endpoint.
     */
    public Subscription publishShops(PublishHouseParamBean paramBean,
                                       @NonNull RequestCallBack<BaseBean<HouseBean>> requestCallBack) {
        return apiService.publishShops(paramBean)
                .compose(TransformUtils.<BaseBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));
    }

    /**
     * Sends the same fixed second argument "1" as HouseTypeListInteractor.getArea, and like it
     * maps the result into a List<RegionBean>.
     */
    public Subscription getArea(String id,@NonNull RequestCallBack<List<RegionBean>> requestCallBack){
        return apiService.getArea(id,"1")
                .map(new ResultFilter<List<RegionBean>>())
                .compose(TransformUtils.<List<RegionBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));
    }

    /**
     * Takes the area id as a string and delivers a plain List<ProjectBean> after the ResultFilter
     * map.
     */
    public Subscription queryProjectsInArea(String id,@NonNull RequestCallBack<List<ProjectBean>> requestCallBack){
        return apiService.queryProjectsInArea(id)
                .map(new ResultFilter<List<ProjectBean>>())
                .compose(TransformUtils.<List<ProjectBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));
    }

    /**
     * Like the publish methods, this skips ResultFilter and delivers BaseBean<HouseBean>; the
     * FindHouseParamBean is forwarded unchanged.
     */
    public Subscription findHouse(FindHouseParamBean paramBean,@NonNull RequestCallBack<BaseBean<HouseBean>> requestCallBack){
        return apiService.findHouse(paramBean)
                .compose(TransformUtils.<BaseBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));
    }
}
