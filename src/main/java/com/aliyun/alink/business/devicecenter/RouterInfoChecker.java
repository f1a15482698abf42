/*
 * Checks whether the current Wi-Fi network's gateway is a router that answers a CoAP
 * device.info.get query, and caches that router's DeviceInfo together with the BSSID seen when it
 * answered. getRouterInfo first resets any earlier check and returns the cached info if the BSSID
 * still matches. Otherwise it sends the request from a background thread and arms a 10-second
 * timeout on the main-thread handler. The response callback keeps only replies typed as a router,
 * decodes key fields when the awss version asks for it, and reports success. The listener is never
 * called on timeout or on a rejected reply.
 */
package com.aliyun.alink.business.devicecenter;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.hotspot.LocalDevice;
import com.aliyun.alink.business.devicecenter.base.DeviceType;
import com.aliyun.alink.business.devicecenter.channel.coap.request.CoapRequestPayload;
import com.aliyun.alink.business.devicecenter.channel.coap.response.CoapResponsePayload;
import com.aliyun.alink.business.devicecenter.utils.WifiManagerUtil;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPConstant;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPContext;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPRequest;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPResponse;
import com.aliyun.alink.linksdk.alcs.coap.IAlcsCoAPReqHandler;
import com.aliyun.alink.linksdk.tools.ALog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

public class RouterInfoChecker {

    private static final String TAG = "AWSS-RouterUtils";

    /**
     * What code of the timeout message; 0x1 << 12 is 4096.
     */
    private static final int MSG_CHECK_TIMEOUT = 0x1 << 12;

    /**
     * Milliseconds, here 10 s, before an unanswered check is reset by the handler.
     */
    private static final int REQUEST_TIMEOUT = 10 * 1000;

    private RouterHandler handler = null;

    /**
     * BSSID of the network in use when a router answered. It is compared with the current BSSID to
     * decide whether the cached deviceInfo still applies.
     */
    private String routerBssid = null;

    /**
     * Cached router info, set to null before each new request.
     */
    private DeviceInfo deviceInfo = null;

    private AlcsCoAPRequest coapRequest = null;

    /**
     * -1 means no request id, and cancelRequest then skips the client-side cancel.
     */
    private long coapRequestId = -1;

    /**
     * whether check is running
     */
    private boolean isCheckingRouterSupport = false;

    /**
     * The handler is bound to the main looper, so timeout messages and the resetCheck they trigger
     * always run on the main thread. It is made here on the calling thread, so it exists as soon as
     * getInstance returns, whatever thread calls it first.
     */
    private RouterInfoChecker() {
        handler = new RouterHandler(Looper.getMainLooper());
    }

