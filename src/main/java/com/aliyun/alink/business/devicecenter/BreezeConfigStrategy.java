/*
 * Provisions a device onto Wi‑Fi over Bluetooth LE: startConfig scans for an advertiser whose
 * model id equals the requested productId, the scan callback connects to the first match, and the
 * connection callback sends the network settings as a nested TLV message. Device replies arrive
 * through the send's response callback and through messageCallback, and a failure reply, a parse
 * error or an early disconnect each post a failed result with its own subcode and call stopConfig.
 * A success result is posted only by the discovery listener registered in startConfig, once a
 * found device carries the requested productKey. Two fields drive the flow: provisionState, which
 * the scan callback requires to be IDLE, and breezeState, which labels every error through
 * getState and decides whether a disconnect is a failure.
 */
package com.aliyun.alink.business.devicecenter;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.business.devicecenter.config.breeze.BreezeConfigState;
import com.aliyun.alink.linksdk.tools.ALog;
import com.aliyun.iot.breeze.BreezeDevice;
import com.aliyun.iot.breeze.BreezeDeviceDescriptor;
import com.aliyun.iot.breeze.TLV;
import com.aliyun.iot.breeze.api.ConnectConfig;
import com.aliyun.iot.breeze.api.IBreeze;
import com.aliyun.iot.breeze.api.IBreezeDevice;
import com.aliyun.iot.breeze.fragment.BreezeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Run state lives in the fields below; startConfig resets the flags and stopConfig clears params
 * and callback, but descriptor, breezeDevice and breezeState keep their last values until a later
 * run overwrites them.
 */
public class BreezeConfigStrategy extends BaseConfigStrategy implements ConfigStrategy {
    //当前连接的bssid
    private String currentBssid = null;
    //发现的设备 缓存
    private BreezeDeviceDescriptor descriptor = null;
    //连接的蓝牙设备
    private BreezeDevice breezeDevice = null;
    /**
     * Callback used by the BLE-side failure paths; the discovery listener in startConfig posts
     * through its own captured callback instead. stopConfig sets it to null.
     */
    private ProvisionCallback provisionCallback = null;
    /**
     * Reset to IDLE by startConfig and stopConfig; the scan callback connects only while it is
     * IDLE and moves it to PREPARING, then PREPARED on connect and STARTED once the settings are
     * sent.
     */
    private ProvisionState provisionState = ProvisionState.IDLE;
    /**
     * Finer BLE progress, written into the sub-state by getState and so carried in every error's
     * extra; a value of BLE_SUCCESS also makes a later disconnect non-fatal.
     */
    private BreezeConfigState breezeState = BreezeConfigState.BLE_IDLE;
    /**
     * One-shot gate: set by startConfig and cleared on the first matching scan result and in
     * connectDevice, so repeated advertisements never start a second connection.
     */
    private boolean needBreezeScan = false;
    //蓝牙数据发送结果标志
    private boolean broadcastFailed = false;
    /**
     * Optional text from the device's type-2 reply element, appended to the 60210 error message;
     * string concatenation prints it as "null" when the device sent none.
     */
    private String responseMessage = null;
    /**
     * Shared by every connect2 call, so its retry count and per-attempt timeout apply to each run.
     */
    private ConnectConfig connectConfig = null;

    public BreezeConfigStrategy(Context context) {
        connectConfig = new ConnectConfig();
        connectConfig.connectRetryCount = 20; //重连次数
        connectConfig.connectTimeout = 50000; //单次连接超时
    }

