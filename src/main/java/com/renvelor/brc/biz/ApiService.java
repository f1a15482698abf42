package com.renvelor.brc.biz;

import com.renvelor.brc.mvp.bean.BaseBean;
import com.renvelor.brc.mvp.bean.ListResultBean;
import com.renvelor.brc.mvp.bean.house.ActivityListBean;
import com.renvelor.brc.mvp.bean.house.AdBean;
import com.renvelor.brc.mvp.bean.house.CityBean;
import com.renvelor.brc.mvp.bean.house.FindHouseParamBean;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.HouseRecommendListBean;
import com.renvelor.brc.mvp.bean.house.HouseRentSellIn;
import com.renvelor.brc.mvp.bean.house.NewPolicyBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.bean.house.PublishHouseParamBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api请求接口
 */
public interface ApiService {

    /**
     * 获取城市名称
     * @param longitude 经度
     * @param latitude 纬度
     */
    @GET("api/query/division/{longitudes}/{latitudes}/city")
    Observable<BaseBean<CityBean>> queryCityName(
            @Path("longitudes") String longitude,
            @Path("latitudes") String latitude
    );

    /**
     * 获取活动列表
     * @param page
     * @param pageSize
     * @param city 城市ID
     * @param sign
     */
    @GET("api/activity/list")
    Observable<BaseBean<ListResultBean<ActivityListBean>>> queryActivityList(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("city") int city,
            @Query("sign") int sign);

    /**
     * 获取区域
     * @param parentId 区域ID
     * @param status
     */
    @GET("api/area/tree")
    Observable<BaseBean<List<RegionBean>>> getArea(
            @Query("parentId") String parentId,
            @Query("status") String status
    );

    // ---- 楼盘广场 -----------------------------

