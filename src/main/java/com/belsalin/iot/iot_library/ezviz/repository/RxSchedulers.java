/*
 * Two transformers for compose(), one per stream type, put the upstream work on the io scheduler
 * and hand results to the main thread.
 */
package com.belsalin.iot.iot_library.ezviz.repository;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    /**
     * Runs the Single on the io scheduler and delivers on the main thread.
     */
    public static <T> SingleTransformer<T, T> single() {
        // subscribeOn sets where the subscription and its call run, and observeOn sets where the
        // callbacks run, so subscribers may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The same for an Observable.
     */
    public static <T> ObservableTransformer<T, T> apply() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
