/*
 * Drives provisioning through the phone's wifi hotspot: the phone opens (or asks the user to open)
 * a hotspot, finds devices that joined it, sends one device the router's credentials, then goes
 * back to the router and waits for that device to report itself. setupWifiAP2 and
 * recoverWifiConnect manage the hotspot and the phone's own wifi. startDiscovery multicasts a CoAP
 * query and collects replies. switchAp, requestWifiList, switchSsid and sendSwitchApRequest pass
 * the credentials to the chosen device. startConfig, the connectivity receiver and
 * startListenConfigSuccess wait for the result, and stopConfig tears everything down. All state
 * lives in one singleton, and every listener callback is routed through ApHandler on the main
 * looper.
 */
package com.aliyun.alink.business.devicecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.hotspot.HotspotHelper;
import com.aliyun.alink.business.devicecenter.api.hotspot.LocalDevice;
import com.aliyun.alink.business.devicecenter.api.hotspot.WiFiModel;
import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.channel.coap.request.CoapRequestPayload;
import com.aliyun.alink.business.devicecenter.channel.coap.response.CoapResponsePayload;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.business.devicecenter.config.model.DCType;
import com.aliyun.alink.business.devicecenter.config.phoneap.WiFiModelWrapper;
import com.aliyun.alink.business.devicecenter.utils.WifiManagerUtil;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPConstant;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPContext;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPRequest;
import com.aliyun.alink.linksdk.alcs.coap.AlcsCoAPResponse;
import com.aliyun.alink.linksdk.alcs.coap.IAlcsCoAPReqHandler;
import com.aliyun.alink.linksdk.alcs.coap.IAlcsCoAPResHandler;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * (封装)开放给使用方的操作手机AP类
 */
public class PhoneApConfigStrategy extends BaseConfigStrategy implements ConfigStrategy {

    private static final String TAG = "AWSS-AlinkPhoneApConfigStrat";

    /**
     * Message codes handled by ApHandler. Every callback to setupListener, discoveryListener or
     * switchListener goes through one of them, so it runs on the main thread whatever thread
     * raised it.
     */
    private static final int MSG_SETUP_ENABLE = 1;
    private static final int MSG_SETUP_FAIL = 2;
    private static final int MSG_DISCOVERY = 3;
    private static final int MSG_SWITCHAPSucc = 5;
    private static final int MSG_SWITCHAPFail = 6;

    /**
     * Kept after setupWifiAP2 returns; later MSG_SETUP_ENABLE or MSG_SETUP_FAIL messages,
     * including those from the AP state receiver, report to it.
     */
    private HotspotHelper.ISetupWifiAPListener setupListener;
    /**
     * Stored only by setupWifiAP2. Both broadcast receivers are registered and unregistered on it,
     * so setupWifiAP2 must have run before either receiver is registered.
     */
    private Context context;
    private boolean started = false;
    private BroadcastReceiver apStateReceiver;
    private BroadcastReceiver connectReceiver;
    /**
     * Set by startConfig to allow exactly one reconnection attempt when the phone lands on a
     * network other than startSsid. It is cleared after that attempt, once startSsid is reached,
     * and by stopConfig.
     */
    private boolean reconnectTry = false;
    /**
     * Replaced on each startDiscovery; ApHandler reads it when delivering MSG_DISCOVERY.
     */
    private HotspotHelper.IPAPDiscoveryListener discoveryListener;

    /**
     * Set by switchAp when connectType is 0 and never cleared here. While it is set, startConfig
     * only waits for the phone to rejoin the router and does not discover and switch a device
     * itself.
     */
    private boolean fromOldHotspotFlow = false;

    /**
     * The DeviceDiscovery started once the phone is back on the router. It is stopped and replaced
     * on each start and stopped by stopConfig.
     */
    private DiscoveryStrategy provisionTask = null;

    /**
     * At most one handler is registered with CoapClient at a time; startDiscovery removes the
     * previous one before adding a new one.
     */
    private IAlcsCoAPResHandler discoveryHandler = null;

    /**
     * Synchronized because CoAP callbacks add to it while getDiscoveredDevices copies it. It is
     * set to null when a running discovery is stopped.
     */
    private List<LocalDevice> discoveredDevices = null;  // 本地AP发现的设备列表
    private AlcsCoAPRequest discoveryRequest = null;    // 本地AP发现设备CoAP请求
    private AlcsCoAPRequest wifiListRequest = null; // wifi列表CoAP请求
    /**
     * Reset after the hotspot is requested so the AP state receiver posts MSG_SETUP_ENABLE for the
     * first enabled broadcast only.
     */
    private boolean apStarted = false; // 热点是否已启动
    /**
     * Guards startListenConfigSuccess so repeated connectivity broadcasts start result listening
     * only once per startConfig.
     */
    private boolean deviceInfoStarted = false; // 是否已开始监听配网结果

    private Future wifiListTask = null; // 定时查询wifi任务
    /**
     * -1 means no request id; cancelRequest then skips the CoapClient cancel.
     */
    private long wifiListMessageId = -1; // 定时wifi查询请求
    private long discoveryMessageId = -1;   // 设备发现CoAP请求id
    /**
     * Moves IDLE to PREPARING in switchAp, to PREPARED in switchSsid, then to STARTED in
     * sendSwitchApRequest or startConfig, then to FINISHED on a result or failure. stopConfig sets
     * it back to IDLE.
     */
    private ProvisionState provisionState = ProvisionState.IDLE;

    private Future<?> discoveryTask = null; // 设备发现任务
    /**
     * True from startDiscovery until stopDiscovery2. stopDiscovery2 cancels discoveryTask and
     * drops the device list only while this is set.
     */
    private boolean discovering = false;
    private boolean deviceFoundReported = false;  // 是否发现第一个设备次数（用于trace）

    /**
     * Set from the current connection in setupWifiAP2 and overwritten by the ssid given to
     * switchAp. The phone reconnects to this network, and the connectivity receiver compares
     * against it.
     */
    private String startSsid = null; // 配网时wifi ssid
    /**
     * Set only in setupWifiAP2. When it is empty, switchAp skips the device's wifi list lookup and
     * switches at once.
     */
    private String wifiBssid = null; // 配网时wifi bssid
    /**
     * Reset to null by each switchAp. When it is set, sendSwitchApRequest takes xssid or ssid from
     * it instead of the caller's ssid.
     */
    private WiFiModel matchedWifi = null;  // 匹配到的wifi
    /**
     * One-shot: ApHandler clears it after delivering the first success or failure.
     */
    private SwitchApListener switchListener;

    /**
     * The device's wifi list CoAP path, built by switchAp from the device's ip, productKey and
     * deviceName. stopConfig cancels requests to it and then clears it.
     */
    private String wifiListUri = null;
    /**
     * 32 random characters made by startConfig. It is sent to the device in the switchap payload
     * and copied into provisionConfig when result listening starts.
     */
    private String token = null;

    /**
     * Created lazily by whichever method needs it first and kept for the singleton's life.
     */
    private WifiManagerUtil wifiManagerUtil;

    /**
     * Set by switchSsid so that wifi list responses arriving late are ignored; reset by each
     * switchAp.
     */
    private boolean wifiListFinished = false;

    private ApHandler handler = new ApHandler();

    /**
     * Bound to the main looper, so handleMessage, and through it every listener callback, runs on
     * the UI thread even when background tasks or CoAP callbacks post.
     */
    class ApHandler extends Handler {

