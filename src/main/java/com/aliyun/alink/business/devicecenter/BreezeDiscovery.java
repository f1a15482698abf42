/*
 * Wraps the BreezeClient BLE scan as a DiscoveryStrategy. The constructor initializes the client
 * with a Context; start stores the listener and begins scanning with one shared callback, and stop
 * ends that scan with the same callback. Each scan hit that has a scan record becomes a
 * one-element DeviceInfo list, delivered on the main thread as BLE_ENROLLEE_DEVICE.
 */
package com.aliyun.alink.business.devicecenter;

import android.content.Context;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.breeze.BreezeDeviceDescriptor;
import com.aliyun.iot.breeze.api.IBreeze;

import java.util.ArrayList;

public class BreezeDiscovery implements DiscoveryStrategy {
    /**
     * Replaced on every start and not cleared by stop, so a delivery already posted to the main
     * thread still reaches it.
     */
    private IDeviceDiscoveryListener listener = null;

    public BreezeDiscovery(Context context) {
        BreezeClient.getInstance().init(context);
    }

    @Override
    public void start(IDeviceDiscoveryListener listener) {
        this.listener = listener;
        BreezeClient.getInstance().startDiscover2(scanCallback);
    }

    @Override
    public void stop() {
        BreezeClient.getInstance().stopDiscover2(scanCallback);
    }

    /**
     * The same callback object is passed to startDiscover2 and stopDiscover2, which lets stop end
     * exactly this scan.
     */
    private IBreeze.LeScanCallBack scanCallback = new IBreeze.LeScanCallBack() {
        @Override
        public void onLeScan(BreezeDeviceDescriptor breezeDeviceDescriptor, int rssi, byte[] scanRecord) {
            ALog.d("BreezeDiscoverChain", "onLeScan() called with: breezeDeviceDescriptor = [" + breezeDeviceDescriptor + "], rssi = [" + rssi + "], scanRecord = [" + scanRecord + "]");
            try {
                if (null != listener && null != breezeDeviceDescriptor && null != breezeDeviceDescriptor.getBreezeScanRecord()) {
                    final DeviceInfo deviceInfo = new DeviceInfo();
                    // productId comes from the model id in hex form and id from the device MAC,
                    // both taken from the Breeze scan record.
                    deviceInfo.productId = breezeDeviceDescriptor.getBreezeScanRecord().getModelIdHexStr();
                    deviceInfo.id = breezeDeviceDescriptor.getBreezeScanRecord().getMac();

                    final ArrayList devices = new ArrayList<>();
                    devices.add(deviceInfo);

                    // listener is read again when the runnable executes, since it may have changed
                    // after the scan hit was posted.
                    AppContext2.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                listener.onDeviceFound(DiscoveryType.BLE_ENROLLEE_DEVICE, devices);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
