// Stand-in for org.xutils.common.Callback (xUtils3): result callbacks of x.http() and x.image().
package org.xutils.common;

public interface Callback {
    /**
     * There are fewer kinds than in xUtils3, which also has PrepareCallback and GroupCallback.
     */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        /** Return true to take the cached value as final. */
        boolean onCache(ResultType result);
    }

    interface Cancelable {
        void cancel();

        boolean isCancelled();
    }

    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
