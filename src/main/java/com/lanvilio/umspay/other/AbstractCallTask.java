/*
 * Base for background tasks: subclasses supply compute(), and run() or call() execute it,
 * reporting start, result or failure to an optional listener. The static runCallbacks switch
 * applies to every task; while it is false, compute is skipped, a listener gets onTaskError
 * without a throwable, and call returns null.
 */
package com.lanvilio.umspay.other;

import java.util.concurrent.Callable;

public abstract class AbstractCallTask implements Runnable, Callable {
    public static boolean runCallbacks = true;
    protected CallbackListener callback;
    public boolean finished;

    public abstract Object compute();

    public AbstractCallTask(CallbackListener callbackListener) {
        callback = callbackListener;
    }

    @Override
    public Object call() {
        Object obj = null;
        try {
            if (callback != null) {
                callback.onTaskStart(this);
            }
            if (runCallbacks) {
                obj = compute();
            } else {
                callback.onTaskError(this, runCallbacks, finished, null);
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onTaskError(this, runCallbacks, finished, e);
            }
            return null;
        }
        if (callback != null && runCallbacks) {
            callback.onTaskResult(this, obj);
        }
        return obj;
    }

    @Override
    public void run() {
        try {
            call();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
