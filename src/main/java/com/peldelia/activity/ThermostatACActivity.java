/*
 * Shows and controls one air-conditioning thermostat, passed in the launching intent under
 * "device". onCreate injects the views, registers with EventBus, builds a 16–30 degree ring and
 * asks the gateway for the device's state, with a loading dialog and an 8-second timeout armed.
 * Each user action puts a one-key JSON status into the shared DeviceState and hands it to a
 * sendControlCmd variant, which checks the device's entry in getStateMap() before calling
 * ControlMgmtService. Replies arrive as Handler message 100 or as a ThermostatModel event. Both
 * dismiss the dialog, cancel the timer and feed updateUI, which rewrites the flags and widgets
 * that the next action reads.
 */
package com.peldelia.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.EventBusModel.ThermostatModel;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.CircularTextProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound through the xUtils ContentView annotation, and the ViewInject fields below
 * are filled by x.view().inject in onCreate, so none of them may be touched before that call.
 */
@ContentView(R.layout.activity_thermostat_ac)
public class ThermostatACActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    /**
     * Ring of 15 temperature labels. Its index callback picks a value from listTemperature, and a
     * finger lifted on it sends that value as the set point.
     */
    @ViewInject(R.id.circular_bar)
    private CircularTextProgressBar bar;

    /**
     * Steps the fan speed through changeFanMode; it works only in normal work mode.
     */
    @ViewInject(R.id.btn_wind)
    private Button btnWind;

    /**
     * Selects the normal work mode, the only one in which temperature, sys mode and fan speed can
     * be changed.
     */
    @ViewInject(R.id.btn_less)
    private Button btnLess;

    /**
     * Selects the leave_home work mode.
     */
    @ViewInject(R.id.btn_out)
    private Button btnOut;

    /**
     * Selects the constant work mode.
     */
    @ViewInject(R.id.btn_temp)
    private Button btnTemp;

    @ViewInject(R.id.btn_lock)
    private ImageButton btnLock;

    /**
     * Shows the measured room temperature, not the set point. It reads a fixed 16°C until the
     * first report carries a temp value.
     */
    @ViewInject(R.id.set_temp)
    private TextView setTemp;

    @ViewInject(R.id.btn_power)
    private ImageButton btnPower;

    /**
     * Steps sys_mode through changeModel; it works only in normal work mode.
     */
    @ViewInject(R.id.btn_model)
    private Button btnModel;

    /**
     * Despite its name, this label shows the fan speed set by updateUI and changeFanMode.
     */
    @ViewInject(R.id.tv_model_name)
    private TextView txtModel;

    /**
     * Shows the cool, heat or fan-only label that goes with the ivModel icon.
     */
    @ViewInject(R.id.tv_sys_model)
    private TextView tv_sys_model;

    @ViewInject(R.id.iv_model)
    private ImageView ivModel;

    /**
     * Holds the selected set point as text. A release on the ring reads it back with
     * Integer.parseInt to build the command value.
     */
    @ViewInject(R.id.tvNow)
    private TextView txtNow;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.ll_now)
    private LinearLayout ll_now;

    /**
     * The calls on this service return nothing that this class reads. The screen changes only
     * through mHandler message 100 or a ThermostatModel event.
     */
    private ControlMgmtService service  = new ControlMgmtService();
    /**
     * The device from the intent. Its id keys the state map, the SharedPreferences cache and the
     * id check in updateUI.
     */
    private DeviceModel model;
    /**
     * Collects the DeviceStates delivered by message 100 batches until a batch marked arg2 == 1
     * processes them.
     */
    private List<DeviceState> stateList = new ArrayList<>();
    /**
     * Ring labels, one per whole degree from 16 to 30, kept index-aligned with listTemperature.
     */
    private String[] tempStrings;
    /**
     * Maps a ring index to degrees: index 0 is 16 and index 14 is 30.
     */
    List<Integer> listTemperature;
    private View view;

    /**
     * 空调制热
     */
    private boolean isHeat = false;
    /**
     * 空调制冷
     */
    private boolean isCool = false;
    /**
     * 空调送风
     */
    private boolean isWind = false;
    /**
     * 低风
     */
    private boolean isLow = false;
    /**
     * 中风
     */
    private boolean isMedium = false;
    /**
     * 高风
     */
    private boolean isHigh = false;
    /**
     * 离家模式
     */
    private boolean isLeaveHome = false;
    /**
     * 持续模式
     */
    private boolean isConstanst = false;
    /**
     * 普通模式
     */
    private boolean isNormal = false;

    /**
     * The lock pair mirrors the last reported lock_mode. Only isLockOn decides which value the
     * lock button sends.
     */
    private boolean isLockOn  = false;
    private boolean isLockOff = false;
    /**
     * isPowerOn and isPowerOff are set together by updateUI from sys_mode. Both start false, so
     * before the first report the power button takes its power-on branch and sendControlCmd does
     * not block.
     */
    private boolean isPowerOn = false;
    /**
     * 关闭状态
     */
    private boolean isPowerOff        = false;
    /**
     * Set by the ring's index callback when a touch lands outside the labels (index -1). While it
     * is true, lifting the finger sends nothing.
     */
    private boolean isClickOutside    = false;
    /**
     * One DeviceState is reused for every command. Each action replaces its status JSON just
     * before sending, so each setDeviceStatus must be followed by its send before the next payload
     * overwrites it.
     */
    private DeviceState state;
    /**
     * Shown before each request that arms the timer. It is dismissed by the timeout, a state reply
     * or updateUI.
     */
    private LoadingDialog dialog;
    /**
     * At most one timeout is pending, because addCallTimer cancels the old timer first.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before initView touches them.
        x.view().inject(this);
        // Registering before initView sends the state request lets a reply posted as an event
        // reach DeviceStateBackEvent.
        EventBus.getDefault().register(this);
        initView();
        press_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        ll_now.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        // The bar handles the event first. The release logic below then reads txtNow and
        // isClickOutside, which the bar's index callback sets.
        bar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touchHandled = bar.onTouchEvent(event);
                // Only a finger-up that is not flagged as outside can send a command.
                if (event.getAction() == MotionEvent.ACTION_UP && !isClickOutside) {
                    // The guards run in order: offline or powered off, then any work mode other
                    // than normal, then fan-only mode. Each shows its own toast and consumes the
                    // event.
                    if (isPowerOffOrOffline()) {
                        return true;
                    }
                    if (!isNormal) {
                        showToast(R.string.toast_control_in_energy_saving_mode);
                        return true;
                    }
                    if (isWind) {
                        showToast(R.string.toast_fanonly_cannot_set_temp);
                        return true;
                    }
                    // Degrees are sent in hundredths, the unit updateUI divides back out: 24 on
                    // the ring becomes 2400.
                    Integer temp = Integer.parseInt(txtNow.getText().toString()) * 100;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The set-point key follows the current mode: heating writes heatpoint and
                        // cooling writes coolpoint.
                        if (isHeat) {
                            jsonObject.put("sys_mode", "heat");
                            jsonObject.put("heatpoint", temp);
                        } else if (isCool) {
                            jsonObject.put("sys_mode", "cool");
                            jsonObject.put("coolpoint", temp);
                        } else if (isWind) {
                            jsonObject.put("sys_mode", "fan_only");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    state.setDeviceStatus(jsonObject);
                    // sendControlCmd repeats the online and power checks before sending.
                    sendControlCmd(state);
                }
                return touchHandled;
            }

        });
    }

    /**
     * Sends only when the device's entry in the state map exists and is either online or has no
     * state. A powered-off device gets a toast instead. It shows the dialog and arms the timer
     * before sending, so a missing reply ends in the message-10 toast after 8 seconds.
     */
    private void sendControlCmd(DeviceState mState) {
        try {
            ThermostatModel model = (ThermostatModel) getStateMap().get(mState.getDeviceId());
            if (model != null && (model.getState() == null || model.getState().equals("online"))) {
                if (isPowerOff) {
                    showToast(R.string.toast_control_in_powen_on);
                } else {
                    dialog.show();
                    addCallTimer();
                    service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, mState);
                }
            } else {
                showToast(R.string.toast_device_offline);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendControlCmd but without the power-off check, so the power button can switch the
     * unit on while isPowerOff is true.
     */
    private void sendControlCmd4Power(DeviceState mState) {
        try {
            ThermostatModel model = (ThermostatModel) getStateMap().get(mState.getDeviceId());
            if (model != null && (model.getState() == null || model.getState().equals("online"))) {
                dialog.show();
                addCallTimer();
                service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, mState);
            } else {
                showToast(R.string.toast_device_offline);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends with neither dialog nor timer. The power button uses it for the first of two
     * back-to-back commands, so only the second one arms the timeout.
     */
    private void sendControlCmd4PowerWithoutTimer(DeviceState mState) {
        try {
            ThermostatModel model = (ThermostatModel) getStateMap().get(mState.getDeviceId());
            if (model != null && (model.getState() == null || model.getState().equals("online"))) {
                service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, mState);
            } else {
                showToast(R.string.toast_device_offline);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same test as sendControlCmd, but returns true after its toast when nothing should
     * be sent. The ring calls it to stop before building a payload.
     */
    private boolean isPowerOffOrOffline() {
        ThermostatModel model = (ThermostatModel) getStateMap().get(state.getDeviceId());
        if (model != null && (model.getState() == null || model.getState().equals("online"))) {
            if (isPowerOff) {
                showToast(R.string.toast_control_in_powen_on);
                return true;
            } else {
                return false;
            }
        } else {
            showToast(R.string.toast_device_offline);
            return true;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        // Outside taps cannot cancel the loading dialog. It closes only through the dismiss calls
        // in the reply and timeout paths.
        dialog.setCanceledOnTouchOutside(false);
        // The launching intent supplies the device as a Serializable extra keyed "device".
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        state = new DeviceState();
        state.setDeviceId(model.getDevice_id());
        if (model != null) {
            theme.setText(model.getDevice_name());
        }
        List<Integer> ids = new ArrayList<>();
        tempStrings = new String[15];
        setTemp.setText(getString(R.string.current_temp) + ":16°C");
        txtNow.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/digital-7-italic.ttf"));
        listTemperature = new ArrayList<>();
        // i - 16 maps degrees 16..30 onto slots 0..14, keeping tempStrings and listTemperature
        // aligned with the ring index. At i = 23, slot 7 gets "23" and listTemperature.get(7) is
        // 23.
        for (int i = 16; i < 31; i++) {
            tempStrings[i - 16] = i + "";
            listTemperature.add(i);
        }
        bar.setOnTouchIndex(new CircularTextProgressBar.onTouchIndex() {

            @Override
            public void onTouchindex(int index) {
                // An index of -1 marks a touch outside the labels: it sets the flag and leaves
                // txtNow unchanged. Any other index shows that entry's degree, so index 4 shows
                // 20.
                if (index == -1) {
                    isClickOutside = true;
                    return;
                } else {
                    isClickOutside = false;
                }
                txtNow.setText(String.valueOf(listTemperature.get(index)));
            }
        });
        bar.addTexts(tempStrings);

        bar.setTextColor(getResources().getColor(R.color.black));
        bar.setTextSize(25);
        bar.setColor(Color.parseColor("#95C036"));
        bar.setStrokeWidth(60);
        bar.setStrokeLine(8);
        view = getWindow().getDecorView();
        // The cast assumes the bar's parent in the layout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        // The ring is a square nine tenths of the screen width, dividing first: a width of 1080
        // gives 108 * 9 = 972, and so does 1085.
        layoutParams.height = (getWindowManager().getDefaultDisplay().getWidth() / 10) * 9;
        layoutParams.width = (getWindowManager().getDefaultDisplay().getWidth() / 10) * 9;
        if (model != null) {
            // The state request asks for this one device only.
            ids.add(model.getDevice_id());
        }
        try {
            // The initial state request is guarded by the dialog and timer in the same way as a
            // control command.
            dialog.show();
            addCallTimer();
            service.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken,
                                                    ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        btnLock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Sends the opposite of the last reported lock state. The flag itself changes only
                // when updateUI sees the reply.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (isLockOn) {
                        jsonObject.put("lock_mode", "off");
                    } else {
                        jsonObject.put("lock_mode", "on");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                state.setDeviceStatus(jsonObject);
                sendControlCmd(state);
            }
        });
        btnPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When the unit is on, this sends sys_mode off. When it is off, it restores
                    // the cached sys_mode and then the cached work_mode as two commands. With no
                    // cache, or a cached off, it turns the unit on in heat mode.
                    if (isPowerOn) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sys_mode", "off");
                        state.setDeviceStatus(jsonObject);
                        sendControlCmd4Power(state);
                    } else {
                        ThermostatModel mModel = getCacheThermostatModel();
                        if (mModel != null && !"off".equals(mModel.getSysModel())) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sys_mode", mModel.getSysModel());
                            state.setDeviceStatus(jsonObject);
                            sendControlCmd4PowerWithoutTimer(state);

                            // This second payload replaces the first in the shared state only
                            // after the first was handed to the service.
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("work_mode", mModel.getWorkModel());
                            state.setDeviceStatus(jsonObject1);
                            sendControlCmd4Power(state);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sys_mode", "heat");
                            state.setDeviceStatus(jsonObject);
                            sendControlCmd4Power(state);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btnModel.setOnClickListener(this);
        btnWind.setOnClickListener(this);
        btnTemp.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        btnLess.setOnClickListener(this);
    }

    private ThermostatModel getCacheThermostatModel() {
        // Reads the ThermostatModel stored under the device id in the private stateCache
        // preferences. Callers treat null as no cached mode.
        SharedPreferences sp = getSharedPreferences("stateCache", Context.MODE_PRIVATE);
        return (ThermostatModel) CommonUtils.getObj(sp, model.getDevice_id() + "");
    }

    /**
     * What 10 is the timeout posted by the timer thread. It closes the dialog, shows a toast and
     * releases the timer. What 100 carries a list of DeviceState in obj.
     */
    public Handler mHandler = new Handler() {
        // The Handler is built during activity construction, so it handles messages on the main
        // thread. This lets the timer thread's message 10 reach the views there.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10:// 响应超时
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    removeCallTimer();
                    break;
                case 100:
                    dialog.dismiss();
                    removeCallTimer();
                    // arg2 marks the final batch. Lists are collected until a message with arg2 ==
                    // 1 arrives, and then all collected states are parsed.
                    int index = msg.arg2;
                    List<DeviceState> list = (List<DeviceState>) msg.obj;
                    for (DeviceState state : list) {
                        stateList.add(state);
                    }

                    if (index == 1) {
                        // The collected states are passed to addStateInfoToMap with the state map
                        // that the send checks read. Each state is then turned into a
                        // ThermostatModel for updateUI.
                        addStateInfoToMap(getStateMap(), stateList);
                        for (DeviceState state : stateList) {
                            ThermostatModel thermostatModel = new ThermostatModel();
                            JSONObject jsonObject = state.getDeviceStatus();
                            try {
                                String iState = null;
                                // Each field is read only when present and non-null. An absent key
                                // stays null, so updateUI skips that part of the screen.
                                if (!jsonObject.isNull("state")) {
                                    iState = jsonObject.getString("state");
                                }
                                String workModel = null;
                                if (!jsonObject.isNull("work_mode")) {
                                    workModel = jsonObject.getString("work_mode");
                                }
                                String sysModel = null;
                                if (!jsonObject.isNull("sys_mode")) {
                                    sysModel = jsonObject.getString("sys_mode");
                                }
                                Integer coolPoint = null;
                                if (!jsonObject.isNull("coolpoint")) {
                                    coolPoint = jsonObject.getInt("coolpoint");
                                }
                                Integer heatPoint = null;
                                if (!jsonObject.isNull("heatpoint")) {
                                    heatPoint = jsonObject.getInt("heatpoint");
                                }
                                Integer temp = null;
                                if (!jsonObject.isNull("temp")) {
                                    temp = jsonObject.getInt("temp");
                                }
                                Integer humidity = null;
                                if (!jsonObject.isNull("humidity")) {
                                    humidity = jsonObject.getInt("humidity");
                                }
                                String fan_mode = null;
                                if (!jsonObject.isNull("fan_mode")) {
                                    fan_mode = jsonObject.getString("fan_mode");
                                }
                                String lock_mode = null;
                                if (!jsonObject.isNull("lock_mode")) {
                                    lock_mode = jsonObject.getString("lock_mode");
                                }
                                thermostatModel.setSysModel(sysModel);
                                thermostatModel.setCoolPoint(coolPoint);
                                thermostatModel.setFanModel(fan_mode);
                                thermostatModel.setHeatPoint(heatPoint);
                                thermostatModel.setHumidity(humidity);
                                thermostatModel.setState(iState);
                                thermostatModel.setTemp(temp);
                                thermostatModel.setWorkModel(workModel);
                                thermostatModel.setLockModel(lock_mode);
                                thermostatModel.setDeviceId(state.getDeviceId());
                                // updateUI ignores a state whose id differs from this screen's
                                // device.
                                updateUI(thermostatModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            }

            super.handleMessage(msg);
        }

    };

    /**
     * 订阅方法
     *
     * @param mModel model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceStateBackEvent(ThermostatModel mModel) {
        // EventBus delivers this on the main thread. Any ThermostatModel ends the wait, even one
        // for another device, and updateUI then filters by id.
        dialog.dismiss();
        removeCallTimer();
        if (mModel != null) {
            updateUI(mModel);
        }
    }

    /**
     * Applies a report to this device's flags and widgets. An online or stateless report maps
     * sys_mode to power, mode and set point, then room temperature, lock, fan speed and work mode,
     * each only when its field is present. An offline report shows a toast, and any other state is
     * ignored.
     */
    private void updateUI(ThermostatModel mModel) {
        if (mModel != null) {
            dialog.dismiss();
            if (mModel.getDeviceId() == model.getDevice_id()) {
                if (mModel.getState() == null || mModel.getState().equals("online")) {
                    int index = -1;
                    // String.valueOf turns a null sys_mode into "null", which falls to default.
                    // Index -1 then matches no case, and the power and mode widgets keep their
                    // state.
                    switch (String.valueOf(mModel.getSysModel())) {
                    case "off":
                        index = 0;
                        break;
                    case "cool":
                        index = 1;
                        break;
                    case "heat":
                        index = 2;
                        break;
                    case "fan_only":
                        index = 3;
                        break;

                    default:
                        break;
                    }
                    switch (index) {
                    // Off still shows the heat point on the ring. From the cache it also shows the
                    // mode the power button will restore.
                    case 0:
                        isPowerOn = false;
                        isPowerOff = true;
                        btnPower.setBackgroundResource(R.mipmap._off);
                        // The reported point is converted from hundredths to degrees and clamped
                        // to the 16–30 ring range, so indexOf always finds an entry. For example,
                        // 2550 becomes 25.5, the cast truncates it to 25, and the ring index is 9.
                        // A raw 1200 clamps to 16, which is index 0.
                        // A missing point leaves the ring as it was.
                        float f;
                        if (mModel.getHeatPoint() != null) {
                            f = (float) (mModel.getHeatPoint() * 0.01);
                            if (f < 16) {
                                f = 16;
                            } else if (f > 30) {
                                f = 30;
                            }
                            bar.setCurrentIndex(listTemperature.indexOf((int) f));
                            txtNow.setText(CommonUtils.subZeroAndDot(f + ""));
                        }

                        ThermostatModel cacheModel = getCacheThermostatModel();
                        if (cacheModel != null && !"off".equals(cacheModel.getSysModel())) {
                            if ("cool".equals(cacheModel.getSysModel())) {
                                ivModel.setBackgroundResource(R.mipmap.cold);
                                tv_sys_model.setText(R.string.tocold);
                            } else if ("heat".equals(cacheModel.getSysModel())) {
                                ivModel.setBackgroundResource(R.mipmap.heat);
                                tv_sys_model.setText(R.string.tohot);
                            } else if ("fan_only".equals(cacheModel.getSysModel())) {
                                ivModel.setBackgroundResource(R.mipmap._wind);
                                tv_sys_model.setText(R.string.songfeng);
                            }
                        }
                        break;
                    // Cool mode shows coolpoint on the ring, while heat and fan-only both read
                    // heatpoint.
                    case 1:
                        isPowerOn = true;
                        isPowerOff = false;
                        btnPower.setBackgroundResource(R.mipmap._on);
                        ivModel.setBackgroundResource(R.mipmap.cold);
                        tv_sys_model.setText(R.string.tocold);
                        isCool = true;
                        isHeat = false;
                        isWind = false;
                        if (mModel.getCoolPoint() != null) {
                            f = (float) (mModel.getCoolPoint() * 0.01);
                            if (f < 16) {
                                f = 16;
                            } else if (f > 30) {
                                f = 30;
                            }
                            bar.setCurrentIndex(listTemperature.indexOf((int) f));
                            txtNow.setText(CommonUtils.subZeroAndDot(f + ""));
                        }

                        break;

                    case 2:
                        isPowerOn = true;
                        isPowerOff = false;
                        btnPower.setBackgroundResource(R.mipmap._on);
                        isCool = false;
                        isHeat = true;
                        isWind = false;
                        ivModel.setBackgroundResource(R.mipmap.heat);
                        tv_sys_model.setText(R.string.tohot);
                        if (mModel.getHeatPoint() != null) {
                            f = (float) (mModel.getHeatPoint() * 0.01);
                            if (f < 16) {
                                f = 16;
                            } else if (f > 30) {
                                f = 30;
                            }
                            bar.setCurrentIndex(listTemperature.indexOf((int) f));
                            txtNow.setText(CommonUtils.subZeroAndDot(f + ""));
                        }
                        break;

                    // Fan-only sets isWind, which makes a ring release show a toast instead of
                    // sending a set point.
                    case 3:
                        isPowerOn = true;
                        isPowerOff = false;
                        btnPower.setBackgroundResource(R.mipmap._on);
                        isCool = false;
                        isHeat = false;
                        isWind = true;
                        ivModel.setBackgroundResource(R.mipmap._wind);
                        tv_sys_model.setText(R.string.songfeng);
                        if (mModel.getHeatPoint() != null) {
                            f = (float) (mModel.getHeatPoint() * 0.01);
                            if (f < 16) {
                                f = 16;
                            } else if (f > 30) {
                                f = 30;
                            }
                            bar.setCurrentIndex(listTemperature.indexOf((int) f));
                            txtNow.setText(CommonUtils.subZeroAndDot(f + ""));
                        }
                        break;
                    }
                    // Room temperature also comes in hundredths and is shown unclamped: 2345 gives
                    // 23.45 before subZeroAndDot formats it.
                    if (mModel.getTemp() != null) {
                        float f = (float) (mModel.getTemp() * 0.01);
                        setTemp.setText(getString(R.string.current_temp) + ":" + CommonUtils.subZeroAndDot(f + "")
                                                + "°C");
                    }
                    // Any lock value other than "on" counts as unlocked.
                    if (mModel.getLockModel() != null) {
                        if (mModel.getLockModel().equals("on")) {
                            isLockOn = true;
                            isLockOff = false;
                            btnLock.setBackgroundResource(R.mipmap.lock_close);
                        } else {
                            isLockOn = false;
                            isLockOff = true;
                            btnLock.setBackgroundResource(R.mipmap.lock_open);
                        }
                    }

                    // A fan value other than low, medium or high leaves xindex at -1, so the fan
                    // flags and label stay as they were.
                    if (mModel.getFanModel() != null) {

                        int xindex = -1;
                        switch (mModel.getFanModel()) {
                        case "low":
                            xindex = 0;
                            break;
                        case "medium":
                            xindex = 1;
                            break;
                        case "high":
                            xindex = 2;
                            break;
                        }
                        switch (xindex) {
                        case 0:
                            isLow = true;
                            isMedium = false;
                            isHigh = false;
                            txtModel.setText(getString(R.string.disu));
                            break;
                        case 1:
                            isLow = false;
                            isMedium = true;
                            isHigh = false;
                            txtModel.setText(getString(R.string.zhongsu));
                            break;
                        case 2:
                            isLow = false;
                            isMedium = false;
                            isHigh = true;

                            txtModel.setText(getString(R.string.gaosu));
                            break;
                        }
                    }
                    // Only normal sets isNormal, which unlocks the ring, mode and fan controls.
                    // leave_home and constant highlight their own button, and a null or unknown
                    // work_mode keeps the previous flags.
                    int workIndex = -1;
                    switch (String.valueOf(mModel.getWorkModel())) {
                    case "leave_home":
                        workIndex = 0;
                        break;
                    case "constant":
                        workIndex = 1;
                        break;
                    case "normal":
                        workIndex = 2;
                        break;

                    default:
                        break;
                    }
                    switch (workIndex) {
                    case 0:
                        isLeaveHome = true;
                        isConstanst = false;
                        isNormal = false;
                        btnOut.setTextColor(getResources().getColor(R.color.white));
                        btnOut.setBackgroundResource(R.mipmap.btn_key_on);
                        btnLess.setTextColor(getResources().getColor(R.color.app_green));
                        btnLess.setBackgroundResource(R.mipmap.btn_key);
                        btnTemp.setTextColor(getResources().getColor(R.color.app_green));
                        btnTemp.setBackgroundResource(R.mipmap.btn_key);
                        break;

                    case 1:
                        isLeaveHome = false;
                        isConstanst = true;
                        isNormal = false;
                        btnTemp.setTextColor(getResources().getColor(R.color.white));
                        btnTemp.setBackgroundResource(R.mipmap.btn_key_on);
                        btnLess.setTextColor(getResources().getColor(R.color.app_green));
                        btnLess.setBackgroundResource(R.mipmap.btn_key);
                        btnOut.setTextColor(getResources().getColor(R.color.app_green));
                        btnOut.setBackgroundResource(R.mipmap.btn_key);
                        break;

                    case 2:
                        isLeaveHome = false;
                        isConstanst = false;
                        isNormal = true;
                        btnLess.setTextColor(getResources().getColor(R.color.white));
                        btnLess.setBackgroundResource(R.mipmap.btn_key_on);
                        btnOut.setTextColor(getResources().getColor(R.color.app_green));
                        btnOut.setBackgroundResource(R.mipmap.btn_key);
                        btnTemp.setTextColor(getResources().getColor(R.color.app_green));
                        btnTemp.setBackgroundResource(R.mipmap.btn_key);
                        break;
                    }
                } else if (mModel.getState().equals("offline")) {
                    showToast(R.string.toast_device_offline);
                } else {
                    return;
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The mode and fan buttons require normal work mode. The three work-mode buttons are
        // always allowed and rely on sendControlCmd's checks.
        switch (v.getId()) {
        case R.id.btn_less:
            sendNormalModel();
            break;
        case R.id.btn_model:
            if (!isNormal) {
                showToast(R.string.toast_control_in_energy_saving_mode);
                return;
            }
            changeModel();
            break;
        case R.id.btn_out:
            sendLeaveModel();
            break;
        case R.id.btn_temp:
            sendTempModel();
            break;
        case R.id.btn_wind:
            if (!isNormal) {
                showToast(R.string.toast_control_in_energy_saving_mode);
                return;
            }
            changeFanMode();
            break;
        default:
            break;
        }
    }

    private void sendNormalModel() {
        // Sends only the work_mode. isNormal and the button colors change when updateUI receives
        // the reply, not here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("work_mode", "normal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jsonObject);
        sendControlCmd(state);
    }

    private void sendLeaveModel() {
        // Selects leave_home. Like the other work-mode senders, it changes no flag locally.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("work_mode", "leave_home");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jsonObject);
        sendControlCmd(state);
    }

    private void sendTempModel() {
        // Selects constant, which updateUI shows on the temp button.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("work_mode", "constant");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jsonObject);
        sendControlCmd(state);
    }

    /**
     * 空调风速调节
     */
    private void changeFanMode() {
        // Cycles the speed low, then medium, then high, then back to low, updating the label
        // before any reply. With no speed known yet, the else branch starts at low.
        if (isLow) {
            isLow = false;
            isMedium = true;
            isHigh = false;
            txtModel.setText(getString(R.string.zhongsu));
        } else if (isMedium) {
            isLow = false;
            isMedium = false;
            isHigh = true;
            txtModel.setText(getString(R.string.gaosu));
        } else {
            isHigh = false;
            isMedium = false;
            isLow = true;
            txtModel.setText(getString(R.string.disu));
        }
        // The payload is built from the flags just changed, so it carries the new speed.
        JSONObject jsonObject = new JSONObject();
        try {
            if (isLow) {
                jsonObject.put("fan_mode", "low");
            } else if (isMedium) {
                jsonObject.put("fan_mode", "medium");
            } else {
                jsonObject.put("fan_mode", "high");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jsonObject);
        sendControlCmd(state);
    }

    /**
     * 空调模式制冷/制热/送风切换
     */
    private void changeModel() {
        // Cycles the mode heat, then cool, then fan-only, then back to heat, updating icon and
        // label at once. When no mode flag is set yet, it starts at heat.
        if (isHeat) {
            isHeat = false;
            isCool = true;
            isWind = false;
            ivModel.setBackgroundResource(R.mipmap.cold);
            tv_sys_model.setText(R.string.tocold);
        } else if (isCool) {
            isCool = false;
            isHeat = false;
            isWind = true;
            ivModel.setBackgroundResource(R.mipmap._wind);
            tv_sys_model.setText(R.string.songfeng);
        } else {
            isCool = false;
            isHeat = true;
            isWind = false;
            ivModel.setBackgroundResource(R.mipmap.heat);
            tv_sys_model.setText(R.string.tohot);
        }
        // The payload is built from the updated flags, so it names the mode just selected.
        JSONObject jsonObject = new JSONObject();
        try {
            if (isCool) {
                jsonObject.put("sys_mode", "cool");
            } else if (isHeat) {
                jsonObject.put("sys_mode", "heat");
            } else {
                jsonObject.put("sys_mode", "fan_only");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jsonObject);
        sendControlCmd(state);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event delivery, and cancelling the timer stops a later timeout from
        // being posted to this screen.
        EventBus.getDefault().unregister(this);
        removeCallTimer();
        super.onDestroy();
    }

    /**
     * 添加接口超时定时器
     */
    protected void addCallTimer() {
        // Cancels any earlier timer, so only the latest request's 8-second deadline can post
        // message 10.
        removeCallTimer();
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so it only posts to mHandler and leaves the view
                // work to the main thread.
                Message message = new Message();
                message.what = 10;
                mHandler.sendMessage(message);
            }
        }, 8 * 1000);
    }

    /**
     * 结束接口超时定时器
     */
    public void removeCallTimer() {
        // Does nothing when no timer is pending. Nulling the field lets later calls see that none
        // is pending.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
}
