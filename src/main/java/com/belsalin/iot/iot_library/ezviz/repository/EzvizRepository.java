/*
 * Exposes Ezviz operations as RxJava Singles. Device listing, probing, adding, deleting and Wi-Fi
 * configuration go through the EZOpenSDK singleton. Token fetching, mirror flip, door unlock and
 * doorbell sound go through an ApiService proxy. SDK calls are wrapped in
 * Single.just("").map(...), so the blocking call happens on subscription, and most chains pass
 * through RxSchedulers.single(). The static INSTANCE is shared state: getInstance creates it once,
 * but the base-URL and XML factories replace it on every call. Later getInstance() callers
 * therefore get whichever repository was built last.
 */
package com.belsalin.iot.iot_library.ezviz.repository;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.entity.OpenSoundBean;
import com.belsalin.iot.iot_library.entity.RemoteControlDoor;
import com.belsalin.iot.iot_library.entity.ResponseStatus;
import com.belsalin.iot.iot_library.ezviz.bean.MirrorFlipBean;
import com.belsalin.iot.iot_library.ezviz.bean.TokenBean;
import com.belsalin.iot.iot_library.ezviz.net.Api;
import com.belsalin.iot.iot_library.ezviz.net.ApiService;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  萤石云仓库
 */
public class EzvizRepository {
    /**
     仓库网络请求接口
     */
    private ApiService apiService;
    /**
     * 单例
     */
    private static volatile EzvizRepository INSTANCE;

    /**
     * 获取单利对象
     *
     * @return EzvizRepository
     */
    public static EzvizRepository getInstance() {
        // Double-checked locking: the volatile field publishes the fully built instance to other
        // threads. The second null check inside the lock stops two racing threads from each
        // constructing one.
        if (INSTANCE == null) {
            synchronized (EzvizRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EzvizRepository();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * 获取单例
     *
     * @return EzvizRepository
     */
    public static EzvizRepository getInstance(String baseUrl) {
        // Replaces the shared instance without locking; every call builds a new ApiService, and
        // with it a new HTTP client, for baseUrl.
        INSTANCE = new EzvizRepository(baseUrl);
        return INSTANCE;
    }
    /**
     * 获取单例
     *
     * @return EzvizRepository
     */
    public static EzvizRepository getInstance_xml(String baseUrl) {
        INSTANCE = new EzvizRepository(baseUrl, true);
        return INSTANCE;
    }
    /**
     * 获取萤石云SDK实例
     *
     * @return EZOpenSDK
     */
    public static EZOpenSDK getOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    public EzvizRepository() {
        this.apiService = Api.getApiService();
        Log.i("EzvizRepository","初始化");
    }

    public EzvizRepository(String baseUrl) {
        this.apiService = Api.getApiService(baseUrl);
        Log.i("EzvizRepository","初始化");
    }

    /**
     * Picks the XML-converting service, so this repository's request bodies and responses are
     * encoded and decoded as XML.
     */
    public EzvizRepository(String baseUrl, boolean isXml) {
        this.apiService = Api.getXmlApiService(baseUrl);
        Log.i("EzvizRepository","初始化");
    }

    /**
     * 请求萤石云设备数据
     *
     * @return RX Single
     */
    public Single<List<EZDeviceInfo>> getDevList() {
        // The empty string is only a trigger, and map discards it before calling the SDK. An
        // exception thrown by the SDK therefore reaches the subscriber's onError rather than the
        // caller.
        return Single.just("")
                .map(string -> getOpenSDK().getDeviceList(0, 30))
                .compose(RxSchedulers.single());
    }
    /**
     * 探测设备信息
     *
     * @return RX Single
     */
    public Single<EZProbeDeviceInfoResult> probeDeviceInfo(String deviceSerial, String validateCode) {
        return Single.just("")
                .map(string -> EZOpenSDK.getInstance().probeDeviceInfo(deviceSerial, validateCode))
                .compose(RxSchedulers.single());
    }

    /**
     * 添加设备
     */

    public Single<Boolean> addDev(String mSerialNoStr, String mVerifyCode){
        return Single.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return getOpenSDK().addDevice(mSerialNoStr, mVerifyCode);
                    }
                })
                .compose(RxSchedulers.single());
    }
    /**
     * 删除设备
     */

