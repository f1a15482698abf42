// Stand-in for com.aliyun.iot.aep.sdk.threadpool.ThreadPool of the Aliyun IoT Living SDK (not served here).
package com.aliyun.iot.aep.sdk.threadpool;

import android.os.Handler;
import android.os.Looper;

public class ThreadPool {

    /** A handler on the main thread. */
    public static class MainThreadHandler extends Handler {

        private static MainThreadHandler instance;

        private MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        public static synchronized MainThreadHandler getInstance() {
            if (instance == null) {
                instance = new MainThreadHandler();
            }
            return instance;
        }
    }
}
