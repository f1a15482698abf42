/*
 * Handles incoming CoAP requests during phone-AP discovery, parsing each payload as a
 * CoapRequestPayload whose params is a LocalDevice. For the awss.device.info.notify method it
 * decodes the device identifiers when the reported awss version marks them as encoded. It then
 * asks PhoneApConfigStrategy to record the device and calls the listener's onFound only when that
 * call returns false. The device work is posted to the UI thread, while the reply to the sender is
 * sent at once on the receiving thread.
 */
package com.aliyun.alink.business.devicecenter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.alink.business.devicecenter.api.hotspot.HotspotHelper;
import com.aliyun.alink.business.devicecenter.api.hotspot.LocalDevice;
import com.aliyun.alink.business.devicecenter.channel.coap.request.CoapRequestPayload;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPContext;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPRequest;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.alink.linksdk.tools.ThreadTools;

public class PhoneApAhaNotifyHandler extends BaseCoapRequestHandler<HotspotHelper.IPAPDiscoveryListener, LocalDevice> {
    private static final String TAG = "AWSS-PhoneApAhaNotifyHandler";

    public PhoneApAhaNotifyHandler(HotspotHelper.IPAPDiscoveryListener listener) {
        super(listener);
    }

    @Override
    protected void parsePayload(AlcsCoAPRequest request) {
        // The base parse runs first; requestPayload is then replaced by a typed parse so that
        // params becomes a LocalDevice rather than a generic JSON value.
        super.parsePayload(request);
        requestPayload = JSONObject.parseObject(request.getPayloadString(), new TypeReference<CoapRequestPayload<LocalDevice>>() {
        }.getType());
    }

    // 处理method为awss.device.info.notify的通知，过滤重复设备后回调新发现的设备
    @Override
    public void onRecRequest(AlcsCoAPContext context, AlcsCoAPRequest request) {
        ALog.d(TAG, "onRecRequest");
        super.onRecRequest(context, request);
        if ("awss.device.info.notify".equals(requestPayload.method)) {
            ALog.d(TAG, "onRecRequest COAP_METHOD_AWSS_DEVICE_INFO_NOTIFY");
            if (requestPayload.params == null) {
                ALog.d(TAG, "onRecRequest COAP_METHOD_AWSS_DEVICE_INFO_NOTIFY payload.params=null.");
            } else {
                // params is copied to a final local so the posted runnable works on this request's
                // device even if requestPayload is replaced by a later request before the runnable
                // runs.
                final Object notifiedParams = requestPayload.params;
                ThreadTools.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LocalDevice localDevice = (LocalDevice) notifiedParams;
                        if (localDevice != null) {
                            // Decoding happens in place on the LocalDevice, so both the strategy
                            // and the listener receive the decoded productKey and deviceName.
                            if (AwssVersionUtils.isEncoded(localDevice.awssVer)) {
                                localDevice.productKey = DeviceNameDecoder.decode(localDevice.productKey);
                                localDevice.deviceName = DeviceNameDecoder.decode(localDevice.deviceName);
                            }
                        }
                        // A false return from addDiscoveredDevice is taken to mean the device has
                        // not been seen before; only then is the listener told.
                        if (!PhoneApConfigStrategy.getInstance().addDiscoveredDevice(localDevice)) {
                            ALog.i(TAG, "onRecRequest COAP_METHOD_AWSS_DEVICE_INFO_NOTIFY new device.");
                            ((HotspotHelper.IPAPDiscoveryListener) listener).onFound(localDevice);
                        } else {
                            ALog.d(TAG, "onRecRequest COAP_METHOD_AWSS_DEVICE_INFO_NOTIFY same device.");
                        }
                    }
                });
            }
            // A response goes out for every notify request, including those with null params, but
            // requests with any other method get no response here.
            sendResponse(request);
        }
    }
}
