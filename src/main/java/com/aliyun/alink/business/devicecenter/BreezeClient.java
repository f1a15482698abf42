/*
 * Wraps one Breeze Bluetooth LE SDK instance in a process-wide singleton. init must run first: it
 * builds the IBreeze from a Context and configures it, and the scan, connect and disconnect
 * methods then pass their callbacks straight to it. Any exception from the SDK is printed and
 * swallowed, so callers learn of outcomes only through those callbacks.
 */
package com.aliyun.alink.business.devicecenter;

import android.content.Context;
import android.util.Log;

import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.breeze.BreezeDeviceDescriptor;
import com.aliyun.iot.breeze.api.Config;
import com.aliyun.iot.breeze.api.ConnectConfig;
import com.aliyun.iot.breeze.api.Factory;
import com.aliyun.iot.breeze.api.IBreeze;

public class BreezeClient {
    /**
     * Set only after configure returns, so if the factory or configure throws, a later init call
     * can try again.
     */
    private boolean initialized = false;
    private IBreeze breeze = null;

    public static BreezeClient getInstance() {
        // The holder class is loaded and the instance built on the first call here; JVM class
        // initialization runs that construction once.
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        if (context == null) {
            throw new RuntimeException("Context is null.");
        }
        // A repeated init is ignored with a warning, even when it is given a different Context.
        if (initialized) {
            ALog.w("BreezeClient", "BreezeClient has been inited.");
            return;
        }

        breeze = Factory.createBreeze(context);

        // Turns on SDK debug output and logging at level 1.
        Config config = new Config.Builder()
                .debug(true).log(true).logLevel(1)
                .build();

        breeze.configure(config);

        initialized = true;
    }

    public void startDiscover2(IBreeze.LeScanCallBack scanCallBack) {
        ALog.d("BreezeClient", "startDiscover() called with: scanCallBack = [" + scanCallBack + "]");
        try {
            // The field stays null until init has run, so calls made before then are silently
            // dropped.
            if (null != breeze) {
                breeze.startLeScan(scanCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopDiscover2(IBreeze.LeScanCallBack scanCallBack) {
        ALog.d("BreezeClient", "stopDiscover() called with: scanCallBack = [" + scanCallBack + "]");
        try {
            if (null != breeze) {
                breeze.stopLeScan(scanCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void connect2(BreezeDeviceDescriptor deviceDescriptor, IBreeze.ConnectionCallback connectionCallback, ConnectConfig connectConfig){
        Log.d("BreezeClient", "connect() called with: deviceDescriptor = [" + deviceDescriptor + "], connectionCallback = [" + connectionCallback + "], connectConfig = [" + connectConfig + "]");
        try {
            if (breeze != null) {
                breeze.open(false, deviceDescriptor, connectionCallback, connectConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void disconnect2(BreezeDeviceDescriptor deviceDescriptor, IBreeze.ConnectionCallback connectionCallback){
        ALog.d("BreezeClient", "disconnect() called with: deviceDescriptor = [" + deviceDescriptor + "], connectionCallback = [" + connectionCallback + "]");
        try {
            if (breeze != null) {
                breeze.close(deviceDescriptor, connectionCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, so the holder's instance is the only one.
     */
    private BreezeClient() {
    }

    static class InstanceHolder {
        private static final BreezeClient instance = new BreezeClient();
    }
}
