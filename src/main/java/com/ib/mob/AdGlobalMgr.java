/*
 * Holds process-wide SDK state. init stores the app key and builds the single instance on its
 * first call; the constructor saves the key to private preferences and starts SdkInitializer.
 * getContext and getInstance throw until init has run, and getAppKey falls back to the stored key
 * when the static field is null.
 */
package com.ib.mob;

import android.content.Context;
import android.content.SharedPreferences;

import com.ib.mob.ua.SdkInitializer;

/**
 * 
 * 全局管理类<br/>
 */
public class AdGlobalMgr {

    /**
     * Static so init can set it before the instance exists. Later init calls replace it in memory
     * only; the preference keeps the key from the first call.
     */
    private static String appKey;
    private SharedPreferences prefs;

    private static AdGlobalMgr instance;
    private static Context appContext;
    private static SdkInitializer sdkInitializer;

    @SuppressWarnings("unused")
    private static boolean initialized = false;

    private AdGlobalMgr(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("__mob_AppKey", Context.MODE_PRIVATE);
        // Persists the key so getAppKey can recover it when the static field is null.
        prefs.edit().putString("AppKey", appKey).commit();
        sdkInitializer = new SdkInitializer(context);
        sdkInitializer.init();
    }

    public static Context getContext() {
        if (instance == null && appContext == null) {
            throw new RuntimeException(
                    "AdGlobalMgr not init. must be init in Application onCreate method.");
        }
        return appContext;
    }

    public static AdGlobalMgr getInstance() {
        getContext();
        return instance;
    }

    /**
     * Only the first call constructs the instance. Repeated calls just overwrite appKey.
     */
    public static void init(Context context, String appKey) {
        AdGlobalMgr.appKey = appKey;
        if (instance == null) {
            instance = new AdGlobalMgr(context);
        }
    }

    /**
     * 获得AppKey
     */
    public String getAppKey() {
        if (appKey == null) {
            appKey = prefs.getString("AppKey", null);
        }
        return appKey;
    }

}
