/*
 * Each request method calls requestFail on the caller's thread before it returns, so
 * requestSuccess is never reached, and trackUrl ignores its URL.
 */
package com.ib.mob.ad.core;

import android.util.DisplayMetrics;

import com.ib.mob.AdGlobalMgr;

/**
 * Client of the ad service. No ad service is there: ad, weather and image requests answer that
 * nothing is available, and nothing is tracked, so an AdView stays hidden.
 */
public class AdNetwork {

    public interface RequestCallback {
        void requestSuccess(Object result);

        void requestFail(Exception t);
    }

    public static void requestAd(String zoneId, int adType, RequestCallback callback) {
        // The zone id and ad type are not read; every call fails the same way.
        callback.requestFail(new Exception("No ad available."));
    }

    public static void requestWeather(String json, RequestCallback callback) {
        callback.requestFail(new Exception("No weather available."));
    }

    public static void loadImage(String url, RequestCallback callback) {
        callback.requestFail(new Exception("No image available."));
    }

    public static void trackUrl(String url) {
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Needs AdGlobalMgr to hold a context, because the metrics come from that context's
        // resources.
        return AdGlobalMgr.getContext().getResources().getDisplayMetrics();
    }
}
