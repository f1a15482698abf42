/*
 * Adds a device to the account after optionally pushing Wi-Fi credentials to it in AP mode.
 * onCreate reads four strings from the "msgs" extra plus ssid and password, then probes the device
 * with EZOpenSDK on a background thread. Depending on the probe result it either calls updateData
 * at once, starts AP Wi-Fi setup (45 s timeout, then a 15 s wait before updateData), or opens the
 * failure page. updateData chains two HTTP calls, first addDeviceToYingshi and then
 * registerDevice, and opens the success page with the registration body. Every exit goes through
 * onBackPressed, which clears pending handler posts and stops AP setup.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.belsalin.iot.net.exception.ApiException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.wificonfig.APWifiConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CateyeWifiConfigActivity extends BaseActivity {
    @BindView(R2.id.titleTV)
    TextView titleTV;
    /**
     * Holds, in order, pk, serial, verification code and model; at least four entries are
     * required, or onCreate fails at the index reads below.
     */
    private String[] msgs;
    /**
     * Created on the main thread, so it runs the 45000 ms timeout on the UI thread; the AP
     * callbacks and onBackPressed clear everything queued on it.
     */
    Handler handler;
    String ssid;
    String password;
    private String pk;
    String serial;
    String verifyCode;
    String model;
    private CompositeDisposable compositeDisposable;
    private HttpServiceApi httpServiceApi;
    /**
     * Set inside updateData's flatMap just before registerDevice, and read by onNext to hand the
     * same body to the success page.
     */
    private JSONObject propJo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cateye_wifi_config);
        handler = new Handler();
        compositeDisposable = new CompositeDisposable();
        // Client for the first call in updateData; registration uses a second client with a
        // different base URL.
        httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://open.ys7.com").create(HttpServiceApi.class);
        msgs = getIntent().getStringArrayExtra("msgs");
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        titleTV.setText("正在配置");
        pk = msgs[0];
        serial = msgs[1];
        verifyCode = msgs[2];
        model = msgs[3];
        L.i("msgs==" + Arrays.toString(msgs) + "  ssid==" + ssid);
        // probeDeviceInfo blocks, so it runs on a plain thread; UI work from here goes through
        // runOnUiThread.
        new Thread() {
            public void run() {
                final EZProbeDeviceInfoResult result = EZOpenSDK.getInstance().probeDeviceInfo(serial, model);
                String msg = "";
                // A probe without an exception needs no Wi-Fi setup, so the device goes straight
                // to registration.
                if (null == result.getBaseException()) {
                    L.i("result==" + result.getEZProbeDeviceInfo());
                    updateData();
                } else {
                    //错误码处理，不同的返回错误，做不同的事件处理
                    int errorCode = result.getBaseException().getErrorCode();
                    L.i("code==" + errorCode);
                    // Codes 120002, 120020, 120023 and 120029 share one branch. 120020 registers
                    // at once; the other three try AP setup. Any code not listed opens the failed
                    // page.
                    switch (errorCode) {
                        case 120002:
                        case 120020:
                        case 120023:
                        case 120029:
                            if (errorCode == 120020) {
                                updateData();
                            } else {
                                runOnUiThread(() -> {
                                    EZProbeDeviceInfo info = result.getEZProbeDeviceInfo();
                                    if (info == null) {
                                        L.i("AAAAAAAAAAAA");
                                        goConfigFailedPage();
                                    } else if (info.getSupportAP() == 2) {
                                        L.i("BBBBBBBBB");
                                        // The timeout is posted before setup starts, so a setup
                                        // that never calls back is stopped after 45000 ms; both
                                        // callbacks cancel it first.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 超时中止配网
                                                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                                                goConfigFailedPage();
                                            }
                                        }, 45000);
                                        EZOpenSDK.getInstance().startAPConfigWifiWithSsid(ssid, password, serial, verifyCode, new APWifiConfig.APConfigCallback() {
                                            @Override
                                            public void onSuccess() {
                                                L.i("wifi config success");
                                                if (handler != null) {
                                                    handler.removeCallbacksAndMessages(null);
                                                }
                                                // 停止配网
                                                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                                                // This new main-looper Handler shadows the field, so
                                                // clearing the field's callbacks does not cancel the
                                                // 15000 ms post below.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                // 延迟后同步设备到平台
                                                handler.postDelayed(() -> updateData(), 15000);
                                            }

                                            @Override
                                            public void OnError(int i) {
                                                if (handler != null) {
                                                    handler.removeCallbacksAndMessages(null);
                                                }
                                                // 停止配网
                                                EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
                                                L.i("wifi config error code:" + i);
                                                goConfigFailedPage();
                                            }
                                        });
                                    } else {
                                        // 提示错误
                                        goConfigFailedPage();
                                    }
                                });
                            }
                            // The 120002/120020/120023/120029 branch leaves msg empty, so the
                            // toast block below is skipped for these codes.
                            break;
                        case 120022://设备在线，已经被别的用户添加
                            msg = "设备在线，已经被别的用户添加";
                            break;
                        case 120024:
                            msg = "设备不在线，已经被别的用户添加";
                            break;
                        default:
                            runOnUiThread(() -> goConfigFailedPage());
                            break;

                    }
                    // Only 120022 and 120024 reach here with a message; the toast is shown and the
                    // failure page follows on the UI thread.
                    if (!TextUtils.isEmpty(msg)) {
                        final String toastMsg = msg;
                        runOnUiThread(() -> {
                            L.t(CateyeWifiConfigActivity.this, toastMsg);
                            goConfigFailedPage();
                        });
                    }
                }
            }
        }.start();

    }

    /**
     * Opens the failure page, then calls onBackPressed so this screen's handler posts and AP setup
     * are cleared too.
     */
    final void goConfigFailedPage() {
        startActivity(new Intent(this, AddCateyeFailedActivity.class));
        onBackPressed();
    }

    /**
     * Registers the device in two steps: the first response's "code" decides whether the second
     * request is sent, and the second request's result chooses the success or failure page. It may
     * be called from the probe thread or from a main-thread handler post.
     */
    final void updateData() {
        Map<String, Object> params = new HashMap<>();
        String accessToken = EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
        // Logs only whether the token is empty, never its value.
        L.i("accessToken = " + (TextUtils.isEmpty(accessToken) ? "empty" : "***"));
        params.put("accessToken", accessToken);
        params.put("deviceSerial", serial);
        params.put("validateCode", verifyCode);

        // Logs just the keys, so the token and validation code stay out of the log.
        L.i("params==" + params.keySet());
        httpServiceApi.addDeviceToYingshi(params).map(jsonObject -> {
            L.i("jsonObject==" + jsonObject);
            // A response without "code" gives null, and unboxing it throws, which ends in onError
            // and the failure page.
            int code = jsonObject.getInteger("code");
            // 200 and 20017 are both accepted; for example, a 20017 response moves on to
            // registration exactly like 200.
            if (code == 200 || code == 20017) {
                return true;
            } else {
                return false;
            }
        }).flatMap(aBoolean -> {
            if (aBoolean) {
                HttpServiceApi httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://api.iot.example").create(HttpServiceApi.class);

                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json");
                String authorization = RequestDatas.getAuthorization();
                // The Authorization header is added only when a non-empty value is stored.
                if (!TextUtils.isEmpty(authorization)) {
                    header.put("Authorization", authorization);
                }
                // For serial "ABC123" this gives "DP1C(ABC123)", used both as nickName and as the
                // "name" attribute.
                String nickName = "DP1C(" + serial + ")";
                JSONObject jo = new JSONObject();
                jo.put("houseId", HomeLinkSDKInit.getCurrentBrcHouseId(RequestDatas.getCurrentHouseId()));
                jo.put("iotId", serial);
                jo.put("productKey", "ysmy");
                jo.put("productModel", "萤石猫眼");
                jo.put("productName", "萤石猫眼");
                jo.put("status", "1");
                jo.put("channel", "255");
                jo.put("nickName", nickName);
                // The properties are nested as deviceProperties → deviceProperties → array of
                // {attribute, value}; ChangeCateyeNameActivity reads this same nesting to rename.
                JSONObject jo1 = new JSONObject();
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("attribute", "name");
                object.put("value", nickName);
                array.add(object);
                JSONObject object1 = new JSONObject();
                object1.put("attribute", "ys_deviceVerificationCode");
                object1.put("value", verifyCode);
                array.add(object1);
                jo1.put("deviceProperties", array);
                jo.put("deviceProperties", jo1);
                propJo = jo;
                return httpServiceApi.registerDevice(header, jo);
            } else {
                // A rejected first call becomes ApiException 444 here, so it follows the same
                // onError path as a network failure.
                throw new ApiException(444, "同步设备到萤石平台失败");
            }
        }).map(NetUtil::apiExceptionCheck).compose(RxScheduler.ObservableIoMainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added so that dispose in onDestroy cancels a request still in flight.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(String s) {
                L.i("同步成功");
                Intent intent = new Intent(CateyeWifiConfigActivity.this, AddCateyeSuccessActivity.class);
                intent.putExtra("propJo", propJo.toJSONString());
                startActivity(intent);
                onBackPressed();
            }

            @Override
            public void onError(Throwable e) {
                L.i("error:" + e.getMessage());
                goConfigFailedPage();
                onBackPressed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on every exit from this screen, including title taps and both result pages. It stops AP
     * setup even when none was started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // 停止配网
        EZOpenSDK.getInstance().stopAPConfigWifiWithSsid();
    }

    @OnClick(R2.id.titleTV)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any updateData subscription still pending.
        compositeDisposable.dispose();
    }
}
