/*
 * Installs the shared OkHttp client used by OkHttpUtils requests, with 10-second connect and read
 * timeouts and a HostInterceptor on every request.
 */
package com.belsalin.iot.iot_library.util;

import android.app.Application;

import com.renvelor.brc.net.interceptor.HostInterceptor;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sets up the OkHttp client of the library's OkHttpUtils requests.
 */
public class OkHttpUtil {

    public static void init(Application application) {
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HostInterceptor())
                .build());
    }
}
