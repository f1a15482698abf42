/*
 * Sends named tracking events through an SDK tracker that is picked on first use, adding a shared
 * static map of base fields to every event. putBaseTraceData fills that map and resetBaseTraceData
 * empties it. sendTraceEvent then builds each event's parameters from the base map first, followed
 * by the caller's params.
 */
package com.aliyun.alink.business.devicecenter;

import android.text.TextUtils;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.alink.linksdk.tools.tracker.EmptySdkTracker;
import com.aliyun.alink.linksdk.tools.tracker.ISDKTracker;
import com.aliyun.alink.linksdk.tools.tracker.IoTUTSdkTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * UT跟踪类
 */
public class DcTraceHelper {

    private static final String TAG = "AWSS-DCTraceHelper";

    /**
     * Created by getTracker on first use and reused after that. It stays null if neither tracker
     * kind reports support, so the next call tries again.
     */
    private static ISDKTracker tracker;

    /**
     * Fields added to every event. It is null until putBaseTraceData stores its first non-empty
     * pair.
     */
    private static Map<String, String> baseTraceData;

    private static ISDKTracker getTracker() {
        if (tracker == null) {
            // The IoT UT tracker is preferred. The empty tracker is only tried when the IoT UT
            // tracker reports no support.
            IoTUTSdkTracker ioTUTSdkTracker = new IoTUTSdkTracker();
            if (ioTUTSdkTracker.isSupport()) {
                tracker = new SdkTrackerAdapter(ioTUTSdkTracker);
                return tracker;
            } else {
                ALog.d(TAG, "IoTUTSdkTracker not support.");
            }

            EmptySdkTracker emptySdkTracker = new EmptySdkTracker();
            if (emptySdkTracker.isSupport()) {
                tracker = new SdkTrackerAdapter(emptySdkTracker);
            }
        }
        return tracker;
    }

    public static void putBaseTraceData(String key, String value) {
        // A pair whose key or value is null or empty is dropped without notice.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        if (baseTraceData == null) {
            baseTraceData = new HashMap<String, String>();
        }

        baseTraceData.put(key, value);
    }

    public static void resetBaseTraceData() {
        ALog.d(TAG, "resetBaseTraceData");
        if (baseTraceData != null) {
            // The map is cleared rather than set to null, so later puts reuse the same object.
            baseTraceData.clear();
        }
    }

    public static void sendTraceEvent(String actionName, Map<String, String> params){
        if (TextUtils.isEmpty(actionName)) {
            return;
        }

        try {
            // Base data is added before the caller's params.
            ParamsBuilder<String, String> trackParams = new ParamsBuilder<String, String>(2);
            trackParams.putAll(baseTraceData)
                .putAll(params);

            Map<String, String> pp = trackParams.build();
            getTracker().sendEvent(actionName, pp);
        } catch (Exception ex) {
            // Any exception while building or sending is only logged as a warning, so tracing
            // never throws to the caller.
            ALog.w(TAG, "sendEvent except=" + ex);
        }
    }
}
