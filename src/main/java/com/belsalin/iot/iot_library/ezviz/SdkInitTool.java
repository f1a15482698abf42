/*
 * Sets up the CloudOpenSDK and EZOpenSDK behind one lazily created shared instance. initSdk
 * prepares SpTool, turns on TestParams and P2P, then starts account initialisation with the app
 * key and a token read from SpTool. The outcome comes back through a callback and is passed on to
 * the caller's callback. initYunMouSdk repeats only the account initialisation, and logout ends
 * the EZOpenSDK session.
 */
package com.belsalin.iot.iot_library.ezviz;

import android.app.Application;
import android.util.Log;

import com.belsalin.iot.iot_library.ezviz.utils.SpTool;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.videogo.debug.TestParams;
import com.videogo.openapi.EZOpenSDK;

import javax.inject.Singleton;

public class SdkInitTool {

    private static SdkInitTool mSingleton;

    private static final String appKey = "YOUR_APP_KEY";
    private static final String accessToken="YOUR_ACCESS_TOKEN";

    /**
     * The first caller creates the instance inside the lock, and the second null check stops a
     * thread that waited on the lock from creating another. Every later call returns the same
     * object.
     */
    public static SdkInitTool getInstance(){
        if (mSingleton == null) {
            synchronized (javax.inject.Singleton.class) {
                if (mSingleton == null) {
                    mSingleton = new SdkInitTool();
                }
            }
        }
        return mSingleton;
    }


    private SdkInitTool() {
    }

    /**
     * 初始化萤石SDK
     */
    public void initSdk(Application application,  OnCommonCallBack mOnCommonCallBack ) {
        // This runs before SpTool.obtainValue reads the stored token for initWithAccountInfo
        // below.
        SpTool.init(application);
        TestParams.setUse(true);
        EZOpenSDK.enableP2P(true);

        CloudOpenSDK.getInstance().setLogDebugMode(true).setDataCacheEncrypt(false, "123456").initWithAccountInfo(application,appKey,
                SpTool.obtainValue("ezivz_token"),
                 "YOUR_APP_SECRET",
                new OnCommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // Callers may pass null for the callback; the result is then only logged.
                        if (mOnCommonCallBack != null) {
                            mOnCommonCallBack.onSuccess();
                        }
                        Log.d("AppApplication","初始化云眸、萤石成功");
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (mOnCommonCallBack != null) {
                            mOnCommonCallBack.onFailed(e);
                        }
                        Log.d("AppApplication","初始化云眸、萤石失败");
                    }
                });

    }

    /**
     * 云眸登录
     */
    public void initYunMouSdk( Application application,  OnCommonCallBack mOnCommonCallBack){
        // This does the same account initialisation as initSdk but skips SpTool.init, TestParams
        // and the P2P switch.
        CloudOpenSDK.getInstance().setLogDebugMode(true).setDataCacheEncrypt(false, "123456").initWithAccountInfo(application,appKey,
                SpTool.obtainValue("ezivz_token"),
                "YOUR_APP_SECRET",
                new OnCommonCallBack() {
                    @Override
                    public void onSuccess() {
                        if (mOnCommonCallBack != null) {
                            mOnCommonCallBack.onSuccess();
                        }
                        Log.d("AppApplication","初始化云眸、萤石成功");
                    }

                    @Override
                    public void onFailed(Exception e) {
                        if (mOnCommonCallBack != null) {
                            mOnCommonCallBack.onFailed(e);
                        }
                        Log.d("AppApplication","初始化云眸、萤石失败");
                    }
                });
    }

    /**
     * EzivzSdk退出
     */
    public void logout(){
        // Only the EZOpenSDK session is ended; CloudOpenSDK is not touched here.
        EZOpenSDK.getInstance().logout();
    }
}
