// Stand-in for com.videogo.openapi.EZOpenSDK of the EZVIZ open SDK (not served here; the real one is native).
// No account is logged in to the vendor cloud here (no access token), so account and device requests
// fail with NOT_LOGGED_IN, probes report it in their result, Wi-Fi setup hears from no device and
// players fail to play.
package com.videogo.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.wificonfig.APWifiConfig;

import java.util.List;

public class EZOpenSDK {

    /** The cloud's code for a missing or expired access token: log in again. */
    static final int NOT_LOGGED_IN = 102003;
    /** The code reported when the device's own Wi-Fi hotspot cannot be found. */
    static final int AP_NOT_FOUND = -1;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    /** Peer-to-peer streaming needs a device to stream from; there is none, so the switch changes nothing. */
    public static void enableP2P(boolean enable) {
    }

    static BaseException notLoggedIn() {
        return new BaseException("not logged in to the EZVIZ cloud", NOT_LOGGED_IN);
    }

    public void logout() {
    }

    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(null);
    }

    public List<EZDeviceInfo> getDeviceList(int page, int pageSize) throws BaseException {
        throw notLoggedIn();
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
        throw notLoggedIn();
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
