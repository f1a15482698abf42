/*
 * Builds Retrofit instances for a base URL, one with a Gson converter and one with a SimpleXML
 * converter, both with an RxJava2 adapter so ApiService methods can return Single. Every retrofit
 * or retrofit_xml call builds a fresh OkHttpClient. Each Retrofit therefore has its own logger,
 * timeouts and Cache object, although all the caches use the same directory.
 */
package com.belsalin.iot.iot_library.ezviz.net;

import android.os.Environment;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;


public class RetrofitUtil {

    private final int TIMEOUT = 20;

    private RetrofitUtil() {

    }

    public static RetrofitUtil getInstance() {
        return RetrofitUtilSingletonHolder.instance;
    }

    public Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient())
                .build();
    }

    private OkHttpClient httpClient() {
        File path = Environment.getDownloadCacheDirectory();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger())
                .setLevel(HttpLoggingInterceptor.Level.BODY);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Connect, write and read each time out after TIMEOUT = 20 seconds, and the cache is
        // limited to 10 * 1024 * 1024 = 10,485,760 bytes.
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                // -Dbrc.host=http://127.0.0.1:8080 sends every request to that server instead.
                .addInterceptor(new com.renvelor.brc.net.interceptor.HostInterceptor())
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .cache(new Cache(path.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();
    }

    public Retrofit retrofit_xml(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .client(httpClient())
                .build();
    }

    private static class RetrofitUtilSingletonHolder {
        /**
         * The holder is initialised on the first getInstance call, so the instance is created
         * lazily and once, guarded by the JVM's class initialisation.
         */
        private static final RetrofitUtil instance = new RetrofitUtil();
    }
}
