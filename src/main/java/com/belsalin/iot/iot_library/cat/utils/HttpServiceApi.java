package com.belsalin.iot.iot_library.cat.utils;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.cat.bean.DoorbellRecord;
import com.belsalin.iot.net.BrcResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The BRC device and doorbell requests of the cat-eye screens, and the Ezviz open API device add.
 */
public interface HttpServiceApi {

    /** The BRC devices of a house. */
    @GET("/devicecenter/api/device/{houseId}/list")
    Observable<BrcResponse<List<DeviceBean>>> getAllDevices(@HeaderMap Map<String, String> headers, @Path("houseId") String houseId);

    /** Registers a device with BRC. */
    @POST("/devicecenter/api/register")
    Observable<BrcResponse<String>> registerDevice(@HeaderMap Map<String, String> headers, @Body JSONObject device);

    /** The registered body of a device, with its deviceProperties. */
    @GET("/devicecenter/api/device/{iotId}/properties")
    Observable<BrcResponse<JSONObject>> getDeviceProp(@HeaderMap Map<String, String> headers, @Path("iotId") String iotId);

    /** Saves a device's registered body with changed deviceProperties. */
    @PUT("/devicecenter/api/device/properties")
    Observable<BrcResponse<String>> updateDeviceProp(@HeaderMap Map<String, String> headers, @Body JSONObject device);

    /** Adds a device to the Ezviz account (accessToken, deviceSerial, validateCode). */
    @FormUrlEncoded
    @POST("api/lapp/device/add")
    Observable<JSONObject> addDeviceToYingshi(@FieldMap Map<String, Object> params);

    /** A page of a doorbell's call records (iotId, page, pageSize). */
    @GET("/homecenter/api/home/fluorite/call/log/list")
    Observable<BrcResponse<List<DoorbellRecord>>> getDoorbellList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> query);

    /** The unread call count of a doorbell ({"unReadNum": n}). */
    @GET("/homecenter/api/home/fluorite/call/log/{iotId}/count")
    Observable<BrcResponse<JSONObject>> getDoorbellStatusNum(@HeaderMap Map<String, String> headers, @Path("iotId") String iotId);

    /** Deletes the call records of a doorbell. */
    @DELETE("/homecenter/api/home/fluorite/call/log/{iotId}")
    Observable<BrcResponse<Object>> deleteDoorbellRecordByIotId(@HeaderMap Map<String, String> headers, @Path("iotId") String iotId);

    /** Marks a call handled. */
    @PUT
    Observable<BrcResponse<Object>> changeDoorbellStatus(@HeaderMap Map<String, String> headers, @Url String url);
}
