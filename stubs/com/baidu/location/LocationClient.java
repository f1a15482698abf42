// Stand-in for the Baidu location SDK client (com.baidu.location.LocationClient), not served.
// There is no Baidu location service here, so each start ends, on the main thread, with no fix:
// every listener gets null.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** No fix can be had whatever the options, so they are not kept. */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        // There is one null per start and it never repeats, though the Baidu SDK keeps reporting
        // when the scan span asks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(null);
                }
            }
        });
    }

    /** A stop before the answer drops it. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
