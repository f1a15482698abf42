// Stand-in for com.zhy.http.okhttp.OkHttpUtils (okhttputils by zhy): request builders over OkHttp 3, results on the
// main looper.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Offers only get, postString, put and delete; the library also has form, file, head and patch
 * builders and cancelling by tag.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client != null ? client : new OkHttpClient();
    }

    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        if (instance == null) instance = new OkHttpUtils(client);
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }

    public Handler getDelivery() { return delivery; }

    public static OkHttpRequestBuilder get() { return new OkHttpRequestBuilder("GET"); }
    public static OkHttpRequestBuilder postString() { return new OkHttpRequestBuilder("POST"); }
    public static OkHttpRequestBuilder put() { return new OkHttpRequestBuilder("PUT"); }
    public static OkHttpRequestBuilder delete() { return new OkHttpRequestBuilder("DELETE"); }
}
