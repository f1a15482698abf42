// Stand-in for com.hikvision.cloud.sdk.CloudOpenSDK of the Hikvision cloud SDK (not served here; the real one
// is native). A cloud that is there: signing in with account info answers success (its token goes on to the
// Ezviz SDK); initialising with a token and the video-intercom signals succeed; a door station's call rings until
// it is answered ("onCall") or hung up or rejected ("idle"); init starts with no call answered.
// Players are cameras with no picture (see CloudVideoPlayer).
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.videogo.openapi.EZOpenSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CloudOpenSDK {

    private static final CloudOpenSDK INSTANCE = new CloudOpenSDK();

    /** Call status by device serial, set by the signals sent. */
    private final Map<String, String> callStatus = Collections.synchronizedMap(new HashMap<>());

    public static CloudOpenSDK getInstance() {
        return INSTANCE;
    }

    public CloudOpenSDK setLogDebugMode(boolean debug) {
        return this;
    }

    public CloudOpenSDK setDataCacheEncrypt(boolean encrypt, String key) {
        return this;
    }

    public void init(Application application, String token, OnCommonCallBack callBack) {
        callStatus.clear();
        new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
    }

    public void initWithAccountInfo(Application application, String appKey, String token, String appSecret, OnCommonCallBack callBack) {
        EZOpenSDK.getInstance().setAccessToken(token);
        new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
    }

    public void sendVideoIntercomCallSignal(TalkCallInfo info, String command, OnCommonCallBack callBack) {
        callStatus.put(info.getDeviceSerial(), "answer".equals(command) ? "onCall" : "idle");
        new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
    }

    public String getVideoIntercomCallStatus(String deviceSerial) {
        String status = callStatus.get(deviceSerial);
        return status != null ? status : "ring";
    }

    public CloudVideoPlayer createPlayer(String deviceSerial, int channelNo) {
        return new CloudVideoPlayer();
    }
}