    /**
     * INSTANCE is created when the JVM first initializes this holder, which happens once, on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final RouterInfoChecker INSTANCE = new RouterInfoChecker();
    }

    public static RouterInfoChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getGatewayIp() {
        String gatewayIp = null;
        Context context = getContext();
        if (context == null) {
            return gatewayIp;
        }
        // dhcp.gateway is an int in little-endian byte order. For example, 0x0101A8C0 formats as
        // 192.168.1.1.
        WifiManager wifi = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            gatewayIp = Formatter.formatIpAddress(dhcp.gateway);
        } else {
            gatewayIp = NetworkUtils.intToIpAddress((long) dhcp.gateway);
        }
        return gatewayIp;
    }

    public String getBssid() {
        String currentWifiBSsid = null;
        // A new WifiManagerUtil is built on each call. A null WifiInfo yields a null BSSID.
        WifiInfo wifiInfo = new WifiManagerUtil(getContext()).getCurrentWifiInfo();
        if (wifiInfo == null) {
            return currentWifiBSsid;
        }
        currentWifiBSsid = wifiInfo.getBSSID();
        return currentWifiBSsid;
    }

    private Context getContext() {
        return AppContextHolder.getInstance().getAppContext();
    }

    /**
     * Asks the gateway (or the local multicast address when no gateway is known) for its device info
     * and reports it to the listener if it is a router.
     *
     * @param listener receives the router's device info
     */
    public void getRouterInfo(ResultCallback<DeviceInfo> listener) {
        // A call with no listener is ignored while a check runs. A call with a listener cancels
        // the running check and starts over.
        if (isCheckingRouterSupport && listener == null) {
            ALog.d(TAG, "getRouterInfo checkRouterAPSupport isCheckingRouterSupport=true.");
            return;
        }

        // Cancels the previous request and its timeout before this check marks itself as running.
        resetCheck();
        isCheckingRouterSupport = true;
        // Cached info is reused only while a router's BSSID is stored, matches the current
        // network, and deviceInfo is present.
        if (isCurrentWifiSameAsCheckedRouter()) {
            if (deviceInfo != null) {
                if (listener != null) {
                    listener.onResult(true, deviceInfo);
                }
                isCheckingRouterSupport = false;
                return;
            }
        }
        // reset first
        deviceInfo = null;

        // Read on the calling thread and captured as finals for the background runnable.
        final String gatewayIp = getGatewayIp();
        final boolean isGatewayEmpty = TextUtils.isEmpty(gatewayIp);
        handler.removeMessages(MSG_CHECK_TIMEOUT);
        BackgroundRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Build payload
                CoapRequestPayload payload = new CoapRequestPayload()
                    .new Builder()
                    .version("1.0")
                    .params(new HashMap<String, Object>())
                    .method("device.info.get")
                    .build();

                // Get uri
                String coapUri;
                // NON marks a non-confirmable CoAP message, so no retransmission is requested and
                // the handler timeout is what ends an unanswered check.
                coapRequest = new AlcsCoAPRequest(AlcsCoAPConstant.Code.GET, AlcsCoAPConstant.Type.NON);
                if (isGatewayEmpty) {
                    // With no gateway, the query goes to the multicast address derived from the
                    // WLAN IP, so any device on that network may reply.
                    InetAddress inetAddress
                        = WifiManagerUtil.getMulticastAddress(WifiManagerUtil.getIpAddress(WifiManagerUtil.NetworkType.WLAN));
                    coapRequest.setDestination(inetAddress);
                    coapRequest.setMulticast(1);
                    coapUri = inetAddress.getHostAddress() + ":/sys/device/info/get";
                } else {
                    try {
                        // If the name cannot be resolved, the exception is printed and the request
                        // continues with no destination set.
                        coapRequest.setDestination(InetAddress.getByName(gatewayIp));
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                    }
                    coapUri = gatewayIp + ":/sys/device/info/get";
                }
                // 5683 is the default CoAP UDP port.
                coapRequest.setDestinationPort(5683);
                coapRequest.setURI(coapUri);
                ALog.d(TAG, "coapUri=" + coapUri);

                String payloadStr = payload.toString();
                coapRequest.setPayload(payloadStr);

                // Written on the background thread and read by resetCheck, which can run on the
                // main thread when the timeout fires.
                coapRequestId = CoapClient.getInstance().sendRequest(coapRequest, new IAlcsCoAPReqHandler() {
                    @Override
                    public void onReqComplete(AlcsCoAPContext context, int errCode, AlcsCoAPResponse response) {
                        ALog.d(TAG, "getRouterInfo onReqComplete.");
                        // The client's handleResponse runs for every completion, even when the
                        // payload is then ignored.
                        CoapClient.getInstance().handleResponse(context, response);
                        // An empty reply returns without ending the check, so the timeout still
                        // applies.
                        if (response == null || TextUtils.isEmpty(response.getPayloadString())) {
                            return;
                        }
                        ALog.llog((byte) 3, TAG, "responseString=" + response.getPayloadString());
                        try {
                            CoapResponsePayload<LocalDevice> discoveryPayload = JSONObject.parseObject(response.getPayloadString(),
                                new TypeReference<CoapResponsePayload<LocalDevice>>() {}.getType());
                            // Only replies whose data.type equals the router device type count.
                            // Other devices answering a multicast query are ignored.
                            if (discoveryPayload == null || discoveryPayload.data == null
                                || !DeviceType.DEV_ROUTER.valueString().equals(discoveryPayload.data.type)) {
                                return;
                            }
                            // The BSSID is read when the reply arrives, tying the cached info to
                            // the network in use at that moment.
                            routerBssid = getBssid();
                            ALog.d(TAG, "checkBssid=" + routerBssid);
                            deviceInfo = DeviceInfo.convertLocalDevice(discoveryPayload.data);
                            // productKey and deviceName are decoded only for awss versions that
                            // shouldDecode flags.
                            if (AwssVersionChecker.shouldDecode(deviceInfo.awssVer)) {
                                ALog.i(TAG, "handleDeviceInfoNotify to decode device info =" + deviceInfo);
                                deviceInfo.productKey = AwssDecoder.decode(deviceInfo.productKey);
                                deviceInfo.deviceName = AwssDecoder.decode(deviceInfo.deviceName);
                            }
                            // Cancels the pending timeout and the request once a router has
                            // answered, before the listener is told.
                            resetCheck();
                            if (listener != null) {
                                listener.onResult(true, deviceInfo);
                            }
                            isCheckingRouterSupport = false;
                        } catch (Exception ex) {
                            ALog.w(TAG, "getRouterInfo parsePayloadException= " + ex);
                        }

                    }
                });

            }
        });
        // Armed on the calling thread right after scheduling the request. If no router replies
        // within 10 s, resetCheck clears the flag and cancels the request without calling the
        // listener.
        handler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, REQUEST_TIMEOUT);
    }

    private void resetCheck() {
        // The request fields are not cleared here, so a later reset calls cancelRequest with the
        // same request and id.
        handler.removeMessages(MSG_CHECK_TIMEOUT);
        isCheckingRouterSupport = false;
        cancelRequest(coapRequest, coapRequestId);
    }

    private void cancelRequest(AlcsCoAPRequest coAPRequest, long requestId) {
        if (coAPRequest != null) {
            coAPRequest.cancel();
        }
        // -1 is the unset id, so there is nothing to cancel in the client.
        if (requestId != -1) {
            CoapClient.getInstance().cancelRequest(requestId);
        }
    }

    public boolean isCurrentWifiSameAsCheckedRouter() {
        boolean result = false;
        String currentBSsid = getBssid();
        // A null or empty routerBssid means no router has answered yet, so the result is false.
        if (!TextUtils.isEmpty(routerBssid) && routerBssid.equals(currentBSsid)) {
            result = true;
        }
        ALog.d(TAG, "isCurrentWifiSameWithCheckRAPWifi result=" + result + ", currentBSsid=" + currentBSsid + ", checkRAPBSsid=" + routerBssid);
        return result;
    }

    class RouterHandler extends Handler {
        public RouterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the timeout message is handled, and its reset runs on the main looper.
            if (msg.what == MSG_CHECK_TIMEOUT) {
                // reset check status
                resetCheck();
            }
        }
    }
}
