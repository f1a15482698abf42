/*
 * Shared RxJava thread switching for network Observables.
 */
package com.belsalin.iot.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxScheduler {
    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ObservableIoMainThread() {
        // Apply it with compose: upstream work such as the network call runs off the main thread,
        // so subscribers can update views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
