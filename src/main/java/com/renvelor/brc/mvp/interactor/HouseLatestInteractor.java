/*
 * Wraps requests to the shared ApiService for ads, house listings, a city lookup, policy news,
 * projects, activities and recommendations, one public method per request. Each method builds the
 * same chain: the service call, a map through ResultFilter into the callback's type, the
 * TransformUtils default schedulers, then a subscription with a DefaultHttpSubscriber that passes
 * results to the given RequestCallBack. The methods share only the apiService field and need no
 * call order. Each returns its Subscription, which the caller can unsubscribe to stop further
 * delivery to the callback.
 */
package com.renvelor.brc.mvp.interactor;

import android.support.annotation.NonNull;

import com.renvelor.brc.biz.ApiService;
import com.renvelor.brc.biz.RetrofitManager;
import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.bean.house.AdBean;
import com.renvelor.brc.mvp.bean.house.CityBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.HouseRecommendListBean;
import com.renvelor.brc.mvp.bean.house.NewPolicyBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.callBack.RequestCallBack;
import com.renvelor.brc.rx.DefaultHttpSubscriber;
import com.renvelor.brc.rx.ResultFilter;
import com.renvelor.brc.rx.TransformUtils;

import java.util.List;

import rx.Subscription;

public class HouseLatestInteractor {
    /**
     * Read from RetrofitManager.getInstance() once, when the interactor is constructed, and then
     * used by every request method in this class.
     */
    private final ApiService apiService = RetrofitManager.getInstance().getApiService();

    /**
     * Takes no query arguments; the callback receives the List<AdBean> that the ResultFilter map
     * produces.
     */
    public Subscription queryAd(@NonNull RequestCallBack<List<AdBean>> requestCallBack) {
        // The chain runs in three steps: map the response through ResultFilter into the callback's
        // type, apply the shared schedulers, then subscribe a DefaultHttpSubscriber wrapping the
        // callback. The type argument on map, on compose and on the callback must agree, or the
        // chain will not compile.
        return apiService.queryAd()
                .map(new ResultFilter<List<AdBean>>())
                .compose(TransformUtils.<List<AdBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Sends pageIndex, pageSize and type to apiService.queryLatestHouses in that order, with no
     * checks, so a zero or negative page value is forwarded as it is.
     */
    public Subscription queryMyOrderHouseHouseResource(int pageIndex, int pageSize, int type,
                                                       @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryLatestHouses(pageIndex, pageSize, type)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Both ids are passed as strings without checks, and the callback receives a single CityBean
     * rather than a list.
     */
    public Subscription queryCityName(String provinceId, String cityId,
                                      @NonNull RequestCallBack<CityBean> requestCallBack) {
        return apiService.queryCityName(provinceId, cityId)
                .map(new ResultFilter<CityBean>())
                .compose(TransformUtils.<CityBean>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Delivers a ListResultBean of NewPolicyBean, the paged-list wrapper used by several methods
     * here, although no paging arguments are sent.
     */
    public Subscription queryNewPolicy(@NonNull RequestCallBack<ListResultBean<NewPolicyBean>>
                                               requestCallBack) {
        return apiService.queryNewPolicy()
                .map(new ResultFilter<ListResultBean<NewPolicyBean>>())
                .compose(TransformUtils.<ListResultBean<NewPolicyBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Forwards cityUserId, keywords and isNew in that order and delivers a plain
     * List<ProjectBean>, not a ListResultBean.
     */
    public Subscription queryProjectList(int cityUserId, String keywords, int isNew,
                                         @NonNull RequestCallBack<List<ProjectBean>> requestCallBack) {
        return apiService.queryProjectList(cityUserId, keywords,isNew)
                .map(new ResultFilter<List<ProjectBean>>())
                .compose(TransformUtils.<List<ProjectBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Here categoryId and userId come before pageIndex and pageSize, matching the argument order
     * of apiService.queryActivityList.
     */
    public Subscription queryActivityList(int categoryId, int userId, int pageIndex, int pageSize,
                                           @NonNull RequestCallBack<ListResultBean<ActivityListBean>> requestCallBack) {
        return apiService.queryActivityList(categoryId,userId,pageIndex,pageSize)
                .map(new ResultFilter<ListResultBean<ActivityListBean>>())
                .compose(TransformUtils.<ListResultBean<ActivityListBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Takes no arguments and delivers List<HouseRecommendListBean> through the same filter and
     * schedulers.
     */
    public Subscription queryRecommendList( @NonNull RequestCallBack<List<HouseRecommendListBean>> requestCallBack) {
        return apiService.queryRecommendList()
                .map(new ResultFilter<List<HouseRecommendListBean>>())
                .compose(TransformUtils.<List<HouseRecommendListBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }

    /**
     * Forwards six values in their declared order to apiService.queryListByPage. Only cityId is an
     * int; districtId, sort and filter are strings passed through unchanged, so their format is
     * whatever the caller builds.
     */
    public Subscription queryListByPage(int pageIndex, int pageSize, int cityId,String districtId,String sort,String filter,
                                        @NonNull RequestCallBack<ListResultBean<HouseBean>> requestCallBack) {
        return apiService.queryListByPage(pageIndex, pageSize, cityId,districtId,sort,filter)
                .map(new ResultFilter<ListResultBean<HouseBean>>())
                .compose(TransformUtils.<ListResultBean<HouseBean>>defaultSchedulers())
                .subscribe(new DefaultHttpSubscriber<>(requestCallBack));

    }



}
