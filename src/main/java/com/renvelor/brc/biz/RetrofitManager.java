/*
 * Builds the Retrofit client once and hands out its ApiService. getInstance creates the single
 * manager on first use, and its constructor wires OkHttp with HostInterceptor, Gson for bodies and
 * RxJava for call results.
 */
package com.renvelor.brc.biz;

import com.renvelor.brc.net.interceptor.HostInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the house rent/sell backend: JSON bodies, calls as RxJava Observables.
 */
public class RetrofitManager {
    /**
     * Retrofit requires a base URL that ends in "/", and the relative paths of ApiService resolve
     * against it.
     */
    private static final String BASE_URL = "https://house.example/";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RetrofitManager sInstance;
    private final ApiService mApiService;

    private RetrofitManager() {
        mApiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                // -Dbrc.host=http://127.0.0.1:8080 sends every request to that server instead (as AppContext does).
                .client(new okhttp3.OkHttpClient.Builder().addInterceptor(new HostInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static RetrofitManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from building two clients.
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
