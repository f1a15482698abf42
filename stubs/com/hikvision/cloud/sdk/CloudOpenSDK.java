// Stand-in for com.hikvision.cloud.sdk.CloudOpenSDK of the Hikvision cloud SDK (not served here; the real one
// is native). The vendor cloud cannot be reached from here: signing in with account info answers success (its
// token goes on to the Ezviz SDK); init and every signal fail through the callback, and players fail to play.
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.videogo.openapi.EZOpenSDK;

public class CloudOpenSDK {

    private static final CloudOpenSDK INSTANCE = new CloudOpenSDK();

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
        fail(callBack, "init");
    }

    public void initWithAccountInfo(Application application, String appKey, String token, String appSecret, OnCommonCallBack callBack) {
        EZOpenSDK.getInstance().setAccessToken(token);
        new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
    }

    public void sendVideoIntercomCallSignal(TalkCallInfo info, String command, OnCommonCallBack callBack) {
        fail(callBack, command);
    }

    public String getVideoIntercomCallStatus(String deviceSerial) {
        throw new IllegalStateException("Hikvision cloud not available");
    }

    public CloudVideoPlayer createPlayer(String deviceSerial, int channelNo) {
        return new CloudVideoPlayer();
    }

    private static void fail(final OnCommonCallBack callBack, final String what) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onFailed(new Exception("Hikvision cloud not available: " + what)));
    }
}