    /**
     * 开始配网
     */
    @Override
    public void startConfig(final ProvisionCallback callback, DCConfigParams params) throws Exception {
        // instanceof also rejects null, so null params end here with subcode 60204 before any scan
        // starts or any field is touched.
        if (!(params instanceof AlinkDeviceParams)) {
            ALog.e("AWSS-BreezeConfigStrategy", "startConfig params error.");
            AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                    .setCallback(callback)
                    .setSuccess(false)
                    .setError(DCErrorCode.PARAMS_ERROR().setMsg("configParams error:")
                            .setSubcode(60204).setExtra(getState()))
            );
            setState(ProvisionState.FINISHED);
            return;
        }
        // Resets the reply flags so a previous run's failure or message cannot carry into this
        // one; the BSSID is read once, at start, and later sent to the device.
        broadcastFailed = false;
        responseMessage = null;
        currentBssid = RouterInfoChecker.getInstance().getBssid();
        configParams = (AlinkDeviceParams) params;
        provisionCallback = callback;
        ALog.i("AWSS-BreezeConfigStrategy", "startConfig breeze state=startLeScan.");
        setState(ProvisionState.IDLE);
        needBreezeScan = true;
        //需要使用蓝牙扫描
        breezeState = BreezeConfigState.BLE_SCANNING;
        PerformanceLog.trace("AWSS-BreezeConfigStrategy", "scanBle");
        // The scan starts before the productId check below; with an empty productId the scan
        // callback can never match, because it requires a non-empty productId.
        BreezeClient.getInstance().startDiscover2(leScanCallback);
        // Only an empty productId can reach this branch, since configParams was just assigned from
        // params that passed the instanceof test.
        if (configParams == null || TextUtils.isEmpty(configParams.productId)) {
            AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                    .setCallback(callback)
                    .setSuccess(false)
                    .setError(DCErrorCode.PARAMS_ERROR().setMsg("BreezeProductIdEmpty")
                            .setExtra(getState()))
            );
            setState(ProvisionState.FINISHED);
            return;
        }
        //统一接口
        startDiscovery(new DeviceFoundListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {

                if (deviceInfo == null) {
                    return;
                }

                // Drops found events that arrive after the run was finished or stopped.
                if (!provisionRunning.get()) {
                    ALog.d("AWSS-BreezeConfigStrategy", "provision finished return.");
                    return;
                }
                //匹配DeviceInfo 是否相同
                if (ByteUtils.isSame(deviceInfo.productKey, ((AlinkDeviceParams) params).productKey)) {
                    ALog.d("AWSS-BreezeConfigStrategy", "onDeviceFound Breeze Provision Success.");
                    PerformanceLog.trace("AWSS-BreezeConfigStrategy", "connectap");
                    setDeviceInfo(deviceInfo);
                    // Marks the run finished before notifying, so a duplicate found event arriving
                    // afterwards returns at the provisionRunning check.
                    provisionRunning.set(false);
                    setBroadcastEnabled(false);
                    breezeState = BreezeConfigState.BLE_SUCCESS;
                    //配网结束
                    AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                            .setCallback(callback)
                            .setSuccess(true)
                            .setDeviceInfo(deviceInfo)
                    );
                    // FINISHED is short-lived: stopConfig just below resets the state to IDLE.
                    setState(ProvisionState.FINISHED);
                    //配网结束 关闭
                    stopConfig();
                } else {
                    ALog.w("AWSS-BreezeConfigStrategy", "onDeviceFound Breeze otherDeviceInfo=" + deviceInfo);
                }

            }
        });

    }

    /**
     * 停止配网
     */
    @Override
    public void stopConfig() {
        // Tears down in order: params and flags first, then the scan, the device message listener
        // and the connection. An exception from the BLE client skips the remaining teardown calls
        // in the try, but the reset after the block still runs.
        configParams = null;
        setCallback(callback);
        clearState();
        broadcastFailed = false;
        responseMessage = null;
        try {
            // Only the log level differs: info after BLE_SUCCESS, a warning otherwise.
            if (BreezeConfigState.BLE_SUCCESS == breezeState) {
                ALog.i("AWSS-BreezeConfigStrategy", "stopConfig breState=" + breezeState);
            } else {
                ALog.w("AWSS-BreezeConfigStrategy", "stopConfig breState=" + breezeState);
            }
            ALog.i("AWSS-BreezeConfigStrategy", "stopConfig breeze stopLeScan.");
            // Covers a stop before any match; after a match the scan callback has already stopped
            // the scan.
            BreezeClient.getInstance().stopDiscover2(leScanCallback);
            //关闭复位监听
            if (breezeDevice != null) {
                breezeDevice.removeOnMessageCallback(messageCallback);
            }
            //断开关闭连接
            ALog.i("AWSS-BreezeConfigStrategy", "stopConfig breeze close connection.");
            // descriptor holds the last matched device, possibly from an earlier run, and is null
            // if none was ever matched; disconnect2 receives it either way.
            BreezeClient.getInstance().disconnect2(descriptor, connectionCallback);
        } catch (Exception exception) {
            exception.printStackTrace();
            ALog.w("AWSS-BreezeConfigStrategy", "stopConfig exception=" + exception);
        }
        // Returning to IDLE lets the instance be started again; breezeState is left as it is for
        // getState to report.
        needBreezeScan = false;
        setState(ProvisionState.IDLE);
        provisionCallback = null;
    }

    @Override
    public boolean isSupported() {
        // The Android BLE APIs arrived in API level 18, so older versions report the strategy as
        // unsupported.
        return Build.VERSION.SDK_INT >= 18;
    }

    @Override
    public ProvisionState getState() {

        // Writes the breezeState text into the returned ProvisionState object on every call, so an
        // error extra shows the BLE step reached; for example, the 60210 path sets
        // BLE_CLOSE_CONNECTION before calling getState, so its extra carries that text. The stored
        // object itself is returned, which lets the scan callback compare it with == IDLE.
        if (provisionState != null && breezeState != null) {
            provisionState.setSubState(breezeState.toString());
        }
        return provisionState;
    }

    private void setState(ProvisionState state) {
        this.provisionState = state;
    }

    /**
     * 处理ALINK业务蓝牙逻辑
     */
    private void handleBreBiz() {

        // Called only from the connected callback, after breezeDevice is set; it builds the
        // settings payload, registers messageCallback, then sends the payload created with
        // newMessage code 13 and handles its single reply.
        ALog.d("AWSS-BreezeConfigStrategy", "handleBreBiz() called");

        // Inner TLV list: type 1 SSID, type 2 extraParams, type 3 BSSID; each is added only when
        // present, so the device may receive any subset.
        List<TLV.Element> subSendList = new ArrayList<TLV.Element>();
        if (!TextUtils.isEmpty(configParams.ssid)) {
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] byteArray = configParams.ssid.getBytes();
            subSendList.add(new TLV.Element((byte) 1, byteArray));
            ALog.d("AWSS-BreezeConfigStrategy", "handleBreBiz ssid byteArray=" + ByteUtils.toHexString(byteArray));
        }

        // Only null skips this element; an empty extraParams is still sent as a type-2 element
        // with no value bytes, and only its length is logged.
        if (configParams.extraParams != null) {
            byte[] byteArray = configParams.extraParams.getBytes();
            subSendList.add(new TLV.Element((byte) 2, byteArray));
            ALog.d("AWSS-BreezeConfigStrategy", "handleBreBiz password byteArray length=" + byteArray.length);
        }

        byte[] byteArray = ByteUtils.toBytes(currentBssid);
        ALog.d("AWSS-BreezeConfigStrategy", "handleBreBiz bssid byteArray=" + ByteUtils.toHexString(byteArray));
        // The BSSID is attached only when the conversion yields exactly 6 bytes, the size of a MAC
        // address; a null or differently sized result just omits element 3.
        if (byteArray != null && byteArray.length == 6) {
            subSendList.add(new TLV.Element((byte) 3, byteArray));
        }
        //二次封装
        List<TLV.Element> finalSendList = new ArrayList<TLV.Element>();
        // The inner list is encoded, then wrapped as the value of a single type-6 element and
        // encoded again, so the device sees one outer element holding the inner ones; replies use
        // the same nesting.
        byte[] subSendbyteArray = TLV.toPayload(subSendList);
        finalSendList.add(new TLV.Element((byte) 6, subSendbyteArray));

        //最终发送
        byte[] finalSend = TLV.toPayload(finalSendList);

        ALog.d("AWSS-BreezeConfigStrategy", "handleBreBiz subSendbyteArray length=" + subSendbyteArray.length
                + ",finalSend length=" + finalSend.length);
        // A null message is only logged; the listener registration and send below still run.
        BreezeMessage breezeMessage = breezeDevice.newMessage(13, finalSend);
        if (breezeMessage == null) {
            ALog.w("AWSS-BreezeConfigStrategy", "handleBreBiz breezeMessage null, should not reach here.");
        } else {
            ALog.i("AWSS-BreezeConfigStrategy", "handleBreBiz payload=" + ByteUtils.toHexString(breezeMessage.getPayload()));
        }


        // The message listener is added before sending, so status pushed during or after the reply
        // reaches messageCallback; stopConfig removes it.
        breezeDevice.addOnMessageCallback(messageCallback);
        setState(ProvisionState.STARTED);
        PerformanceLog.trace("AWSS-BreezeConfigStrategy", "broadcast");
        setBroadcasting(true, 5L);
        breezeDevice.sendMessage(breezeMessage, new IBreezeDevice.ResponseCallback() {
            @Override
            public void onResponse(int code, byte[] data) {

                ALog.d("AWSS-BreezeConfigStrategy", "onResponse() called with: code = [" + code + "], data = " + ByteUtils.toHexString(data));

                try {
                    // Code 1 is the only accepted reply; any other code ends the run with subcode
                    // 60209.
                    if (1 == code) {
                        List<TLV.Element> listSubSub = null;
                        // Only type-6 outer elements are read; inside, type 1 carries a status
                        // byte (1 success, 2 fail) and type 2 a UTF-8 text. For example, a type-6
                        // element holding type 1 with value 02 sets broadcastFailed and ends the
                        // run with 60210.
                        List<TLV.Element> list = TLV.parse(data);
                        for (TLV.Element e : list) {
                            if (e.type == 6) {
                                //二级解析
                                listSubSub = TLV.parse(e.value);
                                for (TLV.Element e1 : listSubSub) {
                                    // Reading value[0] of an empty value throws, which lands in
                                    // the catch below as a 60208 error.
                                    if (e1.type == 1 && e1.value[0] == 1) {
                                        ALog.i("AWSS-BreezeConfigStrategy", "onResponse success.");
                                        broadcastFailed = false;
                                    } else if (e1.type == 1 && e1.value[0] == 2) {
                                        ALog.w("AWSS-BreezeConfigStrategy", "onResponse fail.");
                                        broadcastFailed = true;
                                    } else if (e1.type == 2) {
                                        responseMessage = new String(e1.value, "UTF-8");
                                        ALog.i("AWSS-BreezeConfigStrategy", "onResponse message=" + responseMessage);
                                    }
                                }
                            }
                        }
                        // With no type-1 status element, broadcastFailed keeps the false set at
                        // start, so a reply without a status counts as success.
                        if (broadcastFailed) {
                            //广播失败就直接返回错误码
                            PerformanceLog.trace("AWSS-BreezeConfigStrategy", "broadcastResult", PerformanceLog.getJsonObject("result", "fail"));
                            // breezeState is set before getState builds the error extra, so the
                            // extra reports BLE_CLOSE_CONNECTION.
                            breezeState = BreezeConfigState.BLE_CLOSE_CONNECTION;
                            AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                                    .setCallback(provisionCallback)
                                    .setSuccess(false)
                                    .setError(DCErrorCode.DEVICE_FAIL()
                                            .setMsg("BLE close connection, device response fail." + responseMessage)
                                            .setSubcode(60210).setExtra(getState()))
                            );
                            //失败就直接停止扫描，停止之前的蓝牙连接，和蓝牙扫描
                            stopConfig();
                        } else {
                            PerformanceLog.trace("AWSS-BreezeConfigStrategy", "broadcastResult", PerformanceLog.getJsonObject("result", "success"));
                            // This only records that the device accepted the settings; the run
                            // stays open until the discovery listener or a device message ends it,
                            // and a later disconnect is no longer reported as an error.
                            breezeState = BreezeConfigState.BLE_SUCCESS;
                        }
                    } else {
                        PerformanceLog.trace("AWSS-BreezeConfigStrategy", "broadcastResult", PerformanceLog.getJsonObject("result", "fail"));
                        ALog.e("AWSS-BreezeConfigStrategy", "handleBreBiz response error=" + code + ",data=" + ByteUtils.toHexString(data));
                        breezeState = BreezeConfigState.BLE_CLOSE_CONNECTION;
                        AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                                .setCallback(provisionCallback)
                                .setSuccess(false)
                                .setError(DCErrorCode.DEVICE_FAIL()
                                        .setMsg("BLE close connection, received un-match message.code=" + code)
                                        .setSubcode(60209).setExtra(getState()))
                        );
                        stopConfig();
                    }
                } catch (Exception e) {
                    // Any exception while parsing, such as a malformed TLV or an empty status
                    // value, is reported as 60208.
                    e.printStackTrace();
                    ALog.w("AWSS-BreezeConfigStrategy", "onResponse exception=" + e);
                    breezeState = BreezeConfigState.BLE_CLOSE_CONNECTION;
                    AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                            .setCallback(provisionCallback)
                            .setSuccess(false)
                            .setError(DCErrorCode.DEVICE_FAIL()
                                    .setMsg("BLE close connection, sdk parse TLV exception." + e)
                                    .setSubcode(60208).setExtra(getState()))
                    );
                    stopConfig();
                }
            }
        });

    }


    /**
     * Closes the scan gate and connects with the shared connectConfig; the outcome arrives through
     * connectionCallback.
     */
    private void connectDevice(BreezeDeviceDescriptor descriptor2) {
        ALog.i("AWSS-BreezeConfigStrategy", "connectBreDevice breeze state=connectBleDevice.");
        needBreezeScan = false;
        BreezeClient.getInstance().connect2(descriptor2, connectionCallback, connectConfig);

    }


    /**
     * 扫描回调 发现设备就连接
     */
    private IBreeze.LeScanCallBack leScanCallback = new IBreeze.LeScanCallBack() {
        @Override
        public void onLeScan(BreezeDeviceDescriptor device, int rssi, byte[] scanRecord) {

            ALog.d("AWSS-BreezeConfigStrategy", "onLeScan() called with: device = [" + device + "], rssi = [" + rssi + "], scanRecord = " + ByteUtils.toHexString(scanRecord));
            ALog.i("AWSS-BreezeConfigStrategy", "onLeScan breeze state=" + "onLeScan.");

            // Advertisements without a Breeze scan record are skipped, since the model id compared
            // with productId comes from that record.
            if (device == null) {
                ALog.w("AWSS-BreezeConfigStrategy", "onLeScan device=null ");
                return;
            }
            if (device.getBreezeScanRecord() == null) {
                ALog.w("AWSS-BreezeConfigStrategy", "onLeScan device.getBreezeScanRecord()=null ");
                return;
            }
            String modelId = null;
            if (device.getBreezeScanRecord() != null) {
                ALog.d("AWSS-BreezeConfigStrategy", "onLeScan device.getBreezeScanRecord().getModelIdHexStr()=" + device.getBreezeScanRecord().getModelIdHexStr() + ", getModelId()=" + device.getBreezeScanRecord().getModelId());
                // modelId is getModelId() converted with + "", and the match below is exact string
                // equality with productId.
                modelId = device.getBreezeScanRecord().getModelId() + "";
            }

            ALog.d("AWSS-BreezeConfigStrategy", "needBreezeScan=" + needBreezeScan + ", ProvisionState=" + getState());
            // All conditions must hold: params with a non-empty productId equal to the advertised
            // model id, state still IDLE, and the scan gate open.
            if (configParams != null
                    && !TextUtils.isEmpty(configParams.productId) && configParams.productId.equals(modelId)
                    && getState() == ProvisionState.IDLE
                    && needBreezeScan) {
                ALog.d("AWSS-BreezeConfigStrategy", "onLeScan found match device.");
                ALog.i("AWSS-BreezeConfigStrategy", "onLeScan breeze state=onLeScanMatch.");
                // The gate is closed and the state set to PREPARING first, so further matching
                // advertisements are ignored; the scan is then stopped through this same callback
                // instance.
                needBreezeScan = false;
                setState(ProvisionState.PREPARING);
                ALog.i("AWSS-BreezeConfigStrategy", "onLeScan breeze state=stopLeScan.");
                BreezeClient.getInstance().stopDiscover2(this);
                // Kept for the disconnect call in stopConfig.
                descriptor = device;
                breezeState = BreezeConfigState.BLE_CONNECTING;
                PerformanceLog.trace("AWSS-BreezeConfigStrategy", "connectBle");
                connectDevice(descriptor);
            }

        }
    };



    /**
     * 设备 状态回调
     */
    private IBreeze.ConnectionCallback connectionCallback = new IBreeze.ConnectionCallback() {
        @Override
        public void onConnectionStateChange(IBreezeDevice device, int newState, int status) {
            ALog.d("AWSS-BreezeConfigStrategy", "onConnectionStateChange() called with: device = [" + device + "], state = [" + newState + "], status = [" + status + "]");
            ALog.i("AWSS-BreezeConfigStrategy", "breeze state=" + "onConnectionStateChange state=" + newState);
            // Only connected and disconnected states act; other values fall through. On connect
            // the device is cast to BreezeDevice and the settings are sent at once; an exception
            // there is only logged and this callback posts no result.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                //连接成功
                breezeState = BreezeConfigState.BLE_CONNECTED;
                try {
                    PerformanceLog.trace("AWSS-BreezeConfigStrategy", "connectBleResult", PerformanceLog.getJsonObject("result", "success"));
                    breezeDevice = (BreezeDevice) device;
                    setState(ProvisionState.PREPARED);
                    handleBreBiz();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ALog.w("AWSS-BreezeConfigStrategy", "onConnectionStateChange exception=" + ex);
                }
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                //连接断开
                if (breezeState != BreezeConfigState.BLE_SUCCESS) {
                    PerformanceLog.trace("AWSS-BreezeConfigStrategy", "connectBleResult", PerformanceLog.getJsonObject("result", "fail"));
                    breezeState = BreezeConfigState.BLE_DISCONNECTED;
                    AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                            .setCallback(provisionCallback)
                            .setSuccess(false)
                            .setError(DCErrorCode.SDK_ERROR().setMsg("BLE error, disconnected.")
                                    .setSubcode(60207).setExtra(getState()))
                    );
                    //失败就直接停止扫描，停止之前的蓝牙连接，和蓝牙扫描
                    stopConfig();
                }
            }
        }
    };

    /**
     * 设备消息监听
     */
    private IBreezeDevice.OnMessageCallback messageCallback = new IBreezeDevice.OnMessageCallback() {
        @Override
        public void onMessage(byte[] data) {

            ALog.d("AWSS-BreezeConfigStrategy", "onMessage() called with: data = " + ByteUtils.toHexString(data));
            List<TLV.Element> list = null;
            try {
                // Status pushed by the device is read as flat TLV elements with no type-6 wrapper,
                // unlike the reply to the settings message.
                list = TLV.parse(data);
                for (TLV.Element e : list) {
                    if (e == null) {
                        continue;
                    } else if (e.type == 1) {
                        // Status byte 2 means the device failed to join the AP: reported as 60208
                        // and the run is stopped. The length check covers only this test; an empty
                        // value reaches the next test, throws, and the outer catch only logs it.
                        if (e.length >= 1 && e.value[0] == 2) {
                            ALog.w("AWSS-BreezeConfigStrategy", "onMessage device connect ap failed.");
                            try {
                                breezeState = BreezeConfigState.BLE_CLOSE_CONNECTION;
                                AppContext2.getInstance().notifyResult(new ProvisionResultBuilder()
                                        .setCallback(provisionCallback)
                                        .setSuccess(false)
                                        .setError(DCErrorCode.DEVICE_FAIL()
                                                .setMsg("BLE close connection, device connect ap failed.")
                                                .setSubcode(60208).setExtra(getState()))
                                );
                                stopConfig();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ALog.w("AWSS-BreezeConfigStrategy", "onMessage close breeze connection exception=" + ex);
                            }
                        } else if (e.value[0] == 1) {
                            //连接wifi ssid 成功
                            ALog.d("AWSS-BreezeConfigStrategy", "connect ap success.");
                            // Status byte 1 sets BLE_SUCCESS without notifying; the success result
                            // still comes from the discovery listener, and this state keeps the
                            // following disconnect from being reported.
                            breezeState = BreezeConfigState.BLE_SUCCESS;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ALog.w("AWSS-BreezeConfigStrategy", "onResponse exception=" + e);
            }
        }
    };
}