    public Single<Boolean> deleteDev(String deviceSerial){
        return Single.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return getOpenSDK().deleteDevice(deviceSerial);
                    }
                })
                .compose(RxSchedulers.single());
    }

    /**
     * 镜像翻转，command 为 0
     */
    public Single<MirrorFlipBean> getMirrorFlip(String accessToken, String deviceSerial, String channelNo) {
        Map<String, String> header = new HashMap<>();
        header.put("Host", "open.ys7.com");
        header.put("Content-Type", "application/x-www-form-urlencoded");
        Map<String, String> body = new HashMap<>();
        body.put("accessToken", accessToken);
        body.put("deviceSerial", deviceSerial);
        body.put("channelNo", channelNo);
        body.put("command", "0");
        // Sends command 0 in the query string. The absolute address passed as @Url overrides
        // whatever base URL this repository was built with.
        return apiService.getMirrorFlip("https://open.ys7.com/api/lapp/device/ptz/mirror", accessToken, deviceSerial, channelNo, "0")
                .compose(RxSchedulers.single());
    }

    /**
     * 从服务器获取萤石云Token
     */
    public Single<TokenBean> token() {
        // The Authorization value and brcid are read when this method runs, not when the returned
        // Single is subscribed.
        return apiService.getEzivzToken(RequestDatas.getAuthorization(), RequestDatas.brcid)
                .compose(RxSchedulers.single());
    }

    /**
     * 从服务器获取萤石云retoken
     */
    public Single<TokenBean> getEzivzRetomeToken() {
        return apiService.getEzivzRetomeToken(RequestDatas.getAuthorization())
                .compose(RxSchedulers.single());
    }

    /**
     * 萤石云开门
     */
    public Single<ResponseStatus> openDoor(JSONObject tokenObj, RemoteControlDoor remoteControlDoor) {
        // tokenObj must carry accessToken and deviceSerial keys; they become the EZO-AccessToken
        // and EZO-DeviceSerial headers.
        String accessToken = tokenObj.getString("accessToken");
        String deviceSerial = tokenObj.getString("deviceSerial");


        // 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        // The time uses the device's default time zone.
        String formDate = formatter.format(new Date());// new Date()为获取当前系统时间

        return apiService.unlock(accessToken, "application/xml",
                deviceSerial, formDate,
                remoteControlDoor)
                .compose(RxSchedulers.single());
    }
    /**
     * 开门铃
     */
    public Single<JSONObject> openSound(JSONObject tokenObj, OpenSoundBean openSoundBean) {
        String accessToken = tokenObj.getString("accessToken");
        String deviceSerial = tokenObj.getString("deviceSerial");


        // 获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        // Same per-call formatting as openDoor: the current local time as yyyy-MM-dd HH:mm:ss goes
        // into the EZO-Date header.
        String formDate = formatter.format(new Date());// new Date()为获取当前系统时间

        return apiService.openSound(accessToken, "application/json",
                deviceSerial, formDate,
                openSoundBean)
                .compose(RxSchedulers.single());
    }

    /**
     * 停止Wi-Fi配置并获得设备信息
     * @param deviceSerial 设备序列号
     * @param validateCode 设备识别码
     */

    public Single<EZProbeDeviceInfoResult> getWifiProbeDeviceInfo(String deviceSerial, String validateCode){
        return Single.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // Wi-Fi configuration is stopped first. Its Boolean result only feeds the
                        // next map and is ignored there, so the probe runs whether or not stopping
                        // succeeded.
                        return getOpenSDK().stopConfigWiFi();
                    }
                })
                .map(new Function<Boolean, EZProbeDeviceInfoResult>() {
                    @Override
                    public EZProbeDeviceInfoResult apply(Boolean aBoolean) throws Exception {
                        return EZOpenSDK.getInstance().probeDeviceInfo(deviceSerial, validateCode);
                    }
                })
                .compose(RxSchedulers.single());
    }

    /**
     * 停止Wi-Fi配置
     */
    public Single<Boolean> stopConfigWiFi(){
        // Unlike the other SDK wrappers, this chain has no RxSchedulers.single() transform.
        // stopConfigWiFi therefore runs on whatever thread subscribes unless the caller adds a
        // scheduler.
        return Single.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return getOpenSDK().stopConfigWiFi();
                    }
                });
    }
}
