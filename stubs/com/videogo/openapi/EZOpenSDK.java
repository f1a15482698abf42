// Stand-in for com.videogo.openapi.EZOpenSDK of the EZVIZ open SDK (not served here; the real one is native).
// The vendor cloud is not here. Once an access token is set (the Hikvision cloud SDK's sign-in hands it on)
// and the system property brc.host is set, the device list and a camera's video level are asked of that server
// (POST /api/lapp/device/list, form accessToken, pageStart, pageSize; POST /api/lapp/device/video/level, form
// accessToken, deviceSerial, cameraNo, videoLevel; reply {"code": "200", "msg", "data"}, another code fails with it).
// Other account and device requests fail with NOT_LOGGED_IN, probes report it in their result and Wi-Fi setup hears
// from no device; players play with no picture (see EZPlayer).
package com.videogo.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.wificonfig.APWifiConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EZOpenSDK {

    /** The cloud's code for a missing or expired access token: log in again. */
    static final int NOT_LOGGED_IN = 102003;
    /** The code reported when the device's own Wi-Fi hotspot cannot be found. */
    static final int AP_NOT_FOUND = -1;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private volatile String accessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    /** Peer-to-peer streaming needs a device to stream from; there is none, so the switch changes nothing. */
    public static void enableP2P(boolean enable) {
    }

    static BaseException notLoggedIn() {
        return new BaseException("not logged in to the EZVIZ cloud", NOT_LOGGED_IN);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void logout() {
        accessToken = null;
    }

    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public List<EZDeviceInfo> getDeviceList(int page, int pageSize) throws BaseException {
        return new Gson().fromJson(ask("/api/lapp/device/list", "pageStart", String.valueOf(page), "pageSize", String.valueOf(pageSize))
                .get("data"), new TypeToken<List<EZDeviceInfo>>() { }.getType());
    }

    /** Posts the access token and the name/value pairs to brc.host's path; the reply when its code is 200. */
    private JsonObject ask(String path, String... fields) throws BaseException {
        String host = System.getProperty("brc.host");
        if (accessToken == null || accessToken.isEmpty() || host == null) {
            throw notLoggedIn();
        }
        FormBody.Builder form = new FormBody.Builder().add("accessToken", accessToken);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(HttpUrl.get(host).resolve(path)).post(form.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JsonObject reply = new Gson().fromJson(response.body().string(), JsonObject.class);
            String code = reply.get("code").getAsString();
            if (!"200".equals(code)) {
                throw new BaseException(reply.has("msg") ? reply.get("msg").getAsString() : code, Integer.parseInt(code));
            }
            return reply;
        } catch (IOException | RuntimeException e) {
            throw new BaseException("EZVIZ cloud request failed: " + e, -1);
        }
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        throw notLoggedIn();
    }

    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        throw notLoggedIn();
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        throw notLoggedIn();
    }

    public boolean setDeviceName(String deviceSerial, String name) throws BaseException {
        throw notLoggedIn();
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        ask("/api/lapp/device/video/level", "deviceSerial", deviceSerial, "cameraNo", String.valueOf(cameraNo),
                "videoLevel", String.valueOf(videoLevel));
        return true;
    }

    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        return new EZProbeDeviceInfoResult(null, notLoggedIn());
    }

    /** Sends the Wi-Fi settings out for a device to pick up; with no device listening, no status ever comes back. */
    public boolean startConfigWifi(Context context, String deviceSerial, String ssid, String password,
                                   EZConstants.EZWiFiConfigMode mode, EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        return true;
    }

    public boolean stopConfigWiFi() {
        return true;
    }

    public void startAPConfigWifiWithSsid(String ssid, String password, String deviceSerial, String verifyCode,
                                          final APWifiConfig.APConfigCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.OnError(AP_NOT_FOUND));
    }

    public void stopAPConfigWifiWithSsid() {
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer();
    }

    /** Device pictures are encrypted with the device's verify code; without the vendor's cipher they cannot be read. */
    public byte[] decryptData(byte[] data, String verifyCode) {
        return null;
    }
}