    /**
     * 最新楼盘
     * @param page 页码
     * @param pageSize 每页数量
     * @param city
     * @return
     */
    @GET("api/house/listByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryLatestHouses(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("city") int city);

    /**
     * 二手房
     * @param page 页码
     * @param pageSize 每页数量
     * @param areaId
     * @param priceInterval
     * @return
     */
    @GET("api/house/listHandHouseByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> querySecondHandHouses(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("areaId") String areaId,
            @Query("priceInterval") int priceInterval);

    /**
     * 出租房
     * @param page 页码
     * @param pageSize 每页数量
     * @param areaId
     * @param priceInterval
     * @return
     */
    @GET("api/house/listLeaseHouseByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryRentHouses(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("areaId") String areaId,
            @Query("priceInterval") int priceInterval);

    /**
     * 新房
     * @param page 页码
     * @param pageSize 每页数量
     * @param areaId
     * @param priceInterval
     * @return
     */
    @GET("api/house/listNewHouseByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryNewHouses(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("areaId") String areaId,
            @Query("priceInterval") int priceInterval);

    /**
     * 投资房
     * @param page 页码
     * @param pageSize 每页数量
     * @param areaId
     * @param type
     * @param sign
     * @param priceInterval
     * @return
     */
    @GET("api/house/listInvestmentByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryListInvestmentByPage(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("areaId") String areaId,
            @Query("type") String type,
            @Query("sign") int sign,
            @Query("priceInterval") int priceInterval);

    /**
     * 新盘列表
     * @param page 页码
     * @param pageSize 每页数量
     * @param areaId
     * @param priceInterval
     * @return
     */
    @GET("api/house/listNewPlateByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryListNewPlateByPage(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("areaId") String areaId,
            @Query("priceInterval") int priceInterval);

    /**
     *  车位列表
     * @param page 页码
     * @param pageSize 每页数量
     * @param areaId
     * @param sign
     * @param priceInterval
     * @return
     */
    @GET("api/house/listChoiceParkingByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryListChoiceParkingByPage(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("areaId") String areaId,
            @Query("sign") int sign,
            @Query("priceInterval") int priceInterval);

    /**
     * 获得广告图片
     * @return
     */
    @GET("api/house/picture/listByPage")
    Observable<BaseBean<List<AdBean>>> queryAd();

    /**
     * 我要出售 楼盘选择
     * @param name 楼盘关键字
     * @return
     */
    @GET("api/query/project/{areaId}/{name}/list/{sign}")
    Observable<BaseBean<List<ProjectBean>>> queryProjectList(
            @Path("areaId") int areaId,
            @Path("name") String name,
            @Path("sign") int sign
    );

    /**
     * 我要发布 楼盘名称列表
     */
    @GET("house/v1/project/get/listProject/{areaId}")
    Observable<BaseBean<List<ProjectBean>>> queryProjectsInArea(@Path("areaId") String areaId);

    // 找房
    @POST("api/house/save/customer")
    Observable<BaseBean<HouseBean>> findHouse(@Body FindHouseParamBean body);

    // 发布楼盘
    @POST("api/house/save/house")
    Observable<BaseBean<HouseBean>> publishHouse(@Body PublishHouseParamBean body);

    // 发布车位
    @POST("api/house/save/parking")
    Observable<BaseBean<HouseBean>> publishParking(@Body PublishHouseParamBean body);

    // 发布商铺
    @POST("api/house/save/shops")
    Observable<BaseBean<HouseBean>> publishShops(@Body PublishHouseParamBean body);

    /**
     * 获取首页新政策
     * @return
     */
    @GET("api/new/policy/list")
    Observable<BaseBean<ListResultBean<NewPolicyBean>>> queryNewPolicy();

    /**
     * 楼盘广场文章列表
     * @return
     */
    @GET("api/recommend/list")
    Observable<BaseBean<List<HouseRecommendListBean>>> queryRecommendList();

    /**
     * 获取首页最新发布
     */
    @GET("/api/home/listByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryListByPage(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("cityId") int city,
            @Query("sign") String sign,
            @Query("projectId") String projectId,
            @Query("projectName") String projectName
    );

    /**
     * 个人中心 我的商铺的出售
     * @param page 页码
     * @param pageSize 每页数量
     * @param creationUser
     * @return
     */
    @GET("api/my/shops/listByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryshopsRentSellOut(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("sign") int sign,
            @Query("creationUser") String creationUser
    );

    /**
     * 个人中心 我的楼盘的出售
     * @param page 页码
     * @param pageSize 每页数量
     * @param creationUser
     * @return
     */
    @GET("api/house/supply/listByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryHousesRentSellOut(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("creationUser") String creationUser
    );

    /**
     * 个人中心 我的车位的出售
     * @param page
     * @param pageSize
     * @param creationUser
     * @param sign
     * @return
     */
    @GET("api/my/parking/listByPage")
    Observable<BaseBean<ListResultBean<HouseBean>>> queryParkingRentSellOut(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("sign") int sign,
            @Query("creationUser") String creationUser
    );

    /**
     * 个人中心 我的商铺的求购求租
     * @param page
     * @param pageSize
     * @param creationUser
     * @return
     */
    @GET("api/my/shops/listByPage")
    Observable<BaseBean<ListResultBean<HouseRentSellIn>>> queryshopsRentSellIn(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("sign") int sign,
            @Query("creationUser") String creationUser
    );

    /**
     * 个人中心 我的楼盘的想要
     * @param page
     * @param pageSize
     * @param creationUser
     * @return
     */
    @GET("api/house/demand/listByPage")
    Observable<BaseBean<ListResultBean<HouseRentSellIn>>> queryHousesRentSellIn(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("creationUser") String creationUser
    );

    /**
     * 个人中心 我的车位的求购求租
     * @param page
     * @param pageSize
     * @param creationUser
     * @return
     */
    @GET("api/my/parking/listByPage")
    Observable<BaseBean<ListResultBean<HouseRentSellIn>>> queryParkingRentSellIn(
            @Query("p.page") int page,
            @Query("p.pageSize") int pageSize,
            @Query("sign") int sign,
            @Query("creationUser") String creationUser
    );
}
