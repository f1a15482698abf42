/*
 * Walks the user through adding a peephole camera as a six-page flow driven by currentStep, which
 * initPage turns into images, texts and widget visibility. Taps on the confirm button move pages 1
 * to 3 forward, and page 2 first checks Wi-Fi state and input, then builds a QR bitmap from the
 * Wi-Fi name, password and an id chosen by a stored mode flag. Pages 5 and 6 are reached from
 * events: getLists receives CatBus payloads on the main thread and hands their JSON to mHandler,
 * which answers bind requests or shows the success or failure page. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.belsalin.iot.iot_library.cat;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import com.belsalin.iot.iot_library.cat.utils.NetworkDetect;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class IotAddPeepHoleActivity extends BaseYxActivity implements View.OnClickListener {
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.iv_step)
    ImageView iv_step;
    @BindView(R.id.tv_wifi_notice)
    TextView tv_wifi_notice;
    @BindView(R.id.iv_notice_info)
    ImageView iv_notice_info;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.ll_edittext)
    LinearLayout ll_edittext;
    @BindView(R.id.et_wifi_name)
    EditText et_wifi_name;
    @BindView(R.id.et_wifi_pwd)
    EditText et_wifi_pwd;
    @BindView(R.id.tv_confirm_info)
    TextView tv_confirm_info;

    /**
     * Current page, 1 to 6, where 2 shows the Wi-Fi fields, 4 shows the QR bitmap, 5 is success
     * and 6 is failure; changing it shows nothing until initPage is called with it.
     */
    private int currentStep = 1;
    /**
     * Built on page 2 and shown on page 4; it stays as before (null on first use) when the stored
     * mode matches neither constant.
     */
    private Bitmap qrBitmap;
    /**
     * Text shown on the failure page; onCreate sets a generic text, and mHandler replaces it with
     * the specific reason right before each switch to step 6.
     */
    private String fail="";
    /**
     * Values of the SECURITY_MODE_STATE preference that pick which id goes into the QR code; a
     * missing preference counts as MODE_OLD.
     */
    int MODE_OLD = 1001;
    int MODE_NEW = 1002;
    /**
     * Used both as the preferences file name and as the key inside it.
     */
    public static final String SECURITY_MODE_STATE = "security_mode_state";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_add_peep_hole);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fail = "绑定失败";
        titleTV.setText("添加猫眼");
        initPage(currentStep);
        backIV.setOnClickListener(this);
        tv_confirm_info.setOnClickListener(this);
    }

    /**
     * Pages share the same widgets, so each case sets their visibility again instead of relying on
     * the previous page; a step outside 1 to 6 leaves the screen unchanged.
     */
    private void initPage (int step) {
        switch (step) {
            case 1:
                iv_step.setImageResource(R.mipmap.image_progress_indicator_1);
                tv_wifi_notice.setVisibility(View.INVISIBLE);
                iv_notice_info.setImageResource(R.mipmap.image_wifi_diagram_r23);
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(R.string.confirm_wifi_connected);
                ll_edittext.setVisibility(View.GONE);
                tv_confirm_info.setVisibility(View.VISIBLE);
                tv_confirm_info.setText(R.string.ready);
                break;
            case 2:
                iv_step.setImageResource(R.mipmap.image_progress_indicator_2);
                tv_wifi_notice.setVisibility(View.VISIBLE);
                iv_notice_info.setImageResource(R.mipmap.image_router);
                tv_notice.setVisibility(View.GONE);
                ll_edittext.setVisibility(View.VISIBLE);
                initEditext();
                tv_confirm_info.setVisibility(View.VISIBLE);
                tv_confirm_info.setText(R.string.start_connect);
                break;
            case 3:
                iv_step.setImageResource(R.mipmap.image_progress_indicator_3);
                tv_wifi_notice.setVisibility(View.INVISIBLE);
                iv_notice_info.setImageResource(R.mipmap.image_r23_operating_instructions);
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(R.string.start_up_scan_qrcode);
                ll_edittext.setVisibility(View.GONE);
                tv_confirm_info.setVisibility(View.VISIBLE);
                tv_confirm_info.setText(R.string.ready);
                break;
            case 4:
                iv_step.setImageResource(R.mipmap.image_progress_indicator_3);
                tv_wifi_notice.setVisibility(View.INVISIBLE);
                // Without a bitmap the image view keeps the picture set on page 3.
                if (qrBitmap != null) {
                    iv_notice_info.setImageBitmap(qrBitmap);
                }
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(R.string.start_scan_qrcode);
                ll_edittext.setVisibility(View.GONE);
                // With the confirm button hidden, page 4 can only be left by the back button or by
                // a bind result arriving in mHandler.
                tv_confirm_info.setVisibility(View.GONE);
                ll_edittext.setVisibility(View.GONE);
                break;
            case 5:
                iv_step.setImageResource(R.mipmap.image_progress_indicator_4);
                tv_wifi_notice.setVisibility(View.INVISIBLE);
                iv_notice_info.setImageResource(R.mipmap.image_success);
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(R.string.bind_success);
                ll_edittext.setVisibility(View.GONE);
                tv_confirm_info.setVisibility(View.VISIBLE);
                tv_confirm_info.setText(R.string.return_peephole_list);
                break;
            case 6:
                iv_step.setImageResource(R.mipmap.image_progress_indicator_5);
                tv_wifi_notice.setVisibility(View.INVISIBLE);
                iv_notice_info.setImageResource(R.mipmap.share_bt);
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(fail);
                ll_edittext.setVisibility(View.GONE);
                tv_confirm_info.setVisibility(View.VISIBLE);
                tv_confirm_info.setText(R.string.re_bind);
                break;
        }
    }

    /**
     * Pre-fills the Wi-Fi name from the current connection; getSSID wraps a UTF-8 name in double
     * quotes, so "\"HomeNet\"" (9 chars) becomes HomeNet, while a value of two characters or fewer
     * is left as is.
     */
    private void initEditext () {
        WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        // An empty SSID leaves whatever the field already holds.
        if (!TextUtils.isEmpty(ssid)) {
            et_wifi_name.setText(ssid);
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the activity, the main
     * thread, and may touch views; only what == 0 is handled, with obj holding an org.json
     * JSONObject.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage (Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                JSONObject json = (JSONObject) msg.obj;
                String method = json.optString("method");
                if ("on_addbdy_req".equals(method)) {
                    String reqid = json.optString("reqid");
                    // A non-empty oldbdy goes straight to the failure page with the already-bound
                    // text; otherwise the request is acknowledged with its reqid and 1.
                    if (!TextUtils.isEmpty(json.optString("oldbdy"))) {
                        fail = getString(R.string.peephole_has_binded);
                        currentStep = 6;
                        initPage(currentStep);
                    } else {
                        icvss.equesAckAddResponse(reqid, 1);
                    }
                } else if ("on_addbdy_result".equals(method)) {
                    L.i("received json==" + json);
                    // Result codes other than 4000, 4002, 4407 and 4412 are ignored, so the page
                    // stays on 4.
                    int code = json.optInt("code");
                    if (code == 4000) {
                        // The success page is shown before the payload is parsed, so a missing
                        // added_bdy or bid only prints a stack trace and skips the server report
                        // while the page still shows success.
                        currentStep = 5;
                        initPage(currentStep);
                        try {
                            House house=new House();
                            house.setHouseId(RequestDatas.getCurrentHouseId());
                            String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(house);
                            L.i("currenthouseid==" + RequestDatas.getCurrentHouseId() + "  brcHouseId==" + brcHouseId);
                            JSONObject addbdy = json.getJSONObject("added_bdy");
                            String iotId = addbdy.getString("bid");
                            // The report is built with fastjson, unlike the org.json message being
                            // read; houseId is the id mapped by HomeLinkSDKInit from the current
                            // house and iotId is the bid of the added device.
                            com.alibaba.fastjson.JSONObject jsonObject=new com.alibaba.fastjson.JSONObject();
                            jsonObject.put("houseId",brcHouseId);
                            jsonObject.put("iotId",iotId);
                            jsonObject.put("productModel","移康猫眼");
                            jsonObject.put("productName","移康猫眼");
                            jsonObject.put("channel","255");
                            jsonObject.put("productKey","ykmy");
                            jsonObject.put("status","1");
                            DeviceUtil.addBindDataToBrcServer(jsonObject.toJSONString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (code == 4002) {
                        fail = getString(R.string.request_overtime);
                        currentStep = 6;
                        initPage(currentStep);
                    } else if (code == 4407) {//已经被添加
                        fail = getString(R.string.peephole_added);
                        currentStep = 6;
                        initPage(currentStep);
                    } else if (code == 4412) {//该网关或用户不存在
                        fail = getString(R.string.device_or_user_not_exsit);
                        currentStep = 6;
                        initPage(currentStep);
                    }
                }
            }
        }
    };

    @Override
    public void onClick (View v) {
        // Confirm taps go 1 to 2, 2 to 3 after checks, 3 to 4, finish on 5 and back to 1 on 6;
        // initPage then redraws for every branch that doesn't return early.
        int viewId = v.getId();
        if (viewId == R.id.backIV) {
            finish();
        } else if (viewId == R.id.tv_confirm_info) {
            if (currentStep == 1) {
                currentStep++;
            } else if (currentStep == 2) {
                // The exact text "WIFI: CONNECTED" is required; any other state stops here with a
                // toast and the page stays on 2.
                String stateInfo = NetworkDetect.checkNetworkInfo(IotAddPeepHoleActivity.this);
                if (!stateInfo.equals("WIFI: CONNECTED")) {
                    showToast(R.string.toast_connect_wifi);
                    return;
                }
                if (et_wifi_name.getText().toString().length() == 0) {
                    showToast(R.string.toast_enter_wifi_name);
                    return;
                }
                if (et_wifi_pwd.getText().toString().length() == 0) {
                    showToast(R.string.hint_input_wifi_pwd);
                    return;
                }
                SharedPreferences sp = HomeLinkSDKInit.getmAppContext().getSharedPreferences(SECURITY_MODE_STATE, MODE_PRIVATE);

                JiaBaoUtils.invokeConfigMethod("getCurrentSn");
                int modeState = sp.getInt(SECURITY_MODE_STATE, MODE_OLD);

                // MODE_OLD puts the value returned by getCurrentSn into the QR code, MODE_NEW the
                // mapped house id; the size is two thirds of the screen width in integer math,
                // e.g. 1080 / 3 * 2 = 720.
                if (modeState == MODE_OLD) {
                    qrBitmap = icvss.equesCreateQrcode(et_wifi_name.getText().toString(), et_wifi_pwd.getText().toString(), "YOUR_EQUES_APP_KEY", (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn"), 2, DensityUtil.getScreenWidth(IotAddPeepHoleActivity.this) / 3 * 2);
                } else {
                    modeState = sp.getInt(SECURITY_MODE_STATE, MODE_OLD);
                    if (modeState == MODE_NEW) {
                        L.i("houseId=======" + RequestDatas.getCurrentHouseId());
                        House house = new House();
                        house.setHouseId(RequestDatas.getCurrentHouseId());
                        String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(house);
                        qrBitmap = icvss.equesCreateQrcode(et_wifi_name.getText().toString(), et_wifi_pwd.getText().toString(), "YOUR_EQUES_APP_KEY", brcHouseId, 2, DensityUtil.getScreenWidth(IotAddPeepHoleActivity.this) / 3 * 2);
                    }
                }
                // Moves to page 3 whether or not a bitmap was built.
                currentStep++;
            } else if (currentStep == 3) {
                currentStep++;
            } else if (currentStep == 5) {
                // finish only schedules teardown, so the 1012 event is still posted from this
                // call.
                finish();
                EventBus.getDefault().post(new EventMessage(1012));
            } else if (currentStep == 6) {
                // Restarting at page 1 keeps the old qrBitmap until page 2 builds a new one.
                currentStep = 1;
            }
            initPage(currentStep);
        }
    }


    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Stops CatBus delivery so mHandler no longer gets results for this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; the payload is queued as a what-0 message rather than handled
     * inline, so mHandler parses it on a later pass of the main loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLists (CatBus bus) {
        L.i("IotPeepHoleHomeActivity_getLists",
                bus.toString());
        Message msg = new Message();
        msg.obj = bus.getMsg();
        msg.what = 0;
        mHandler.sendMessage(msg);

    }
}