        public ApHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * Every state is delivered after a 10 ms delay. A removeMessages on the same code before
         * then drops it, as the cipher failure paths do for the pending timeout.
         */
        public void postState(int state, Object obj) {
            Message msg = obtainMessage();
            msg.what = state;
            msg.obj = obj;
            sendMessageDelayed(msg, 10);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_DISCOVERY:
                    ALog.d(TAG, "handleMessage(),MSG_DISCOVERY callback");
                    if (discoveryListener != null && msg.obj instanceof LocalDevice) {
                        discoveryListener.onFound((LocalDevice) msg.obj);
                    }
                    break;
                // Both hotspot outcomes stop wifiManagerUtil first and report only if a
                // setupListener has been set.
                case MSG_SETUP_ENABLE:
                    ALog.i(TAG, "handleMessage(),MSG_SETUP_ENABLE callback");
                    stopWifiUtil();
                    if (setupListener != null) {
                        PerformanceLog.trace(TAG, "startApResult", PerformanceLog.getJsonObject("result", "success"));
                        setupListener.onEnable();
                        DcTraceHelper.sendTraceEvent("ALP_phoneApEnableAPResult", new ParamsBuilder(2).put("code", "0").put("msg", "success").build());
                    }
                    break;
                case MSG_SETUP_FAIL:
                    ALog.w(TAG, "handleMessage(),MSG_SETUP_FAIL callback");
                    stopWifiUtil();
                    if (setupListener != null) {
                        PerformanceLog.trace(TAG, "startApResult", PerformanceLog.getJsonObject("result", "fail"));
                        setupListener.onFail();
                        String desc = "fail";
                        // The reason posted with the failure becomes the trace message, for
                        // example "WifiNotEnabled"; without a String it stays "fail".
                        if (msg.obj instanceof String) {
                            desc = (String) msg.obj;
                        }
                        DcTraceHelper.sendTraceEvent("ALP_phoneApEnableAPResult", new ParamsBuilder(2).put("code", "-1").put("msg", desc).build());
                    }
                    break;
                // Clearing switchListener makes the result one-shot: a timeout or failure message
                // that arrives later finds no listener.
                case MSG_SWITCHAPSucc:
                    ALog.i(TAG, "handleMessage(),MSG_SWITCHAPSucc callback");
                    if (switchListener != null) {
                        switchListener.onSucc();
                        switchListener = null;
                    }
                    DcTraceHelper.sendTraceEvent("ALP_phoneApSwitchApResult", new ParamsBuilder(2).put("code", "0").put("msg", "success").build());
                    break;
                case MSG_SWITCHAPFail:
                    ALog.w(TAG, "handleMessage(),MSG_SWITCHAPFail callback");
                    // Acts only while a listener is still attached. A failure after a success, or
                    // a second failure, is dropped and does not touch provisionState.
                    if (switchListener != null && msg.obj instanceof DCErrorCode) {
                        DCErrorCode errorCode = (DCErrorCode) msg.obj;
                        switchListener.onFail(errorCode.codeName);
                        switchListener = null;
                        ALog.w(TAG, "handleMessage(),MSG_SWITCHAPFail errorCode=" + errorCode);
                        // The trace depends on how far the switch got: STARTED means the switchap
                        // request had been sent, PREPARING or PREPARED means it failed before
                        // that. Either way the state then becomes FINISHED.
                        if (getProvisionState() == ProvisionState.STARTED) {
                            DcTraceHelper.sendTraceEvent("ALP_phoneApSwitchApResult", new ParamsBuilder(2).put("code", "-1").put("msg", errorCode.msg).build());
                            DcTraceHelper.sendTraceEvent("ALP_provisionFailed", new ParamsBuilder().put("code", String.valueOf(errorCode.code)).put("subCode", String.valueOf(errorCode.subcode)).put("msg", errorCode.msg).build());
                        } else if (getProvisionState() == ProvisionState.PREPARING || getProvisionState() == ProvisionState.PREPARED) {
                            DcTraceHelper.sendTraceEvent("ALP_addDeviceError", new ParamsBuilder().put("code", String.valueOf(errorCode.code)).put("subCode", String.valueOf(errorCode.subcode)).put("msg", errorCode.msg).build());
                        }
                        setProvisionState(ProvisionState.FINISHED);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private PhoneApConfigStrategy() {
    }

    /**
     * True once switchAp has run with connectType 0; nothing here resets it.
     */
    public boolean isOldHotspotFlow() {
        return fromOldHotspotFlow;
    }

    /**
     * The holder class is initialized on the first call, so the JVM creates the single instance
     * lazily and exactly once.
     */
    public static PhoneApConfigStrategy getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Records context and listener and enables wifi through wifiManagerUtil. The result is always
     * reported through ApHandler: MSG_SETUP_ENABLE if a hotspot is already on or comes up later,
     * MSG_SETUP_FAIL with a reason otherwise. On SDK levels above 24 it stops after turning wifi
     * off and reports "SetupAPNotSupport". On older levels it registers the AP state receiver and
     * requests the hotspot, and the receiver reports the outcome.
     */
    public void setupWifiAP2(final Context context, final HotspotHelper.ISetupWifiAPListener listener) {
        ALog.d(TAG, "setupWifiAP() call");

        this.context = context;
        setupListener = listener;
        if (wifiManagerUtil == null) {
            wifiManagerUtil = new WifiManagerUtil(context);
        }
        wifiManagerUtil.enableWifi();
        DcTraceHelper.putBaseTraceData("linkType", DCType.AlibabaPhoneAp.getName());
        DcTraceHelper.sendTraceEvent("ALP_phoneApEnableAPStart", null);
        PerformanceLog.trace(TAG, "startAp");

        // 如果已经创建AP,skip
        if (wifiManagerUtil.isWifiApEnabled()) {
            handler.postState(MSG_SETUP_ENABLE, null);
            return;
        }

        //是否wifi可用
        if (!NetworkUtil.isWifiEnabled(AppContext2.getInstance().getContext())) {
            ALog.e(TAG, "setupWifiAP(), Wifi not enabled.");

            if (handler != null) {
                handler.postState(MSG_SETUP_FAIL, "WifiNotEnabled");
            }
            return;
        }

        //获取当前连接wifi ssid，bssid
        startSsid = AlinkHelper.getWifiSsid2(context);
        wifiBssid = WifiInfoHelper.getInstance().getBssid();

        ALog.d(TAG, "configWifiBssid=" + wifiBssid);
        if (wifiManagerUtil != null) {
            wifiManagerUtil.disableWifi();
        }

        //Android 7.0以上API不支持代码直接开热点
        if (Build.VERSION.SDK_INT > 24) {
            //手机没法开热点，请求用户手动开启热点
            ALog.w(TAG, "setupWifiAP fail, request user to create hotspot. api=" + Build.VERSION.SDK_INT);
            if (handler != null) {
                handler.postState(MSG_SETUP_FAIL, "SetupAPNotSupport");
            }
            return;
        }
        // Registered before the enable request so the state broadcast that follows is seen.
        registerApStateReceiver();
        WifiConfiguration config = wifiManagerUtil.createWifiConfig("aha", "12345678", WifiManagerUtil.AP_CIPHER_TYPE, true);
        // With a handler, a failed request is reported through MSG_SETUP_FAIL and the method
        // returns. The direct listener call only happens when handler is null.
        if (!wifiManagerUtil.setWifiApEnabled(config, true)) {
            ALog.w(TAG, "setupWifiAP failed.");
            if (handler != null) {
                handler.postState(MSG_SETUP_FAIL, "setupWifiApFailed");
                return;
            } else {
                if (listener != null) {
                    listener.onFail();
                }
            }
        }
        // Cleared after the request succeeds so the receiver treats the next enabled broadcast as
        // the first.
        apStarted = false;
    }

    /**
     * False when wifiManagerUtil was never created, without creating one.
     */
    public boolean isApEnabled() {
        if (wifiManagerUtil == null) {
            return false;
        }
        return wifiManagerUtil.isWifiApEnabled();
    }

    /**
     * Undoes setupWifiAP2: enable wifi, turn the hotspot off, let wifiManagerUtil restore its
     * saved wifi setup, stop it, then reconnect to startSsid. When no hotspot is on it only
     * unregisters the AP receiver. Exceptions are logged, never thrown, so stopConfig and the
     * switchap success path can call it freely.
     */
    public void recoverWifiConnect(Context context) {
        ALog.i(TAG, "recoverWiFiConnect() call");
        try {
            if (wifiManagerUtil == null) {
                wifiManagerUtil = new WifiManagerUtil(context);
            }

            // The AP receiver is dropped even when the early return below is taken.
            unregisterApReceiver();

            if (!isApEnabled()) {
                ALog.d(TAG, "recoverWiFiConnect ap not enabled, return.");
                return;
            }

            DcTraceHelper.sendTraceEvent("ALP_phoneApRecoverWifiStart", null);
            enableWifi();
            wifiManagerUtil.disableWifiAp();
            wifiManagerUtil.restoreWifi();
            stopWifiUtil();
            reconnectSpecificWifi(startSsid);
        } catch (Exception e) {
            ALog.w(TAG, "recoverWiFiConnect e=" + e.toString());
        }
    }

    /**
     * Registers at most once; while apStateReceiver is non-null, further calls do nothing. The
     * receiver ignores the intent extras and reads the AP state from wifiManagerUtil each time.
     */
    private void registerApStateReceiver() {
        if (apStateReceiver == null) {
            apStateReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    ALog.d(TAG, "apBroadCastRecv, onReceive()");
                    int state = wifiManagerUtil.getWifiApState();
                    ALog.d(TAG, "apBroadCastRecv, onReceive(). state=" + state);
                    //WIFI_AP_STATE_ENABLED = 13
                    if (state == 13 && !apStarted) {
                        handler.postState(MSG_SETUP_ENABLE, null);
                        apStarted = true;
                    } else if (state == 14) {                                        //WIFI_AP_STATE_FAILED = 14
                        handler.postState(MSG_SETUP_FAIL, "WifiApStartFailed");
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            context.registerReceiver(apStateReceiver, intentFilter);
        }
    }

    /**
     * Always registers the provision-over listener, then, only if none exists, a connectivity
     * receiver that waits for the phone to come back to startSsid. When it does,
     * startListenConfigSuccess begins watching for the provisioned device. Registration uses the
     * stored context, so setupWifiAP2 must have run before.
     */
    private void registerConnectReceiver(final DCConfigParams configParams, final ProvisionCallback configCallback) {
        registerProvisionOverListener((AlinkDeviceParams) configParams, configCallback);

        if (connectReceiver == null) {
            connectReceiver = new BroadcastReceiver() {
                ConnectivityManager connectivityManager;
                NetworkInfo networkInfo;
                WifiManager wifiManager;

                @Override
                public void onReceive(Context context, Intent intent) {
                    ALog.d(TAG, "connectBroadCastRecv, onReceive()");
                    // Intents without an action are ignored, so only CONNECTIVITY_ACTION does work
                    // below.
                    if (context == null || intent == null || null == intent.getAction()) {
                        return;
                    }

                    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager == null) {
                            return;
                        }
                        networkInfo = connectivityManager.getActiveNetworkInfo(); // 网络连接信息
                        // Only an available wifi connection is examined; a lost network or a
                        // mobile connection just logs and waits for the next broadcast.
                        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isAvailable()) {
                            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); // wifi相关服务
                            if (wifiManager != null && wifiManager.getConnectionInfo() != null && configParams != null) {
                                ALog.d(TAG, "WIFI " + wifiManager.getConnectionInfo().getSSID() + ",startSsid=" + startSsid + " connected. reconnectTry=" + reconnectTry + ", getProvisionOverDeviceInfoStarted=" + deviceInfoStarted);
                                // getSSID returns a UTF-8 name wrapped in double quotes, so
                                // startSsid is quoted before comparing; for example startSsid Home
                                // matches a reported "Home" with quotes. A null startSsid would
                                // compare against "null" in quotes.
                                if (!TextUtils.isEmpty(wifiManager.getConnectionInfo().getSSID()) && wifiManager.getConnectionInfo().getSSID().equals("\"" + startSsid + "\"")) {//wifi连接上了
                                    reconnectTry = false;
                                    // deviceInfoStarted keeps later broadcasts on the same network
                                    // from starting a second listener.
                                    if (!deviceInfoStarted) {
                                        startListenConfigSuccess(configParams, configCallback);
                                    }
                                } else //wifi没有连上
                                {
                                    // Only one reconnect is attempted per startConfig. The flag is
                                    // cleared after it, so a second wrong network only records the
                                    // failure trace.
                                    if (reconnectTry) {
                                        reconnectSpecificWifi(startSsid);
                                        reconnectTry = false;
                                    } else {
                                        DcTraceHelper.sendTraceEvent("ALP_phoneApRecoverWifiResult", new ParamsBuilder(2).put("code", "-1").put("msg", "recoverWifiRetryFailed").build());
                                    }
                                }
                            }
                        } else { // 网络断开or非wifi连接
                            ALog.d(TAG, "WIFI disConnected or not wifi.");
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(connectReceiver, intentFilter);
        }
    }

    /**
     * The field is nulled only after a successful unregister. An exception, such as unregistering
     * a receiver that is not registered, is logged rather than thrown.
     */
    private void unregisterApReceiver() {
        try {
            if (apStateReceiver != null && context != null) {
                context.unregisterReceiver(apStateReceiver);
                apStateReceiver = null;
            }
        } catch (Exception e) {
            ALog.w(TAG, "unregisterAPBroadcast exception=" + e);
        }
    }

    /**
     * Called on every hotspot outcome and on recovery; exceptions are printed so teardown
     * continues.
     */
    private void stopWifiUtil() {
        try {
            if (wifiManagerUtil != null) {
                wifiManagerUtil.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are printed and swallowed so recoverWifiConnect goes on to turn the hotspot off.
     */
    private void enableWifi() {
        try {
            if (wifiManagerUtil != null) {
                wifiManagerUtil.enableWifi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null ssid or when the phone is already on that ssid, as read by
     * AlinkHelper.getWifiSsid2. Otherwise it asks wifiManagerUtil to connect. Creates
     * wifiManagerUtil from the stored context if needed; exceptions are printed, not thrown.
     */
    private void reconnectSpecificWifi(String ssid) {
        if (ssid == null) {
            ALog.w(TAG, "reconnectSpecificWifi ssid=null.");
            return;
        }

        try {
            if (wifiManagerUtil == null) {
                wifiManagerUtil = new WifiManagerUtil(context);
            }
            String currentSsid = AlinkHelper.getWifiSsid2(context);
            if (ssid.equals(currentSsid)) {
                ALog.d(TAG, "reconnectSpecificWifi currentSsid=" + ssid);
            } else {
                wifiManagerUtil.connectWifi(ssid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once the phone is back on the router and again by stopConfig; a receiver that is
     * already null is skipped.
     */
    private void unregisterConnectReceiver() {
        try {
            if (connectReceiver != null && context != null) {
                context.unregisterReceiver(connectReceiver);
                connectReceiver = null;
            }
        } catch (Exception e) {
            ALog.w(TAG, "unregisterConnectiveBroadcast exception=" + e);
        }
    }

    /**
     * Stops any earlier run, starts a fresh device list and listener, adds a notify subscription
     * and response handler, then sends one multicast query through scheduleDiscovery. Each device
     * seen for the first time is delivered to l on the main thread.
     */
    public void startDiscovery(HotspotHelper.IPAPDiscoveryListener l) {
        // stopDiscovery2 may null the list, so the list is recreated after it, not before.
        stopDiscovery2();
        if (discoveredDevices == null) {
            discoveredDevices = Collections.synchronizedList(new ArrayList<LocalDevice>());
        }
        PerformanceLog.trace(TAG, "discoverDev");

        discoveredDevices.clear();
        // The notify subscription and the handler added below cover devices that push their info,
        // alongside the replies to the request sent by scheduleDiscovery.
        CoapClient.getInstance().subscribe("awssDeviceInfo", "/sys/awss/device/info/notify");
        discovering = true;
        deviceFoundReported = false;
        discoveryListener = l;

        // Removing the old handler before adding the new one keeps a single notify handler
        // registered with CoapClient.
        if (discoveryHandler != null) {
            CoapClient.getInstance().removeResHandler(discoveryHandler);
            discoveryHandler = null;
        }
        discoveryHandler = new PhoneApAhaNotifyHandler(discoveryListener);
        CoapClient.getInstance().addResHandler(discoveryHandler);
        scheduleDiscovery(l);
    }

    /**
     * Returns a snapshot copy so callers cannot change the live list. An empty or missing list
     * gives null, not an empty list.
     */
    public ArrayList<LocalDevice> getDiscoveredDevices() {
        if (discoveredDevices == null || discoveredDevices.size() == 0) {
            return null;
        }
        ArrayList<LocalDevice> copy = new ArrayList<LocalDevice>();
        copy.addAll(discoveredDevices);
        return copy;
    }

    /**
     * Cancels the query task and drops the device list only while discovering. Removing the notify
     * handler, cancelling the last query, unregistering the AP receiver and sending the stop trace
     * happen on every call. Any exception is logged so callers such as stopConfig continue.
     */
    public void stopDiscovery2() {
        ALog.d(TAG, "stopDiscovery call.");

        try {
            if (discovering) {
                discoveryTask.cancel(true);
                discoveryTask = null;
                discovering = false;
                if (discoveredDevices != null) {
                    discoveredDevices.clear();
                }
                discoveredDevices = null;
            }

            if (discoveryHandler != null) {
                CoapClient.getInstance().removeResHandler(discoveryHandler);
                discoveryHandler = null;
            }
            deviceFoundReported = false;
            cancelRequest(discoveryRequest, discoveryMessageId);
            unregisterApReceiver();
            DcTraceHelper.sendTraceEvent("ALP_phoneApDiscoveryStop", null);
        } catch (Exception e) {
            ALog.w(TAG, "stopDiscovery() exception=" + e.toString());
        }
    }

    /**
     * Submits a single background run, not a repeating one. It sends one multicast CoAP GET and
     * parses each reply into a LocalDevice. Valid, new devices are posted as MSG_DISCOVERY.
     */
    private void scheduleDiscovery(final HotspotHelper.IPAPDiscoveryListener l) {
        discoveryTask = BackgroundRunner.submit(new Runnable() {
            @Override
            public void run() {
                CoapRequestPayload data = new CoapRequestPayload().new Builder().setVersion("1.0").setParams(new HashMap()).setMethod("awss.device.info.get").build();
                // Any earlier query is cancelled first so only the latest one can deliver replies.
                cancelRequest(discoveryRequest, discoveryMessageId);

                //构造Coap请求
                discoveryRequest = new AlcsCoAPRequest(AlcsCoAPConstant.Code.GET, AlcsCoAPConstant.Type.NON);
                discoveryRequest.setPayload(data.toString());
                // A non-confirmable multicast request, since many devices may answer one query.
                discoveryRequest.setMulticast(1);
                discoveryRequest.setDestinationPort(5683);
                try {
                    discoveryRequest.setDestination(InetAddress.getByName("192.168.43.255"));
                } catch (UnknownHostException e) {
                }
                String uri = "192.168.43.255:5683/sys/awss/device/info/get";
                discoveryRequest.setURI(uri);

                ALog.d(TAG, "coap uri=" + uri);
                DcTraceHelper.sendTraceEvent("ALP_phoneApDiscoveryStart", null);
                //发送Coap请求
                discoveryMessageId = CoapClient.getInstance().sendRequest(discoveryRequest, new IAlcsCoAPReqHandler() {
                    @Override
                    public void onReqComplete(AlcsCoAPContext context, int errCode, AlcsCoAPResponse response) {
                        ALog.d(TAG, "onReqComplete PAP_GET_DEVICE_INFO success.");

                        // CoapClient sees the response before it is parsed, including empty or
                        // invalid ones.
                        CoapClient.getInstance().handleResponse(context, response);

                        // 解析response
                        if (response == null || TextUtils.isEmpty(response.getPayloadString())) {
                            return;
                        }
                        try {
                            CoapResponsePayload<LocalDevice> payload = JSONObject.parseObject(response.getPayloadString(), new TypeReference<CoapResponsePayload<LocalDevice>>() {
                            }.getType());
                            // A reply without a productKey is dropped, so every device passed on
                            // has at least a productKey.
                            if (payload == null || payload.data == null || TextUtils.isEmpty(payload.data.productKey)) {
                                ALog.d(TAG, "PAP_GET_DEVICE_INFO invalid device, info empty.");
                                return;
                            }
                            LocalDevice deviceInfo = payload.data;
                            // productKey and deviceName are decoded in place when the device's
                            // awssVer requires it. This happens before the duplicate check, so
                            // duplicates are compared on decoded values.
                            if (AwssVersionChecker.needDecode(deviceInfo.awssVer)) {
                                ALog.i(TAG, "getDeviceInfo awss to decode device info =" + deviceInfo);
                                deviceInfo.productKey = AwssDecoder.decode(deviceInfo.productKey);
                                deviceInfo.deviceName = AwssDecoder.decode(deviceInfo.deviceName);
                            }

                            // Duplicates are found with List.contains, so they depend on
                            // LocalDevice equality. A device answering twice is reported once.
                            boolean alreadyIn = addDiscoveredDevice(deviceInfo);

                            if (!alreadyIn) {
                                ALog.d(TAG, "PAP_GET_DEVICE_INFO new device.");
                                //获取设备信息，并返回给业务层
                                handler.postState(MSG_DISCOVERY, deviceInfo);
                            } else {
                                ALog.d(TAG, "PAP_GET_DEVICE_INFO same device.");
                            }
                        } catch (Exception e) {
                            ALog.w(TAG, "getCoapResponse FastJson parse generic object failed." + e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns true only for a device already in the list. It returns false for a new device, which
     * is added, and also when no list exists, in which case nothing is recorded; so with a null
     * list every reply would be posted as new. The found trace fires for the first new device of
     * each run.
     */
    public boolean addDiscoveredDevice(LocalDevice newDevice) {
        if (discoveredDevices == null) {
            return false;
        }
        // 已经找到过
        if (discoveredDevices.contains(newDevice)) {
            return true;
        }

        if (!deviceFoundReported) {
            deviceFoundReported = true;
            DcTraceHelper.sendTraceEvent("ALP_phoneApDevFoundSucc", null);
        }

        discoveredDevices.add(newDevice);

        return false;
    }

    /**
     * Sends the router credentials to device. It moves to PREPARING and arms a 60-second
     * MSG_SWITCHAPFail timeout. If wifiBssid is known, it polls the device's wifi list every 6
     * seconds to find the router by bssid; otherwise it switches at once. switchSsid then gets a
     * cipher if needed and sends the switchap request. The outcome reaches listener exactly once
     * through ApHandler unless stopConfig clears the queue first.
     */
    public void switchAp(final LocalDevice device, final String ssid, final String password, final int connectType, final SwitchApListener listener) {
        switchListener = listener;
        setProvisionState(ProvisionState.PREPARING);

        //添加到msg队列，60秒超时
        Message msg = Message.obtain();
        msg.what = MSG_SWITCHAPFail;
        // An invalid device fails at once through the handler with PARAMS_ERROR. The state then
        // goes from PREPARING to FINISHED in handleMessage.
        if (device == null || TextUtils.isEmpty(device.ip)) {
            msg.obj = DCErrorCode.PARAMS_ERROR().setMsg("deviceInfoInvalid-IP=null");
            handler.sendMessage(msg);
            return;
        } else {
            if (connectType == 0) {
                fromOldHotspotFlow = true;
            }

            DcTraceHelper.putBaseTraceData("productKey", device.productKey);
            DcTraceHelper.putBaseTraceData("deviceName", device.deviceName);
            DcTraceHelper.putBaseTraceData("alpSdkVer", "1.6.1-04292001");

            PerformanceLog.trace(TAG, "switchap");
            // A phone without mobile data only records an error trace; the switch still goes
            // ahead.
            if (!NetworkUtil.isMobileEnabled(AppContext2.getInstance().getContext())) {
                ALog.w(TAG, "switchAP(), mobile has no SIM card.");
                DCErrorCode errorCode = DCErrorCode.NETWORK_ERROR().setSubcode(60103).setMsg("MobileNotEnabled");
                DcTraceHelper.sendTraceEvent("ALP_addDeviceError", new ParamsBuilder().put("code", String.valueOf(errorCode.code)).put("subCode", String.valueOf(errorCode.subcode)).put("msg", errorCode.msg).build());
            }
        }
        wifiListFinished = false;
        ApHandler handler = this.handler;
        // This same message is the overall timeout. Every later success or failure path removes
        // MSG_SWITCHAPFail before posting its own result, so the two cannot both reach the
        // listener.
        handler.sendMessageDelayed(msg, 60000);

        this.startSsid = ssid;
        matchedWifi = null;
        // Built from the device's ip and identity and kept for requestWifiList and stopConfig.
        wifiListUri = device.ip + ":5683/sys/" + device.productKey + "/" + device.deviceName + "/awss/event/wifilist/get";
        if (!TextUtils.isEmpty(wifiBssid)) {
            ALog.d(TAG, "start get wifi list task.");

            DcTraceHelper.sendTraceEvent("ALP_phoneApGetWifiListStart", new ParamsBuilder(2).put("host", device.ip).put("ssid", ssid).put("bssid", wifiBssid).build());
            ALog.i(TAG, "getWiFiList coapUri=" + wifiListUri);
            // Runs at 0, 6 and 12 seconds. Runs 1 and 2 send a wifi list request. Run 3 sees
            // tryCount 3, which is more than 2, records tryCount 2 and switches without a match.
            final AtomicInteger tryCount = new AtomicInteger(0);
            wifiListTask = BackgroundRunner.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    tryCount.incrementAndGet();
                    if (tryCount.get() > 2) {
                        DcTraceHelper.sendTraceEvent("ALP_phoneApGetWifiListResult", new ParamsBuilder(2).put("host", device.ip).put("code", "-1").put("msg", "switchAP-getWiFiList-cannotFindMatchWifi").put("ssid", ssid).put("bssid", wifiBssid).put("tryCount", String.valueOf(tryCount.get() - 1)).build());
                        ALog.d(TAG, "switchAP-getWiFiList try end. switchSsid.");
                        switchSsid(device, ssid, password, device.cipherType, listener);
                        return;
                    }

                    ALog.d(TAG, "switchAP-getWiFiList try " + tryCount.get() + " time.");
                    requestWifiList(new HotspotHelper.IGetWiFiListListener() {
                        @Override
                        public void onResult(List<WiFiModel> list) {
                            ALog.d(TAG, "onResult list=" + list);
                            matchWifi(list);
                        }

                        @Override
                        public void onTimeOut() {
                            ALog.w(TAG, "switchAP-getWiFiList-onTimeOut");
                        }

                        // Any entry whose bssid equals wifiBssid, ignoring case, and that has an
                        // ssid or xssid becomes matchedWifi and starts the switch. switchSsid sets
                        // wifiListFinished, so later responses are dropped in requestWifiList.
                        private void matchWifi(List<WiFiModel> list) {
                            if (list == null || list.size() < 0) {
                                return;
                            }
                            for (int i = 0; i < list.size(); i++) {
                                WiFiModel wifiModel = list.get(i);
                                if (wifiModel == null || TextUtils.isEmpty(wifiModel.bssid) || !wifiModel.bssid.equalsIgnoreCase(wifiBssid) || (TextUtils.isEmpty(wifiModel.ssid) && TextUtils.isEmpty(wifiModel.xssid))) {
                                    continue;
                                }
                                ALog.d(TAG, "find wifiModel=" + wifiModel);
                                matchedWifi = wifiModel;
                                DcTraceHelper.sendTraceEvent("ALP_phoneApGetWifiListResult", new ParamsBuilder(2).put("host", device.ip).put("code", "1").put("msg", "switchAP-getWiFiList-findMatchWifi").put("ssid", ssid).put("bssid", wifiBssid).put("tryCount", String.valueOf(tryCount.get())).build());
                                switchSsid(device, ssid, password, device.cipherType, listener);
                            }
                        }
                    });
                }
            }, 0, 6, TimeUnit.SECONDS);
        } else {
            // 没有bssid，直接切换
            ALog.d(TAG, "start switch ap.");
            // Without a bssid there is nothing to match, so matchedWifi stays null and the
            // caller's ssid is sent.
            DcTraceHelper.sendTraceEvent("ALP_phoneApGetWifiListStart", new ParamsBuilder(2).put("host", device.ip).put("code", "-1").put("ssid", ssid).put("bssid", wifiBssid).build());
            switchSsid(device, ssid, password, device.cipherType, listener);
        }
    }

    /**
     * Sends one wifi list query to wifiListUri after cancelling the previous one. Parsed lists go
     * to listener.onResult only while wifiListFinished is false. A null response, a parse error or
     * a missing list produces no callback at all.
     */
    private void requestWifiList(final HotspotHelper.IGetWiFiListListener listener) {
        //请求wifi列表
        cancelRequest(wifiListRequest, wifiListMessageId);
        CoapRequestPayload data = new CoapRequestPayload().new Builder().setVersion("1.0").setParams(new HashMap()).setMethod("awss.event.wifilist.get").build();
        wifiListMessageId = CoapClient.getInstance().sendRequestToUri(data.toString(), wifiListUri, new IAlcsCoAPReqHandler() {
            @Override
            public void onReqComplete(AlcsCoAPContext context, int errCode, AlcsCoAPResponse response) {
                ALog.llog((byte) 3, TAG, "getWifiList onReqComplete contextId=" + context + ",response=" + response);

                CoapClient.getInstance().handleResponse(context, response);

                if (response == null) {
                    return;
                }

                try {
                    // Once switchSsid has started, late responses are dropped so they cannot set
                    // matchedWifi or start a second switch.
                    if (wifiListFinished) {
                        ALog.w(TAG, "getWiFiList Finished, return.");
                        return;
                    }

                    CoapResponsePayload<WiFiModelWrapper> payload = JSONObject.parseObject(response.getPayloadString(), new TypeReference<CoapResponsePayload<WiFiModelWrapper>>() {
                    }.getType());
                    if (payload != null && payload.data != null && payload.data.wifiList != null) {
                        listener.onResult(payload.data.wifiList);
                    }
                } catch (Exception e) {
                    ALog.w(TAG, "getWiFiList onReqComplete exception." + e);
                }
            }
        });
        ALog.d(TAG, "getWifiList wifiListCoapMessageId=" + wifiListMessageId);
    }

    /**
     * Stops the wifi list polling task and any outstanding wifi list request; switchSsid calls it
     * before switching.
     */
    public void cancelPendingTasks() {
        cancelRequest(wifiListRequest, wifiListMessageId);
        cancelFuture(wifiListTask);
    }

    /**
     * Stops wifi list polling and moves to PREPARED. On a background thread it either fetches a
     * cipher key from the cloud and encrypts the password, or sends the password as given, then
     * calls sendSwitchApRequest. Each failure replaces the pending 60-second timeout with an
     * immediate MSG_SWITCHAPFail.
     */
    private void switchSsid(final LocalDevice device, final String ssid, final String password, final String cipherType, final SwitchApListener listener) {
        ALog.i(TAG, "switchSSID，ssid = " + ssid + ", encrypted =" + cipherType);
        ALog.d(TAG, "unSubcribe wifiList.");

        cancelPendingTasks();
        // Set after the polling is cancelled so a response already in flight is ignored by
        // requestWifiList.
        wifiListFinished = true;

        setProvisionState(ProvisionState.PREPARED);
        BackgroundRunner.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // matches needs the whole string, so only "3", "4" or "5" take the encrypted
                    // path. Null, empty or any other cipherType sends the password unchanged.
                    if (!TextUtils.isEmpty(cipherType) && cipherType.matches("3|4|5")) {
                        Map<String, Object> deviceInfoForCipher = new HashMap<>();
                        deviceInfoForCipher.put("productKey", device.productKey);
                        deviceInfoForCipher.put("deviceName", device.deviceName);
                        deviceInfoForCipher.put("productId", null);
                        deviceInfoForCipher.put("cipherType", device.cipherType);
                        deviceInfoForCipher.put("random", device.random);
                        deviceInfoForCipher.put("params", new HashMap<String, Object>());

                        // 构造请求
                        IoTRequest request = new IoTRequestBuilder().setApiVersion("1.0.2").setPath("/awss/cipher/get").setAuthType("iotAuth").addParam("deviceInfoForCipher", deviceInfoForCipher).build();

                        DcTraceHelper.sendTraceEvent("ALP_phoneApGetCipherStart", new ParamsBuilder(2).put("random", device.random).put("cipherType", device.cipherType).build());
                        PerformanceLog.trace(TAG, "getCipher");
                        // 发起请求
                        cancelFuture(requestFuture);
                        requestFuture = IoTApiClient.getInstance().send(request, new IoTCallback() {
                            @Override
                            public void onFailure(IoTRequest ioTRequest, Exception e) {
                                ALog.w(TAG, "startConfig getCipher onFailure e=" + e);
                                PerformanceLog.trace(TAG, "getCipherResult", PerformanceLog.getJsonObject("result", "fail"));
                                // The pending timeout is removed first so the listener gets this
                                // specific error now, not the generic one later.
                                handler.removeMessages(MSG_SWITCHAPFail);
                                handler.postState(MSG_SWITCHAPFail, DCErrorCode.SERVER_FAIL().setMsg("getCipherError:" + e));
                                DcTraceHelper.sendTraceEvent("ALP_phoneApGetCipherResult ", new ParamsBuilder(2).put("code", "-1").put("subCode", "-1").put("msg", "ApiClientGetCipherFail" + e).put("random", device.random).put("cipherType", device.cipherType).build());
                            }

                            @Override
                            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                                // Only HTTP-style code 200 is treated as success; the response
                                // data, as a string, is the key.
                                if (ioTResponse != null && ioTResponse.getCode() == 200) {
                                    String aesKey = String.valueOf(ioTResponse.getData());
                                    if (TextUtils.isEmpty(aesKey)) {
                                        ALog.w(TAG, "switchSsid getCipher onResponse securityAesKey fail. request=" + IoTApiClient.getInstance().requestToString(ioTRequest) + ",response="
                                                + IoTApiClient.getInstance().responseToString(ioTResponse));

                                        PerformanceLog.trace(TAG, "getCipherResult", PerformanceLog.getJsonObject("result", "fail", "alinkid", IoTApiClient.getInstance().getAlinkId(ioTResponse)));

                                        handler.removeMessages(MSG_SWITCHAPFail);
                                        handler.postState(MSG_SWITCHAPFail, DCErrorCode.SERVER_FAIL().setMsg("getCipherAesNull"));
                                        DcTraceHelper.sendTraceEvent("ALP_phoneApGetCipherResult ", new ParamsBuilder(2).put("code", "-1").put("subCode", "0").put("msg", "getCipherFailAesNull").put("random", device.random)
                                                .put("cipherType", device.cipherType).build());

                                        return;
                                    }
                                    ALog.d(TAG, "switchSsid getCipher onResponse aesKey received.");

                                    PerformanceLog.trace(TAG, "getCipherResult", PerformanceLog.getJsonObject("result", "success", "alinkid", IoTApiClient.getInstance().getAlinkId(ioTResponse)));
                                    DcTraceHelper.sendTraceEvent("ALP_phoneApGetCipherResult ", new ParamsBuilder(2).put("code", "0").put("subCode", "0").put("msg", "success").put("random", device.random).put("cipherType", device.cipherType).build());

                                    String passwdToSend = AesHelper.encryptPassword(password, device.random, aesKey);
                                    // An empty result is a failure only when there was a password
                                    // to encrypt. An empty password is sent empty.
                                    if (TextUtils.isEmpty(passwdToSend) && !TextUtils.isEmpty(password)) {
                                        ALog.w(TAG, "switchSsid encryptPassword result empty.");
                                        handler.removeMessages(MSG_SWITCHAPFail);
                                        handler.postState(MSG_SWITCHAPFail, DCErrorCode.SDK_ERROR().setMsg("encryptPasswordFail"));
                                        return;
                                    }
                                    sendSwitchApRequest(device, ssid, passwdToSend, password, cipherType, listener);

                                } else {
                                    ALog.w(TAG, "startConfig getCipher onResponse data null. request=" + IoTApiClient.getInstance().requestToString(ioTRequest) + ",response="
                                            + IoTApiClient.getInstance().responseToString(ioTResponse));
                                    PerformanceLog.trace(TAG, "getCipherResult", PerformanceLog.getJsonObject("result", "fail", "alinkid", IoTApiClient.getInstance().getAlinkId(ioTResponse)));

                                    handler.removeMessages(MSG_SWITCHAPFail);

                                    handler.postState(MSG_SWITCHAPFail, DCErrorCode.SERVER_FAIL().setMsg("getCipherserverFail"));

                                    DcTraceHelper.sendTraceEvent("ALP_phoneApGetCipherResult ", new ParamsBuilder(2).put("code", "-1").put("subCode", ioTResponse == null ? "0" : String.valueOf(ioTResponse.getCode()))
                                            .put("msg", "getCipherFailServerError").put("random", device.random).put("cipherType", device.cipherType).build());
                                }
                            }
                        });
                        // Returns so the plain-password call at the end is not also made; the
                        // callback continues the flow.
                        return;
                    }
                } catch (Exception ex) {
                    // An exception while building or sending the cipher request also fails the
                    // switch at once.
                    ALog.w(TAG, "AlinkAESHelper.encryptPWD error, e=" + ex);
                    handler.removeMessages(MSG_SWITCHAPFail);
                    handler.postState(MSG_SWITCHAPFail, DCErrorCode.SDK_ERROR().setMsg("getCipherAesNull"));
                    return;
                }
                // Reached only for cipher types outside 3 to 5, with the password sent unchanged.
                sendSwitchApRequest(device, ssid, password, password, cipherType, listener);
            }
        });
    }

    /**
     * Sends the awss.device.switchap CoAP request to the device and sets STARTED before sending.
     * Only a reply whose payload code is "200" cancels the timeout, posts success and starts
     * returning the phone to the router. Any other reply, or none, leaves the 60-second timeout to
     * report failure.
     */
    private void sendSwitchApRequest(final LocalDevice device, final String ssid, String passwdToSend, final String plainPassword, String cipherType, SwitchApListener listener) {
        // payload
        String targetSsid = ssid;
        boolean useXssid = false;
        // The target name is chosen in this order: matchedWifi.xssid, with ssid then left null;
        // matchedWifi.ssid; the caller's ssid. For example, a match with only an ssid sends that
        // ssid and a null xssid.
        if (matchedWifi != null && !TextUtils.isEmpty(matchedWifi.xssid)) {
            useXssid = true;
            targetSsid = null;
        } else if (matchedWifi != null && !TextUtils.isEmpty(matchedWifi.ssid)) {
            targetSsid = matchedWifi.ssid;
        }

        // The token comes from startConfig, so it is whatever that call last generated.
        Map params = new ParamsBuilder<>(2)
                .putOptional("ssid", useXssid ? null : targetSsid)
                .putOptional("xssid", useXssid ? matchedWifi.xssid : null)
                .put("passwd", passwdToSend)
                .put("token", token)
                .put("cipherType", cipherType)
                .build();
        CoapRequestPayload data = new CoapRequestPayload().new Builder().setVersion("1.0").setMethod("awss.device.switchap").setParams(params).build();
        AlcsCoAPRequest request = AlcsCoAPRequest.newGet();
        request.setPayload(data.toString());
        String coapUri = device.ip + ":5683/sys/" + device.productKey + "/" + device.deviceName + "/awss/device/switchap";
        request.setURI(coapUri);

        ALog.i(TAG, "coapUri=" + coapUri);
        // Set before sending so any failure after this point is traced by ApHandler as a
        // provisioning failure, not a pre-provisioning error.
        setProvisionState(ProvisionState.STARTED);

        DcTraceHelper.sendTraceEvent("ALP_provisionStart", new ParamsBuilder(2).put("ssid", ssid).build());
        DcTraceHelper.sendTraceEvent("ALP_phoneApSwitchApStart", new ParamsBuilder<>(2).putOptional("ssid", useXssid ? null : targetSsid)
                .putOptional("xssid", useXssid ? matchedWifi.xssid : null)
                .put("rssi", matchedWifi == null ? null : String.valueOf(matchedWifi.rssi))
                .put("auth", matchedWifi == null ? null : String.valueOf(matchedWifi.auth)).build());
        CoapClient.getInstance().sendRequest(request, new IAlcsCoAPReqHandler() {
            @Override
            public void onReqComplete(AlcsCoAPContext contextId, int codeVal, AlcsCoAPResponse response) {
                ALog.llog((byte) 3, TAG, "onComplete contextId=" + contextId + ",response=" + response);

                CoapClient.getInstance().handleResponse(contextId, response);

                if (response == null) {
                    return;
                }

                try {
                    if (!TextUtils.isEmpty(response.getPayloadString())) {
                        CoapResponsePayload<String> payload = JSONObject.parseObject(response.getPayloadString(), new TypeReference<CoapResponsePayload<String>>() {
                        }.getType());

                        // Success removes the timeout before posting, so only MSG_SWITCHAPSucc
                        // reaches the listener.
                        if (payload != null && "200".equals(payload.code)) {
                            if (handler != null) {
                                handler.removeMessages(MSG_SWITCHAPFail);
                            }

                            if (handler != null) {
                                handler.postState(MSG_SWITCHAPSucc, "Success");
                            }

                            PerformanceLog.trace(TAG, "connect");

                            // 连上路由器
                            recoverWifiConnect(AppContext2.getInstance().getContext());
                        }
                    } else {
                        ALog.w(TAG, "sendPwd payLoadEmpty, ignore.");
                    }
                } catch (Exception e) {
                    ALog.w(TAG, "sendPwd parsePayloadException= " + e);
                }
            }
        });
    }

    /**
     * 取消future
     */
    private void cancelFuture(Future task) {
        ALog.d(TAG, "stop future task. task=" + task);
        try {
            // Null-safe. cancel(true) allows a running task to be interrupted, and any exception
            // from cancelling is swallowed.
            if (task != null) {
                task.cancel(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for provisioning. It rejects params that are not AlinkDeviceParams with a failed
     * result and FINISHED. Otherwise it sets STARTED, makes a new token, allows one reconnect
     * retry, and either waits for the phone to rejoin the router (old hotspot flow) or discovers
     * the device and switches it first.
     */
    @Override
    public void startConfig(ProvisionCallback configCallback, DCConfigParams configParams) throws Exception {
        ALog.d(TAG, "startConfig phoneAP");
        // Any hotspot state receiver from setupWifiAP2 is dropped before provisioning starts.
        unregisterApReceiver();
        reconnectTry = true;
        deviceInfoStarted = false;

        if (!(configParams instanceof AlinkDeviceParams)) {
            ALog.w(TAG, "startConfig params error.");
            DCErrorCode error = DCErrorCode.PARAMS_ERROR().setMsg("configParams error:").setSubcode(60204).setExtra(getProvisionState());
            AppContext2.getInstance().notifyProvisionResult(new ProvisionResultBuilder().setCallback(configCallback).setSuccess(false).setError(error));
            setProvisionState(ProvisionState.FINISHED);
            return;
        }

        setProvisionState(ProvisionState.STARTED);
        // Generated before discovery so the switchap request sent later carries it.
        token = ByteUtils.randomString(32);

        ALog.i(TAG, "startConfig fromOldHotspotFlow=" + fromOldHotspotFlow);
        if (fromOldHotspotFlow) {
            registerConnectReceiver(configParams, configCallback);
        } else {
            discoverAndSwitchAp(configCallback, (AlinkDeviceParams) configParams);
        }
    }

    /**
     * Starts discovery and, for each reported device matching params, runs switchAp with
     * connectType 1 so the old hotspot flag is not set. When the switch succeeds it registers the
     * connectivity receiver, and result listening starts once the phone is back on the router.
     */
    private void discoverAndSwitchAp(final ProvisionCallback configCallback, final AlinkDeviceParams params) {
        ALog.i(TAG, "discoverAndSwitchAp called.");
        startDiscovery(new HotspotHelper.IPAPDiscoveryListener() {
            @Override
            public void onFound(final LocalDevice device) {
                ALog.d(TAG, "discoverAndSwitchAp onFound " + device);
                if (params != null && device != null) {
                    // A device with no productKey, or a different one, is ignored.
                    if (TextUtils.isEmpty(device.productKey) || !ByteUtils.isEqual(params.productKey, device.productKey)) {
                        return;
                    }
                    // An empty requested deviceName accepts any device of the product. For
                    // example, with deviceName empty the first device of that productKey is
                    // switched, and its name is copied into params so later result matching uses
                    // it.
                    if (TextUtils.isEmpty(params.deviceName) || ByteUtils.isEqual(params.deviceName, device.deviceName)) {
                        ALog.d(TAG, "discoverAndSwitchAp onFound match device.");
                        if (TextUtils.isEmpty(params.deviceName)) {
                            params.deviceName = device.deviceName;
                        }
                        // params.extraParams is passed as the router password.
                        switchAp(device, params.ssid, params.extraParams, 1, new SwitchApListener() {
                            @Override
                            public void onSucc() {
                                ALog.i(TAG, "switchAP onSucc");
                                PerformanceLog.trace(TAG, "switchapAck");
                                registerConnectReceiver(params, configCallback);
                            }

                            @Override
                            public void onFail(String msg) {
                                ALog.w(TAG, "switchAP onFail msg=" + msg);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Tears everything down: the cipher request, both receivers, the provision-over listener,
     * result discovery, device discovery and wifi list requests. It sets IDLE, returns the phone
     * to the router and clears every queued ApHandler message, so a pending timeout or undelivered
     * callback never arrives. Each step tolerates having nothing to stop, so it can run at any
     * point.
     */
    @Override
    public void stopConfig() {
        ALog.d(TAG, "stopConfig phoneAP");

        cancelFuture(requestFuture);
        unregisterApReceiver();
        unregisterConnectReceiver();
        unregisterProvisionOverListener();
        deviceInfoStarted = false;
        reconnectTry = false;

        if (provisionTask != null) {
            provisionTask.stop();
        }
        stopDiscovery2();
        cancelRequest(wifiListRequest, wifiListMessageId);
        cancelFuture(wifiListTask);
        setProvisionState(ProvisionState.IDLE);

        // The payload is rebuilt identically to requestWifiList's so CoapClient can cancel the
        // request to the same URI.
        CoapRequestPayload data = new CoapRequestPayload().new Builder().setVersion("1.0").setParams(new HashMap()).setMethod("awss.event.wifilist.get").build();
        CoapClient.getInstance().cancelRequestToUri(data.toString(), wifiListUri);
        wifiListUri = null;

        // Called before the handler is cleared; recovery itself posts no ApHandler messages.
        recoverWifiConnect(AppContext2.getInstance().getContext());
        stopWifiUtil();

        if (handler != null) {
            // Removes everything queued, including the 60-second switch timeout and any
            // undelivered discovery or setup callbacks.
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Listens for the device announcing that provisioning is over, in parallel with the
     * DeviceDiscovery started in startListenConfigSuccess. Whichever path first sees a device
     * matching both deviceName and productKey while provisionRunning is set reports success and
     * calls stopConfig. The other path then finds provisionRunning false and returns.
     */
    private void registerProvisionOverListener(final AlinkDeviceParams params, final ProvisionCallback configCallback) {
        ALog.d(TAG, "addPrvisionOverListener");
        registerProvisionOverListener2(new DeviceFoundListener() {
            @Override
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                ALog.llog((byte) 3, TAG, "onLocalDeviceFound phoneAp deviceInfo=" + deviceInfo);
                if (deviceInfo == null) {
                    return;
                }
                // provision 结束不再接收
                if (!provisionRunning.get()) {
                    ALog.d(TAG, "provision finished return.");
                    return;
                }
                if (ByteUtils.isEqual(deviceInfo.deviceName, params.deviceName) && ByteUtils.isEqual(deviceInfo.productKey, params.productKey)) {
                    ALog.i(TAG, "onLocalDeviceFound phoneAp config success.");
                    PerformanceLog.trace(TAG, "connectap");

                    // The found device is recorded through updateProvisionedDevice only on this
                    // path; the discovery path does not call it.
                    updateProvisionedDevice(deviceInfo);
                    provisionRunning.set(false);
                    setProvisionListening(false);

                    // 设置配网结果
                    AppContext2.getInstance().notifyProvisionResult(new ProvisionResultBuilder().setCallback(configCallback).setSuccess(true).setDeviceInfo(deviceInfo));
                    // stopConfig then sets IDLE, so a successful run ends in IDLE once the call
                    // returns, not FINISHED.
                    setProvisionState(ProvisionState.FINISHED);
                    stopConfig();
                } else {
                    ALog.i(TAG, "onLocalDeviceFound phoneAp receive other device.");
                }
            }
        });
    }

    /**
     * Called once the phone is back on startSsid. It does nothing if provisioning already
     * finished. Otherwise it marks listening as started, gives provisionConfig the token, enables
     * provision listening, drops the connectivity receiver and restarts DeviceDiscovery. A valid
     * device matching params by deviceName and productKey ends provisioning with success and
     * stopConfig.
     */
    private void startListenConfigSuccess(final DCConfigParams configParams, final ProvisionCallback configCallback) {
        ALog.d(TAG, "startListenConfigSuccess");

        if (getProvisionState() == ProvisionState.FINISHED || !provisionRunning.get()) {
            ALog.d(TAG, "slcs provision finished return.");
            return;
        }

        // Set before the early returns below so the connectivity receiver does not call this again
        // for the same run.
        deviceInfoStarted = true;

        if (provisionConfig != null) {
            provisionConfig.token = token;
        }

        setProvisionListening(true);  //启动smartconfig配网完成的监听

        // Any earlier result discovery is stopped so only one runs.
        if (provisionTask != null) {
            provisionTask.stop();
            provisionTask = null;
        }

        // The phone is on the router now, so connectivity changes no longer matter for this run.
        unregisterConnectReceiver();

        DcTraceHelper.sendTraceEvent("ALP_phoneApRecoverWifiResult", new ParamsBuilder().put("code", "0").put("msg", "success").build());

        // Listening is already enabled when this check fails, so only the device discovery is
        // skipped.
        if (!(configParams instanceof AlinkDeviceParams)) {
            ALog.d(TAG, "startListenConfigSuccess configprams type error.");
            return;
        }

        final AlinkDeviceParams params = (AlinkDeviceParams) configParams;
        provisionTask = new DeviceDiscovery(true);
        provisionTask.start(new DeviceDiscoveryCallback(new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType discoveryType, List<DeviceInfo> deviceInfoList) {
                ALog.llog((byte) 3, TAG, "onDeviceFound phoneAp type=" + discoveryType + ",deviceInfoList=" + deviceInfoList);
                if (deviceInfoList == null || deviceInfoList.size() < 1) {
                    return;
                }
                // provision 结束不再接收
                if (!provisionRunning.get()) {
                    ALog.d(TAG, "provision finished return.");
                    return;
                }
                for (int i = 0; i < deviceInfoList.size(); i++) {
                    DeviceInfo deviceInfo = deviceInfoList.get(i);
                    // isValid is required here, unlike the provision-over path, which matches on
                    // names alone.
                    if (deviceInfo != null && deviceInfo.isValid() && ByteUtils.isEqual(deviceInfo.deviceName, params.deviceName) && ByteUtils.isEqual(deviceInfo.productKey, params.productKey)) {
                        ALog.i(TAG, "onDeviceFound phoneAp config success.");

                        provisionRunning.set(false);
                        setProvisionListening(false);

                        // 结束配网结果
                        AppContext2.getInstance().notifyProvisionResult(new ProvisionResultBuilder().setCallback(configCallback).setSuccess(true).setDeviceInfo(deviceInfo));
                        setProvisionState(ProvisionState.FINISHED);

                        // The loop keeps running after this, so a second matching entry in the
                        // same list would report again, since provisionRunning is not rechecked
                        // inside the loop.
                        stopConfig();
                    }
                }
            }
        }));
    }

    /**
     * Cancels both the request object and, when messageId is not -1, the CoapClient message.
     * Either may be absent.
     */
    private void cancelRequest(AlcsCoAPRequest request, long messageId) {
        ALog.d(TAG, "cancelRequest request=" + request);
        if (request != null) {
            request.cancel();
        }
        if (messageId != -1) {
            CoapClient.getInstance().cancelMessage(messageId);
        }
    }

    /**
     * 获取provisionState
     */
    @Override
    public ProvisionState getProvisionState() {
        return provisionState;
    }

    private void setProvisionState(ProvisionState state) {
        provisionState = state;
    }

    /**
     * Always true; this strategy reports no preconditions here.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Each switchAp delivers at most one of these, through ApHandler on the main thread;
     * stopConfig clearing the queue can mean neither is delivered.
     */
    public interface SwitchApListener {
        void onSucc();

        void onFail(String msg);
    }

    /**
     * Holder idiom: the nested class is loaded, and the instance built, only on the first
     * getInstance call.
     */
    static class SingletonHolder {
        private static final PhoneApConfigStrategy instance = new PhoneApConfigStrategy();
    }
}
