/*
 * Adapts an Observer of BaseRespBean so that subclasses implement only onSuccess, which receives
 * the data of answers whose isSuccess holds. Unsuccessful answers and stream errors are only
 * logged, and subclasses get no callback for them.
 */
package com.renvelor.brc.ui.me.familyalbum.http.rx;

import android.util.Log;

import com.renvelor.brc.ui.me.familyalbum.bean.res.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Hands the data of a successful answer to onSuccess; failures are logged. */
public abstract class BaseObserver<T> implements Observer<BaseRespBean<T>> {

    /**
     * Runs on whichever scheduler the stream is observed on; the shown callers observe on the main
     * thread.
     */
    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseRespBean<T> resp) {
        if (resp.isSuccess()) {
            onSuccess(resp.getData());
        } else {
            Log.e("BaseObserver", "failed: " + resp.getCode() + " " + resp.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "error", e);
    }

    @Override
    public void onComplete() {
    }
}
