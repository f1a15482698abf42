package com.belsalin.iot.iot_library.util;

import android.app.Application;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Sets up the OkHttp client of the library's OkHttpUtils requests.
 */
public class OkHttpUtil {

    /** -Dbrc.host=http://127.0.0.1:8080 sends every request to that server instead; read per request. */
    public static final Interceptor HOST = chain -> {
        String host = System.getProperty("brc.host");
        if (host == null) {
            return chain.proceed(chain.request());
        }
        HttpUrl to = HttpUrl.get(host);
        return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
    };

    public static void init(Application application) {
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(HOST)
                .build());
    }
}
