/*
 * Shows and controls one thermostat device, passed in the intent under "device". A circular dial
 * and +/- buttons pick a setpoint, and other buttons switch power, the key lock and the work mode
 * (normal, leave_home, constant). On start it requests the device state, with a loading dialog and
 * an 8 second timer that posts a timeout toast unless a reply cancels it first. Replies come
 * either as a ThermostatModel on the EventBus main thread or as a DeviceState list through
 * mHandler, and both end in updateUI, which refreshes the dial, the labels and the power, lock and
 * mode flags. Those flags gate every command: sends are refused when the device is missing from
 * the shared state map or not online, most are refused while powered off, and setpoint changes
 * need normal work mode.
 */
package com.peldelia.activity;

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
 * The layout is bound by the xUtils ContentView annotation, and the ViewInject fields are filled
 * by x.view().inject in onCreate, so no view may be touched before that call.
 */
@ContentView(R.layout.activity_floor_heating)
public class FloorHeatingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sends the state query and the control commands; each call takes a fresh message id from
     * MsgTool plus userTel, the current serial from config and gwToken, fields this class
     * inherits.
     */
    private ControlMgmtService service=new ControlMgmtService();
    /**
     * Collects every DeviceState delivered to mHandler; it is appended to and never cleared, so
     * each later message replays all earlier entries before the new ones.
     */
    private List<DeviceState> stateList=new ArrayList<>();
    private DeviceModel model;
    /**
     * Shown before each timed request and closed by a reply, by updateUI or by the timeout
     * message; touches outside it do not cancel it.
     */
    private LoadingDialog dialog;
    /**
     * One DeviceState shared by every command: its id is set once from the model, and its status
     * JSON is replaced just before each send, so a command carries only the keys of the latest
     * action.
     */
    private DeviceState state;
    private View view;
    /**
     * Timeout timer for the request in flight; addCallTimer replaces it without cancelling an
     * earlier one, so removeCallTimer stops only the latest.
     */
    private Timer mCallTimer;
    //模式
    private boolean isLeaveHome=false;
    private boolean isConstanst=false;
    /**
     * True only while the last update reported work_mode normal; the dial and the +/- buttons
     * refuse to change the setpoint otherwise.
     */
    private boolean isNormal=false;
    private boolean isLockOn=false;
    private boolean isLockOff=false;
    /**
     * isPowerOn and isPowerOff are written together by updateUI and both start false, so before
     * the first update the power button takes its turn-on branch and the powered-off check does
     * not block anything.
     */
    private boolean isPowerOn=false;
    private boolean isPowerOff=false;
    /**
     * Current dial slot, 0 to 32, which is also the index into listTemperature, where slot i means
     * i + 4 degrees: 0 is 4, 19 is 23, 32 is 36.
     */
    private int mCurrentIndex = 0;
    @ViewInject(R.id.ll_now)
    private LinearLayout ll_now;
    @ViewInject(R.id.now_temp)
    private TextView txtNow;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.btn_temp)
    private Button btnTemp;
    @ViewInject(R.id.btn_out)
    private Button btnOut;
    @ViewInject(R.id.btn_less)
    private Button btnLess;
    @ViewInject(R.id.btn_add)
    private ImageButton btnAdd;
    @ViewInject(R.id.btn_div)
    private ImageButton btnDiv;
    @ViewInject(R.id.btn_lock)
    private ImageButton btnLock;
    @ViewInject(R.id.btn_power)
    private ImageButton btnPower;
    @ViewInject(R.id.circular_bar)
    private CircularTextProgressBar bar;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.set_temp)
    private TextView setTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Registration here and in onDestroy bounds the time in which DeviceStateBackEvent can be
        // delivered.
        EventBus.getDefault().register(this);
        // initView reads the injected views, so it must stay after the inject call.
        initView();
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        ll_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Touches reach the dial only when the device is online, powered and in normal mode;
        // returning true consumes a blocked touch, so the dial does not move.
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isPowerOffOrOffline())
                    return true;
                if (!isNormal) {
                    showToast(R.string.toast_control_in_energy_saving_mode);
                    return true;
                }
                // The event is forwarded to the dial by hand and its result returned, so the dial
                // still responds when the checks pass.
                boolean v=bar.onTouchEvent(motionEvent);
                // On release the setpoint is sent unless the last slot reported was -1, meaning
                // outside the ring; the value is read back from setTemp, which onTouchindex keeps
                // in step.
                if(motionEvent.getAction()==MotionEvent.ACTION_UP&&!isClickOutside){
                    sendContorlTempCmd();
                }
                return v;
            }
        });
    }
    /**
     * Temperatures 4 to 36 in order, so a slot index equals temperature minus 4.
     */
    List<Integer> listTemperature;
    /**
     * Set by onTouchindex; true after a touch outside the ring, which suppresses the send on
     * release.
     */
    private boolean isClickOutside=false;
    private void initView() {
        dialog=new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        model= (DeviceModel) this.getIntent().getSerializableExtra("device");
        // The device id is stored once here; every later command and every state-map lookup use
        // it.
        state=new DeviceState();
        state.setDeviceId(model.getDevice_id());
        if(model!=null){
            theme.setText(model.getDevice_name());
        }
        // Placeholder reading, shown until the first state update replaces it.
        txtNow.setText(getString(R.string.current_temp)+":16°C");

        setTemp.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/digital-7-italic.ttf"));
        //创建圆形的指针滑动表盘
        String[] ss = new String[33];
        listTemperature=new ArrayList<Integer>();
        for (int j = 4; j < 37; j++) {
            if(j%5==0){
                ss[j - 4] = "" + j;
            }else {
                if(j==4||j==36){
                    ss[0]="";
                    ss[32]="";
                }else{
                    ss[j - 4] = ".";
                }

            }

            listTemperature.add(Integer.valueOf(j));
        }
        bar.setOnTouchIndex(new CircularTextProgressBar.onTouchIndex() {
            @Override
            public void onTouchindex(int index) {
                // A touch outside the ring only sets the flag; the index and the shown setpoint
                // stay as they were.
                if(index==-1){
                    isClickOutside=true;
                    return;
                }
                // Touches on the blank end slots snap to 1 and 31, so a dial touch yields 5 to 35
                // degrees; slot 0 shows 5, not 4.
                if(index==0)
                    index=1;
                if(index==32)
                    index=31;
                mCurrentIndex = index;
                isClickOutside=false;
                setTemp.setText("" + String.valueOf(listTemperature.get(index)));
            }
        });
        bar.addTexts(ss);
        bar.setTextColor(getResources().getColor(R.color.black));
        bar.setTextSize(30);
        bar.setColor(Color.parseColor("#95C036"));
        bar.setStrokeWidth(80);
        bar.setStrokeLine(8);
        view = getWindow().getDecorView();
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)bar.getLayoutParams();
        // The dial is made square at nine tenths of the screen width; integer division runs first,
        // so a 1080 px width gives 108 * 9 = 972, and 1085 px also gives 972.
        layoutParams.height=getWindowManager().getDefaultDisplay().getWidth()/10*9;
        layoutParams.width=getWindowManager().getDefaultDisplay().getWidth()/10*9;

        // The state query takes a list of ids; here it holds only this device.
        List<Integer> list=new ArrayList<Integer>();
        if(model!=null){
            list.add(model.getDevice_id());
        }
        try {
            // Dialog and timer start before the request, so a reply or the 8 second timeout closes
            // them.
            dialog.show();
            addCallTimer();
            service.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),gwToken,list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Toggles the key lock from the last reported lock_mode; it goes through sendControlCmd,
        // so it is refused when offline or powered off.
        btnLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jb=new JSONObject();
                try {
                    if (isLockOn){
                        jb.put("lock_mode","off");
                    }else{
                        jb.put("lock_mode","on");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                state.setDeviceStatus(jb);
                sendControlCmd(state);
            }
        });
        // Turning off sends sys_mode off; turning on restores the cached sys_mode and work_mode,
        // falling back to heat when there is no cache or the cached sys_mode is off.
        btnPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (isPowerOn) {
                        JSONObject jb = new JSONObject();
                        jb.put("sys_mode", "off");
                        state.setDeviceStatus(jb);
                        sendControlCmd4Power(state);
                    } else {
                        ThermostatModel thermostatModel=getCacheThermostatModel();
                        if(thermostatModel==null|| "off".equals(thermostatModel.getSysModel())){
                            JSONObject jb = new JSONObject();
                            jb.put("sys_mode", "heat");
                            state.setDeviceStatus(jb);
                            // sendControlCmd4Power is used because it skips the powered-off check;
                            // sendControlCmd would refuse here while isPowerOff is true.
                            sendControlCmd4Power(state);
                        }else{
                            JSONObject jb1 = new JSONObject();
                            jb1.put("sys_mode", thermostatModel.getSysModel());
                            state.setDeviceStatus(jb1);
                            // Restoring takes two commands: sys_mode first, without dialog or
                            // timer, then work_mode with them, so only the second arms the
                            // timeout. Both reuse state, whose status is replaced between the
                            // calls.
                            sendControlCmd4PowerWithoutTimer(state);
                            JSONObject jb = new JSONObject();
                            jb.put("work_mode", thermostatModel.getWorkModel());
                            state.setDeviceStatus(jb);
                            sendControlCmd4Power(state);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        btnAdd.setOnClickListener(this);
        btnDiv.setOnClickListener(this);
        btnTemp.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        btnLess.setOnClickListener(this);

    }

    private ThermostatModel getCacheThermostatModel(){
        // Reads a ThermostatModel from the private "stateCache" preferences under the device id as
        // a string; a null result sends the power button down its heat fallback.
        return (ThermostatModel) CommonUtils.getObj(getSharedPreferences("stateCache", MODE_PRIVATE),""+model.getDevice_id());
    }

    /**
     * Sends like sendControlCmd4Power but shows no dialog and starts no timer; it still refuses a
     * device that is absent from the state map or not online.
     */
    private void sendControlCmd4PowerWithoutTimer(DeviceState state){
        try {
            ThermostatModel thermostatModel=(ThermostatModel) getStateMap().get(state.getDeviceId());
            // A null state counts as online; only a missing entry or a non-null state other than
            // online is refused, with a toast.
            if (thermostatModel==null||(thermostatModel.getState()!=null&&!thermostatModel.getState().equals("online"))) {
                showToast(R.string.toast_device_offline);
                return;
            }
            service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Used by the lock, mode and setpoint controls: it checks online, then power, and only then
     * shows the dialog, arms the timer and sends, so a refused command leaves no dialog open.
     */
    private void sendControlCmd(DeviceState state) {
        try {
            ThermostatModel thermostatModel=(ThermostatModel) getStateMap().get(state.getDeviceId());
            if(thermostatModel==null||(thermostatModel.getState()!=null&&!thermostatModel.getState().equals("online"))){
                showToast(R.string.toast_device_offline);
                return;
            }
            if (isPowerOff){
                showToast(R.string.toast_control_in_powen_on);
                return;
            }
            dialog.show();
            addCallTimer();
            service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendControlCmd without the isPowerOff check, for the power button.
     */
    private void sendControlCmd4Power(DeviceState state) {
        try {
            ThermostatModel thermostatModel=(ThermostatModel) getStateMap().get(state.getDeviceId());
            if (thermostatModel==null||(thermostatModel.getState()!=null&&!thermostatModel.getState().equals("online"))) {
                showToast(R.string.toast_device_offline);
                return;
            }
            dialog.show();
            addCallTimer();
            service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Guard shared by the dial and the +/- buttons: it shows a toast and returns true when the
     * device is absent, not online or powered off.
     */
    private boolean isPowerOffOrOffline(){
        ThermostatModel thermostatModel=(ThermostatModel) getStateMap().get(state.getDeviceId());
        if (thermostatModel==null||(thermostatModel.getState()!=null&&!thermostatModel.getState().equals("online"))) {
            showToast(R.string.toast_device_offline);
            return true;
        }
        if(isPowerOff) {
            showToast(R.string.toast_control_in_powen_on);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The three mode buttons go straight to sendControlCmd; unlike the setpoint controls, they
        // do not need normal mode.
        switch (view.getId()){
            case R.id.btn_temp:
                sendTempModel();
                break;
            case R.id.btn_out:
                sendLeaveModel();
                break;
            case R.id.btn_less:
                sendNormalModel();
                break;
            //点+
            case R.id.btn_add:
                if (isPowerOffOrOffline())
                    return;
                if (!isNormal) {
                    showToast(R.string.toast_control_in_energy_saving_mode);
                    return;
                }
                // + steps one slot, but jumps from 0 to 2 and from 30 to 32; at 32 it does
                // nothing. For example slot 19 (23 degrees) becomes 20 and sends heatpoint 2400.
                if (0 <= mCurrentIndex && mCurrentIndex < 32 ) {
                    if(mCurrentIndex==0){
                        mCurrentIndex += 2;
                    }else{
                        if(mCurrentIndex==30){
                            mCurrentIndex+=2;
                        }else{
                            mCurrentIndex++;
                        }
                    }
                    bar.setCurrentIndex(mCurrentIndex);
                    setTemp.setText("" + String.valueOf(listTemperature.get(mCurrentIndex)));
                    // The text is written first because sendContorlTempCmd reads the setpoint back
                    // from setTemp.
                    sendContorlTempCmd();
                }
                break;
            case R.id.btn_div:
                if (isPowerOffOrOffline())
                    return;
                if (!isNormal) {
                    showToast(R.string.toast_control_in_energy_saving_mode);
                    return;
                }
                // - mirrors +: 32 goes to 30 and 2 goes to 0, other slots step down one, and at 0
                // it does nothing.
                if (0 < mCurrentIndex && mCurrentIndex <= 32 ) {
                    if(mCurrentIndex==32){
                        mCurrentIndex -= 2;
                    }else {
                        if(mCurrentIndex==2){
                            mCurrentIndex-=2;
                        }else{
                            mCurrentIndex--;
                        }
                    }
                    bar.setCurrentIndex(mCurrentIndex);
                    setTemp.setText("" + String.valueOf(listTemperature.get(mCurrentIndex)));
                    sendContorlTempCmd();
                }
                break;
        }
    }
    private void sendContorlTempCmd(){
        // Converts the shown whole degrees to hundredths, the unit the device reports: "23"
        // becomes 2300. Integer.parseInt accepts only whole numbers, so setTemp must hold one
        // here, as written by onTouchindex or the +/- buttons. Every setpoint command also sets
        // sys_mode to heat.
        Integer temperature=Integer.parseInt(setTemp.getText().toString())*100;
        JSONObject jb=new JSONObject();
        try {
            jb.put("sys_mode", "heat");
            jb.put("heatpoint", temperature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jb);
        sendControlCmd(state);
    }

    /**
     * Each mode helper sends only work_mode; the button looks and isNormal change only when the
     * device reports the new mode back through updateUI.
     */
    private void sendNormalModel(){
        JSONObject jb=new JSONObject();
        try {
            jb.put("work_mode", "normal");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jb);
        sendControlCmd(state);
    }
    private void sendLeaveModel(){
        JSONObject jb=new JSONObject();
        try {
            jb.put("work_mode", "leave_home");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jb);
        sendControlCmd(state);
    }
    private void sendTempModel(){
        JSONObject jb=new JSONObject();
        try {
            jb.put("work_mode", "constant");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        state.setDeviceStatus(jb);
        sendControlCmd(state);
    }

    /**
     * Delivered on the main thread; the dialog is closed and the pending timeout cancelled before
     * the UI update, so the timer does not toast after this reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceStateBackEvent(ThermostatModel info) {
        dialog.dismiss();
        removeCallTimer();
        if(info!=null){
            updateUI(info);
        }
    }

    private void updateUI(ThermostatModel info){
        if (info == null)
            return;
        dialog.dismiss();
        // Replies for any other device id are ignored; mHandler passes every accumulated state
        // through here.
        if (info.getDeviceId() != model.getDevice_id()) {
            return;
        }
        // A null state is treated as online, matching the send checks.
        if (info.getState()==null||info.getState().equals("online")) {
            int sysModel=-1;
            // An unrecognised or missing sys_mode leaves sysModel at -1, so the dial and power
            // button keep their previous state.
            switch (String.valueOf(info.getSysModel())){
                case "off":
                    sysModel=0;
                    break;
                case "cool":
                    sysModel=1;
                    break;
                case "heat":
                    sysModel=2;
                    break;
                case "fan_only":
                    sysModel=3;
                    break;
            }
            // Off and cool show coolpoint, heat and fan_only show heatpoint, each with the same
            // clamping and slot mapping described for off.
            switch (sysModel){
                case 0:
                    isPowerOn = false;
                    isPowerOff = true;
                    btnPower.setBackgroundResource(R.mipmap._off);
                    // Device points arrive in hundredths and are clamped to 5..35: 2350 gives
                    // 23.5, shown as "23.5", with the dial at listTemperature.indexOf(23) = 19.
                    // Exactly 5 and 35 go to the end slots 0 and 32, not to their labelled slots.
                    // When off, the dial shows coolpoint. A missing point leaves the dial as it
                    // was.
                    if(info.getCoolPoint()==null) break;
                    float temperature=(float)(info.getCoolPoint()*0.01);
                    if(temperature<5){
                        temperature=5;
                    }else{
                        if(temperature>35){
                            temperature=35;
                        }
                    }
                    if(temperature==5){
                        mCurrentIndex=0;
                    }else {
                        if(temperature==35){
                            mCurrentIndex=32;
                        }else{
                            mCurrentIndex = listTemperature.indexOf((int)temperature);
                        }
                    }
                    bar.setCurrentIndex(mCurrentIndex);
                    setTemp.setText(CommonUtils.subZeroAndDot(""+temperature));
                    break;
                case 1:
                    // Any sys_mode other than off marks the device powered on, which lifts the
                    // powered-off block on commands.
                    isPowerOn = true;
                    isPowerOff = false;
                    btnPower.setBackgroundResource(R.mipmap._on);
                    if(info.getCoolPoint()==null) break;
                    float coolpoints=(float)(info.getCoolPoint()*0.01);
                    if(coolpoints<5){
                        coolpoints=5;
                    }else{
                        if(coolpoints>35){
                            coolpoints=35;
                        }
                    }
                    if(coolpoints==5){
                        mCurrentIndex=0;
                    }else {
                        if(coolpoints==35){
                            mCurrentIndex=32;
                        }else{
                            mCurrentIndex = listTemperature.indexOf((int)coolpoints);
                        }
                    }

                    bar.setCurrentIndex(mCurrentIndex);
                    setTemp.setText(CommonUtils.subZeroAndDot(""+coolpoints));
                    break;
                case 2:
                    // Heat reads heatpoint instead of coolpoint; the mapping is otherwise the
                    // same.
                    isPowerOn = true;
                    isPowerOff = false;
                    btnPower.setBackgroundResource(R.mipmap._on);
                    if(info.getHeatPoint()==null) break;
                    float heatpoints=(float)(info.getHeatPoint()*0.01);
                    if(heatpoints<5){
                        heatpoints=5;
                    }else{
                        if(heatpoints>35){
                            heatpoints=35;
                        }
                    }
                    if(heatpoints==5){
                        mCurrentIndex=0;
                    }else {
                        if(heatpoints==35){
                            mCurrentIndex=32;
                        }else{
                            mCurrentIndex = listTemperature.indexOf((int)heatpoints);
                        }
                    }
                    bar.setCurrentIndex(mCurrentIndex);
                    setTemp.setText(CommonUtils.subZeroAndDot(""+heatpoints));
                    break;
                case 3:
                    isPowerOn = true;
                    isPowerOff = false;
                    btnPower.setBackgroundResource(R.mipmap._on);
                    if(info.getHeatPoint()==null) break;
                    float fanpoints=(float)(info.getHeatPoint()*0.01);
                    if(fanpoints<5){
                        fanpoints=5;
                    }else{
                        if(fanpoints>35){
                            fanpoints=35;
                        }
                    }
                    if(fanpoints==5){
                        mCurrentIndex=0;
                    }else {
                        if(fanpoints==35){
                            mCurrentIndex=32;
                        }else{
                            mCurrentIndex = listTemperature.indexOf((int)fanpoints);
                        }
                    }
                    bar.setCurrentIndex(mCurrentIndex);
                    setTemp.setText(CommonUtils.subZeroAndDot(""+fanpoints));
                    break;
            }
            // The current temperature is also in hundredths: 2150 is shown as 21.5°C; a missing
            // temp keeps the previous text.
            if(info.getTemp()!=null){
                float nowTemp=(float)(info.getTemp()*0.01);
                txtNow.setText(getString(R.string.current_temp)+":"+CommonUtils.subZeroAndDot(""+nowTemp+"")+"°C");
            }
            // Any lock_mode other than on counts as unlocked; a missing value keeps the previous
            // lock state, which the lock button toggles from.
            if(info.getLockModel()!=null){
                if (info.getLockModel().equals("on")){
                    isLockOn=true;
                    isLockOff=false;
                    btnLock.setBackgroundResource(R.mipmap.lock_close);
                }else{
                    isLockOff=true;
                    isLockOn=false;
                    btnLock.setBackgroundResource(R.mipmap.lock_open);
                }
            }
            // Only "normal" sets isNormal, which the dial and +/- require before sending a
            // setpoint. An unknown or missing work_mode leaves flags and buttons unchanged.
            switch (String.valueOf(info.getWorkModel())){
                case "constant":
                    isLeaveHome=false;
                    isConstanst=true;
                    isNormal=false;
                    btnTemp.setTextColor(getResources().getColor(R.color.white));
                    btnTemp.setBackgroundResource(R.mipmap.btn_key_on);
                    btnLess.setTextColor(getResources().getColor(R.color.app_green));
                    btnLess.setBackgroundResource(R.mipmap.btn_key);
                    btnOut.setTextColor(getResources().getColor(R.color.app_green));
                    btnOut.setBackgroundResource(R.mipmap.btn_key);
                    break;
                case "leave_home":
                    isLeaveHome=true;
                    isConstanst=false;
                    isNormal=false;
                    btnOut.setTextColor(getResources().getColor(R.color.white));
                    btnOut.setBackgroundResource(R.mipmap.btn_key_on);
                    btnLess.setTextColor(getResources().getColor(R.color.app_green));
                    btnLess.setBackgroundResource(R.mipmap.btn_key);
                    btnTemp.setTextColor(getResources().getColor(R.color.app_green));
                    btnTemp.setBackgroundResource(R.mipmap.btn_key);
                    break;
                case "normal":
                    isLeaveHome=false;
                    isConstanst=false;
                    isNormal=true;
                    btnLess.setTextColor(getResources().getColor(R.color.white));
                    btnLess.setBackgroundResource(R.mipmap.btn_key_on);
                    btnOut.setTextColor(getResources().getColor(R.color.app_green));
                    btnOut.setBackgroundResource(R.mipmap.btn_key);
                    btnTemp.setTextColor(getResources().getColor(R.color.app_green));
                    btnTemp.setBackgroundResource(R.mipmap.btn_key);
                    break;
            }
        }else {
            // Only offline gets a toast; any other state that is not online is ignored silently.
            if (info.getState().equals("offline"))
                showToast(R.string.toast_device_offline);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops event delivery to the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Created during construction on the main thread, so messages posted from the Timer thread are
     * handled on the main thread and may touch views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 10 is the timeout posted by addCallTimer; the dialog is closed, but the
                // timer reference stays until the next removeCallTimer.
                case 10:
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;
                // what 100 carries a List of DeviceState in obj; it is applied to the shared state
                // map and the screen only when arg2 is 1.
                case 100:
                    dialog.dismiss();
                    removeCallTimer();
                    List<DeviceState>listAll= (List<DeviceState>) msg.obj;
                    for (DeviceState state:listAll){
                        stateList.add(state);
                    }
                    int what = msg.arg2;
                    if (what == 1) {
                        // The state map is filled before updateUI, so the online checks in the
                        // send methods see these states.
                        addStateInfoToMap(BaseActivity.getStateMap(), stateList);
                        for(DeviceState state:stateList){
                            ThermostatModel tm = new ThermostatModel();
                            JSONObject status = state.getDeviceStatus();
                            try {
                                // Absent or JSON null fields become null, so updateUI leaves the
                                // matching parts of the screen unchanged.
                                String stateParam = status.isNull("state") ? null : status.getString("state");
                                String work_mode =  status.isNull("work_mode") ? null : status.getString("work_mode");
                                String sys_mode =  status.isNull("sys_mode") ? null : status.getString("sys_mode");
                                Integer coolpoint =  status.isNull("coolpoint") ? null :status.getInt("coolpoint");
                                Integer heatpoint =  status.isNull("heatpoint") ? null : status.getInt("heatpoint");
                                Integer temp =  status.isNull("temp") ? null : status.getInt("temp");
                                Integer humidity =  status.isNull("humidity") ? null :status.getInt("humidity");
                                String fan_mode =  status.isNull("fan_mode") ? null : status.getString("fan_mode");
                                String lock_mode =  status.isNull("lock_mode") ? null : status.getString("lock_mode");
                                tm.setSysModel(sys_mode);
                                tm.setCoolPoint(coolpoint);
                                tm.setState(stateParam);
                                tm.setFanModel(fan_mode);
                                tm.setHeatPoint(heatpoint);
                                tm.setHumidity(humidity);
                                tm.setTemp(temp);
                                tm.setWorkModel(work_mode);
                                tm.setLockModel(lock_mode);
                                tm.setDeviceId(state.getDeviceId());
                                updateUI(tm);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Arms a one-shot 8000 ms timer that posts what 10 to mHandler; callers show the dialog first.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 10;
                mHandler.sendMessage(msg);
            }
        },8000);
    }

    /**
     * Does nothing when no timer is set, so replies and the handler may call it repeatedly.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
}
