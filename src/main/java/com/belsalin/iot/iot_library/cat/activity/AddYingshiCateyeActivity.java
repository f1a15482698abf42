/*
 * Checks and adds an EZ cat-eye before any Wi-Fi setup. It reads serial, verification code and
 * model from the "msgs" extra, and the user must tick the checkbox to enable Next. Next probes the
 * device on a worker thread. Offline devices and some error codes go to Wi-Fi configuration.
 * Online devices are added to the EZ account and then registered with the platform. The outcome
 * opens the success or failure page and closes this one. The page listens on EventBus from
 * onCreate to onDestroy and closes on event 1012.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//申请配网前置页
public class AddYingshiCateyeActivity extends BaseActivity {
    @BindView(R2.id.titleTV)
    TextView titleTV;
    @BindView(R2.id.selectIV)
    ImageView selectIV;
    @BindView(R2.id.nextTV)
    TextView nextTV;
    @BindView(R2.id.serialTV)
    TextView serialTV;

    /**
     * Checkbox state. Next is enabled only while it is true.
     */
    private boolean isSelected;

    /**
     * Array from the "msgs" extra. Indices 1 to 3 are read here, and the whole array is forwarded
     * unchanged to the Wi-Fi setting page.
     */
    private String[] msgs;
    private String serial, verifyCode, model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so onMessageEvent receives events only while this
        // page exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_yingshi_cateye);
        msgs = getIntent().getStringArrayExtra("msgs");

        // Needs at least four elements. The label shows the serial as "DP1C(<serial>)", the same
        // text later used as the default device name.
        serial = msgs[1];
        verifyCode = msgs[2];
        model = msgs[3];

        titleTV.setText("添加设备");
        String serialText = "DP1C(" + msgs[1] + ")";
        serialTV.setText(serialText);
    }

    /**
     * Set by updateData before the request starts, so onNext can forward the exact body that was
     * registered.
     */
    private JSONObject propJo;

    //检测云眼设备是否在线
    private void checkStatus() {
        // Next is disabled while the probe runs, to block repeat taps. The probe thread turns it
        // back on in the 120022, 120024 and unlisted-code branches. The other paths leave this
        // page.
        nextTV.setEnabled(false);
        nextTV.setAlpha(0.5f);
        new Thread() {
            @Override
            public void run() {
                // probeDeviceInfo blocks on the network, which is why this runs outside the UI
                // thread.
                EZProbeDeviceInfoResult result = EZOpenSDK.getInstance().probeDeviceInfo(serial, model);
                if (result.getBaseException() == null) {
                    L.i("AAAAAAAAAAAA");
                    // A status of 1 counts as online. Any other value is treated as offline and
                    // goes to Wi-Fi configuration.
                    boolean isOnline = result.getEZProbeDeviceInfo().getStatus() == 1;
                    L.i("isOnline==" + isOnline);
                    if (!isOnline) {
                        // 跳转到配网流程
                        jumpToWifiConfigPage();
                    } else {
                        // 调用添加设备
                        try {
                            // A false result or a BaseException goes to the failed page.
                            boolean add = EZOpenSDK.getInstance().addDevice(serial, verifyCode);
                            // updateData is started from this worker thread.
                            if (add) {
                                updateData();
                            } else {
                                goConfigFailedPage();
                            }
                        } catch (BaseException e) {
                            e.printStackTrace();
                            goConfigFailedPage();
                        }
                    }
                } else {
                    L.i("BBBBBBBBBBBBB");
                    BaseException exception = result.getBaseException();
                    L.i("code==" + exception.getErrorCode());
                    // The tip stays empty on the redirect branches, so only 120022, 120024 and
                    // unlisted codes show a message and re-enable Next.
                    String tip = "";
                    // 120002, 120023 and 120029 go to Wi-Fi configuration. 120020 goes straight to
                    // platform registration. Any code not listed shows a generic retry tip.
                    switch (exception.getErrorCode()) {
                        case 120002:
                        case 120023:
                        case 120029:
                            // 跳转到配网流程
                            L.i("CCCCCCCCCCCCC");
                            jumpToWifiConfigPage();
                            break;
                        case 120020:
                            L.i("DDDDDDDDDDDDD");
                            updateData();
                            break;
                        case 120022:
                            // 设备在线，并且被其他用户添加
                            tip = "设备在线，已经被别的用户添加";
                            break;
                        case 120024:
                            // 设备不在线，并且被其他用户添加
                            tip = "设备不在线，已经被别的用户添加";
                            break;
                        default:
                            tip = "检测设备失败，请重试";
                            break;
                    }
                    if (!TextUtils.isEmpty(tip)) {
                        final String finalTip = tip;
                        L.t(AddYingshiCateyeActivity.this, finalTip);
                        // Button state must change on the UI thread.
                        runOnUiThread(() -> {
                            nextTV.setEnabled(true);
                            nextTV.setAlpha(1);
                        });

                    }
                }
            }
        }.start();
    }


    //跳转到WIFI配网页
    private void jumpToWifiConfigPage() {
        // Callers run on the probe thread, so all UI work goes through runOnUiThread.
        // onBackPressed closes this page after the Wi-Fi page starts.
        runOnUiThread(() -> {
            Intent intent = new Intent(this, CateyeWifiSettingActivity.class);
            intent.putExtra("msgs", msgs);
            startActivity(intent);
            onBackPressed();
        });
    }

    /**
     * 更新数据到我方平台
     */
    private void updateData() {
        // Builds and sends the platform registration body. On success propJo is handed to the
        // naming page.
        HttpServiceApi httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://apiiot.example").create(HttpServiceApi.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String authorization = RequestDatas.getAuthorization();
        if (!TextUtils.isEmpty(authorization)) {
            headers.put("Authorization", authorization);
        }
        // The default name for serial "ABC" is "DP1C(ABC)". It fills both nickName and the "name"
        // property, which the naming page later rewrites together.
        final String name = "DP1C(" + serial + ")";
        JSONObject json = new JSONObject();
        // The house id sent is the current house id converted through
        // HomeLinkSDKInit.getCurrentBrcHouseId.
        json.put("houseId", HomeLinkSDKInit.getCurrentBrcHouseId(RequestDatas.getCurrentHouseId()));
        json.put("iotId", serial);
        json.put("productKey", "ysmy");
        json.put("productModel", "萤石猫眼");
        json.put("productName", "萤石猫眼");
        json.put("status", "1");
        json.put("channel", "255");
        json.put("nickName", name);
        JSONObject deviceProper = new JSONObject();
        // Holds exactly two properties, "name" and "ys_deviceVerificationCode".
        // AddCateyeSuccessActivity looks up the "name" entry by attribute.
        JSONArray propers = new JSONArray();
        JSONObject nameJo = new JSONObject();
        nameJo.put("attribute", "name");
        nameJo.put("value", name);
        propers.add(nameJo);

        JSONObject codeJo = new JSONObject();
        codeJo.put("attribute", "ys_deviceVerificationCode");
        codeJo.put("value", verifyCode);
        propers.add(codeJo);

        deviceProper.put("deviceProperties", propers);
        json.put("deviceProperties", deviceProper);
        // Kept so onNext can pass it as a JSON string under "propJo", which
        // AddCateyeSuccessActivity parses back.
        propJo = json;
        httpServiceApi.registerDevice(headers, json)
                .map(NetUtil::apiExceptionCheck)
                .compose(RxScheduler.ObservableIoMainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // compositeDisposable is not declared in this class, so it comes from
                        // BaseActivity.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        L.i("同步成功");
                        //跳转到设备名称修改页
                        Intent intent = new Intent(AddYingshiCateyeActivity.this, AddCateyeSuccessActivity.class);
                        intent.putExtra("propJo", propJo.toJSONString());
                        startActivity(intent);
                        onBackPressed();
                    }

                    @Override
                    public void onError(Throwable t) {
                        L.i("error:" + t.getMessage());
                        // A network error or a rejected response leads to the failed page. When
                        // reached after addDevice, the device is already on the EZ account.
                        goConfigFailedPage();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 跳转到添加失败页
     */
    private void goConfigFailedPage() {
        // Also reached from the probe thread, hence runOnUiThread.
        runOnUiThread(() -> {
            Intent intent = new Intent(AddYingshiCateyeActivity.this, AddCateyeFailedActivity.class);
            startActivity(intent);
            onBackPressed();
        });
    }

    @OnClick({R2.id.backIV, R2.id.selectIV, R2.id.nextTV})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.backIV) {
            onBackPressed();
        } else if (view.getId() == R.id.selectIV) {
            // Each tap flips the state, swaps the checkbox image and sets Next's enabled state and
            // opacity to match.
            isSelected = !isSelected;
            if (isSelected) {
                nextTV.setAlpha(1);
                selectIV.setImageResource(R.mipmap.selected_true);
                nextTV.setEnabled(true);
            } else {
                nextTV.setAlpha(0.5f);
                selectIV.setImageResource(R.mipmap.selected_false);
                nextTV.setEnabled(false);
            }
        } else if (view.getId() == R.id.nextTV) {
            //检测云眼设备是否在线
            checkStatus();
        }
    }

    //收到添加成功页的通知后关闭当前页面
    @Subscribe
    public void onMessageEvent(EventMessage e) {
        // 1012 is posted by AddCateyeSuccessActivity.onCreate. Other event types are ignored.
        if (e.type == 1012) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
