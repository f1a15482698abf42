/*
 * Declares the HTTP calls the repository makes as a Retrofit interface, and each method returns an
 * RxJava Single that emits the decoded response body. The two token calls use paths relative to
 * the base URL of whichever Retrofit created the proxy, and they take the caller's Authorization
 * header. getMirrorFlip ignores that base URL because @Url supplies a full address, and its other
 * four arguments travel as query parameters. unlock and openSound send a body plus EZO- headers
 * for token, device serial and date, with the Content-Type chosen by the caller. The body's
 * encoding depends on the converter of the Retrofit behind the proxy.
 */
package com.belsalin.iot.iot_library.ezviz.net;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.entity.OpenSoundBean;
import com.belsalin.iot.iot_library.entity.RemoteControlDoor;
import com.belsalin.iot.iot_library.entity.ResponseStatus;
import com.belsalin.iot.iot_library.ezviz.bean.MirrorFlipBean;
import com.belsalin.iot.iot_library.ezviz.bean.TokenBean;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;


public interface ApiService {
    /**
     * 获取萤石云token
     */
    @POST("membercenter/api/app/fluorite/getAccessToken")
    Single<TokenBean> getEzivzToken(@Header("Authorization") String authorization, @Query("brcId") String brcId);

    /**
     * 获取萤石云可视对讲token
     */
    @POST("communitycenter/api/app/community/getAccessToken")
    Single<TokenBean> getEzivzRetomeToken(@Header("Authorization") String authorization);

    /**
     * 镜像翻转
     *
     * @param url          URL
     * @param accessToken  accessToken
     * @param deviceSerial 设备唯一标识码
     * @param channelNo    通道号
     * @param command      镜像命令
     */
    @POST
    Single<MirrorFlipBean> getMirrorFlip(@Url String url, @Query("accessToken") String accessToken, @Query("deviceSerial") String deviceSerial, @Query("channelNo") String channelNo,
                                         @Query("command") String command);

    /**
     * 萤石云开锁
     */
    @PUT("ISAPI/AccessControl/RemoteControl/door/1")
    Single<ResponseStatus> unlock(@Header("EZO-AccessToken") String EZO_AccessToken, @Header("Content-Type") String ContentType,
                                  @Header("EZO-DeviceSerial") String EZO_DeviceSerial,
                                  @Header("EZO-Date") String EZO_Date, @Body RemoteControlDoor remoteControlDoor);

    /**
     * 打开声音
     */
    @PUT("ISAPI/VideoIntercom/callSignal?format=json")
    Single<JSONObject> openSound(@Header("EZO-AccessToken") String EZO_AccessToken, @Header("Content-Type") String ContentType,
                                 @Header("EZO-DeviceSerial") String EZO_DeviceSerial,
                                 @Header("EZO-Date") String EZO_Date, @Body OpenSoundBean openSoundBean);
}
