// Stand-in for com.lzy.okhttputils.OkHttpUtils (okhttputils 1.x): request builders over OkHttp 3, results on the main looper.
package com.lzy.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.DeleteRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okhttputils.request.PutRequest;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private static Application context;
    /**
     * A default OkHttpClient keeps OkHttp's 10-second timeouts, where okhttputils sets its own
     * longer ones.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
        return instance;
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        // This gives null before init, where okhttputils throws and asks for init in the
        // Application.
        return context;
    }

    public static GetRequest get(String url) { return new GetRequest(url); }
    public static PostRequest post(String url) { return new PostRequest(url); }
    public static PutRequest put(String url) { return new PutRequest(url); }
    public static DeleteRequest delete(String url) { return new DeleteRequest(url); }

    public OkHttpClient getOkHttpClient() { return okHttpClient; }
    public Handler getDelivery() { return delivery; }
    public HttpHeaders getCommonHeaders() { return commonHeaders; }

    public OkHttpUtils addInterceptor(Interceptor interceptor) {
        okHttpClient = okHttpClient.newBuilder().addInterceptor(interceptor).build();
        return this;
    }

    public OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
