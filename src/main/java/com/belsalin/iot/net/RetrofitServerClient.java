/*
 * Lazily created singleton that builds Retrofit instances for a given base URL, one with Gson
 * conversion and one with Simple XML conversion, both with RxJava 2 call adapters. Each call
 * builds a fresh OkHttpClient with a 5-second connect timeout, a Stetho network interceptor and a
 * body-level logging interceptor. Nothing is cached between calls, so every call creates new
 * clients and connection pools.
 */
package com.belsalin.iot.net;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * @Description: 网络请求类
 **/

public class RetrofitServerClient {
    private volatile static RetrofitServerClient instance;
    private Retrofit baseRetrofit;
    private static String baseUrl;

    private RetrofitServerClient() {

    }

    /**
     * Double-checked locking: the volatile field publishes the finished instance to other threads,
     * and the second null check inside the lock stops two threads from each creating one.
     */
    public static RetrofitServerClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitServerClient.class) {
                if (instance == null) {
                    instance = new RetrofitServerClient();
                }
            }
        }
        return instance;
    }

    /**
     * 自定义拦截器
     */
    private Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .header("token", "")//填入需要添加到 header 中的内容
                        .build();
                return chain.proceed(request);
            }
        };
    }

    private Interceptor getInterceptor() {
        // BODY level logs headers and full bodies of requests and responses to Logcat under the
        // tag "net response".
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.i("net response", "response==" + message));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public Retrofit retrofit(String baseUrl) {
        // The static field is overwritten on every call, so it holds the most recent base URL.
        RetrofitServerClient.baseUrl = baseUrl;

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(getInterceptor()) //添加打印拦截器
                .build();
        // A JVM system property "brc.host", if set, replaces the argument; Retrofit requires the
        // resulting URL to end with a slash. The result is also kept in baseRetrofit.
        this.baseRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("brc.host", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return baseRetrofit;
    }

    /**
     * Same client setup with XML conversion; the system property is not consulted and the result
     * is not stored.
     */
    public Retrofit retrofit_xml(String baseUrl) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .addInterceptor(getInterceptor()) //添加打印拦截器
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }
}
