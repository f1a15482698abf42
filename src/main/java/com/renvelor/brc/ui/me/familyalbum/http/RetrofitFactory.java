/*
 * Builds the Retrofit service for the album endpoints once per process. An OkHttp client with
 * 15-second connect and read timeouts runs HeaderInterceptor and then HostInterceptor on every
 * call. Gson turns bodies into beans, and the RxJava2 adapter makes each call an Observable.
 * getInstance creates the singleton lazily, and getApiService hands out the one AlbumApi built in
 * the constructor.
 */
package com.renvelor.brc.ui.me.familyalbum.http;

import com.renvelor.brc.net.interceptor.HostInterceptor;
import com.renvelor.brc.ui.me.familyalbum.http.api.AlbumApi;
import com.renvelor.brc.ui.me.familyalbum.http.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the family album, on the smart-life server. */
public class RetrofitFactory {
    /**
     * Must end with '/', which Retrofit's baseUrl requires; the relative AlbumApi paths resolve
     * beneath it, so 'spc-server-cbo/...' lands under '/spc/'.
     */
    public static final String BASE_URL = "https://smartlife.service.example/spc/";
    private static RetrofitFactory instance;
    private final AlbumApi apiService;

    private RetrofitFactory() {
        // Application interceptors run in the order added, so HeaderInterceptor sets the appId,
        // timestamp and sign headers before HostInterceptor sees the request.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new HostInterceptor())
                .build();
        apiService = new Retrofit.Builder().baseUrl(BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(AlbumApi.class);
    }

    /**
     * Synchronized on the class, so concurrent first calls still build only one client and one
     * service.
     */
    public static synchronized RetrofitFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitFactory();
        }
        return instance;
    }

    public AlbumApi getApiService() {
        return apiService;
    }
}
