/*
 * Drives an air-conditioner control screen that works in two modes. With a "device" extra it
 * controls that device and can show its power. Without one it lets the user step through the
 * command types of a SortModel, test each one and confirm a choice. The mode, fan, direction and
 * temperature buttons, the on/off buttons and the temperature ring each change the shared fields
 * onOff, mode, temp, fan_only and fan_direction, then call sendCmd. sendCmd joins those fields
 * into one instruction, shows the loading dialog and starts an 8-second timer. mHandler closes the
 * dialog on either the timeout or a reply message, and it also applies power and state updates.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.AirConditionModel;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.SortModel;
import com.peldelia.bean.TypeContentModel;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SpinnerDialogUtil;
import com.peldelia.widget.CircularTextProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from ContentView, and the ViewInject fields stay null until x.view().inject
 * runs in onCreate, so no view field may be touched before then.
 */
@ContentView(R.layout.activity_code_lib_dev_set)
public class CodeLibACDevSetActivity extends BaseActivity {


    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.count_info)
    private TextView countInfo;
    @ViewInject(R.id.next_info)
    private TextView nextInfo;
    @ViewInject(R.id.up_info)
    private TextView upInfo;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.circular_bar)
    private CircularTextProgressBar bar;
    @ViewInject(R.id.turn_on)
    private Button ib_on;
    @ViewInject(R.id.turn_off)
    private Button ib_off;
    @ViewInject(R.id.rl_code_lib_ac_bottm)
    private RelativeLayout rl_bottm;
    @ViewInject(R.id.tv_elec_info)
    private TextView tv_elec_info;
    @ViewInject(R.id.tvNow)
    private TextView txtNow;
    @ViewInject(R.id.ll_elec)
    private LinearLayout ll_elec;
    @ViewInject(R.id.tv_elec_num)
    private TextView tv_elec_num;
    private View view;
    //模式
    @ViewInject(R.id.code_lib_mode)
    private Button btn_mode;
    //风速
    @ViewInject(R.id.code_lib_fan_only)
    private Button btn_fan_only;
    //风向
    @ViewInject(R.id.code_lib_fan_direction)
    private Button btn_fan_derection;
    @ViewInject(R.id.tv_model_name)
    private TextView tv_model_name;
    @ViewInject(R.id.tv_fan_only)
    private TextView tv_fan_only;
    @ViewInject(R.id.tv_fan_direction)
    private TextView tv_fan_direction;

    /**
     * Starts empty and is replaced by the SortModel's list in updateInfo; if there is no SortModel
     * it stays empty, size()-1 is -1, and "next" always shows the last-item toast.
     */
    private List<TypeContentModel> typeList = new ArrayList<TypeContentModel>();
    /**
     * Index of the current entry in typeList; only the up/next handlers change it, and they keep
     * it inside the list bounds.
     */
    private int flag = 0;

    private IControlMgmtService service = new ControlMgmtService();
    /**
     * Taken from the device when one is passed, otherwise from the selected typeList entry; each
     * command sends it as "type_id", and saveInfo posts it.
     */
    private String typeID;
    /**
     * Comes from the device, else from the parent; if neither extra is present it stays 0.
     */
    private int device_id;
    /**
     * Each message 100 appends to this list and nothing clears it.
     */
    private List<DeviceState> stateList = new ArrayList<>();
    /**
     * Set by the ring's index callback (true when the index is -1), then read on ACTION_UP to
     * decide whether a command is sent.
     */
    private boolean isClickOutside = false;
    /**
     * These five strings are the segments of the instruction built in sendCmd; temp always holds a
     * two-character code from temps.
     */
    private String onOff = "1";
    private String mode = "0";
    private String fan_only = "0";
    private String fan_direction = "0";
    private String temp = "00";
    /**
     * Holds 15 codes whose positions line up with listTemperature: index i stands for 16+i
     * degrees, so index 10 pairs 26 with "0A".
     */
    private String[] temps;
    List<Integer> listTemperature;
    private LoadingDialog dialog;
    /**
     * Holds at most one pending timeout; addCallTimer replaces it and removeCallTimer clears it.
     */
    private Timer mCallTimer;
    private DeviceModel parent;
    private DeviceModel model;
    private SortModel sort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 把当前activity注入到框架
        x.view().inject(this);
        // Must run after injection because it reads and configures the injected views.
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and drops any queued timeout message, so the overtime toast and dialog
        // dismiss cannot run after the screen is gone.
        removeCallTimer();
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    private void initView() {
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        sort = (SortModel) getIntent().getSerializableExtra("sortModel");
        // Controlling an existing device, so the type-browsing bottom bar and the confirm button
        // are hidden.
        if (model != null) {
            rl_bottm.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            device_id = model.getDevice_id();
            typeID = model.getType_id();
            theme.setText(model.getDevice_name());
            if ("Air Condition".equals(model.getProduct_type())) {
                ll_elec.setVisibility(View.VISIBLE);
                List<Integer> ids = new ArrayList<>();
                ids.add(model.getDevice_id());
                final ArrayMap<Integer, DeviceModel> map = getStateMap();
                // If the shared state map has no entry for this device, its state is requested
                // from the gateway; otherwise the cached power is shown at once.
                if (map.get(model.getDevice_id()) == null) {
                    try {
                        service.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(), userTel,
                                config.getCurrentSn(), gwToken, ids);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (map.get(model.getDevice_id()) instanceof AirConditionModel) {
                        double power = ((AirConditionModel) map.get(model.getDevice_id())).getPower();
                        // Power is divided by 1000 for display, so 1500 shows as "1.5kw".
                        tv_elec_num.setText(power / 1000.0d + "kw");
                    }
                }
            }
        } else {
            if (parent != null) {
                device_id = parent.getDevice_id();
            }
        }
        // The dialog cannot be closed by touching outside it, so only mHandler closes it, on a
        // reply or the timeout.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中...");
        dialog.setCanceledOnTouchOutside(false);
        // With a SortModel this resets the controls and shows the first type; this call uses bar,
        // so it relies on injection having run.
        updateInfo(flag);
        // This local array shadows the temp field and holds the ring labels "16" to "30"; the
        // callback below has to write the field through CodeLibACDevSetActivity.this.temp.
        String[] temp = new String[15];
        temps = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "0A", "0B", "0C", "0D", "0E"};
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/digital-7-italic.ttf");
        txtNow.setTypeface(typeFace);
        listTemperature = new ArrayList<Integer>();
        // The 15 values 16..30 match the 15 codes in temps one for one.
        for (int i = 16; i < 31; i++) {
            temp[i - 16] = i + "";
            listTemperature.add(i);
        }
        bar.setOnTouchIndex(new CircularTextProgressBar.onTouchIndex() {

            @Override
            public void onTouchindex(int i) {
                if (i == -1) {
                    isClickOutside = true;
                } else {
                    isClickOutside = false;
                    // For example, i = 4 shows 20 and stores code "04"; picking a temperature also
                    // sets the unit to on.
                    txtNow.setText("" + String.valueOf(listTemperature.get(i)));
                    onOff = "1";
                    CodeLibACDevSetActivity.this.temp = temps[i];
                }
            }
        });
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                // The bar handles the event first, so its index callback has already set
                // isClickOutside before the ACTION_UP check, and a command is sent only once, when
                // the finger lifts.
                boolean b = bar.onTouchEvent(evt);
                if (evt.getAction() == MotionEvent.ACTION_UP) {
                    if (!isClickOutside) {
                        sendCmd();
                    }
                }
                return b;
            }
        });
        bar.addTexts(temp);
        bar.setTextColor(getResources().getColor(R.color.black));
        bar.setTextSize(30);
        bar.setColor(Color.parseColor("#95C036"));
        bar.setStrokeWidth(70);
        bar.setStrokeLine(10);
        view = getWindow().getDecorView();
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        // Integer division runs first, so a 1080-pixel-wide display gives a height of 108*8 = 864
        // and a width of 1080.
        lParams.height = getWindowManager().getDefaultDisplay().getWidth() / 10 * 8;
        lParams.width = getWindowManager().getDefaultDisplay().getWidth() / 10 * 10;
    }


    /**
     * Click dispatch for all the listed view ids is bound by this xUtils annotation, not by
     * setOnClickListener.
     */
    @Event({R.id.press_back, R.id.next_info, R.id.up_info,
            R.id.btn_confirm, R.id.code_lib_mode, R.id.code_lib_fan_only, R.id.code_lib_fan_direction,
            R.id.tv_elec_info, R.id.turn_on, R.id.turn_off})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.next_info:
                // Pre-increment moves flag before updateInfo reads it; at the last index only a
                // toast appears.
                if (flag < typeList.size() - 1) {
                    updateInfo(++flag);
                } else {
                    showToast(R.string.toast_current_is_last_item);
                }
                break;
            case R.id.up_info:
                if (flag > 0) {
                    updateInfo(--flag);
                } else {
                    showToast(R.string.toast_current_is_first_item);
                }
                break;
            case R.id.btn_confirm:
                saveInfo();
                break;
            case R.id.code_lib_mode:
                final String[] modes = getResources().getStringArray(R.array.ac_modes);
                // The selected index becomes the mode digit, for example 2 gives mode "2". Only
                // indexes 0 to 4 are handled, and index 0 shows a fixed string instead of the
                // array entry.
                SpinnerDialogUtil.spinner(this, false, modes, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int result) {
                        switch (result) {
                            case 0:
                                onOff = "1";
                                mode = "0";
                                tv_model_name.setText(R.string.auto_mode);
                                sendCmd();
                                break;
                            case 1:
                                onOff = "1";
                                mode = "1";
                                tv_model_name.setText(modes[1]);
                                sendCmd();
                                break;
                            case 2:
                                onOff = "1";
                                mode = "2";
                                tv_model_name.setText(modes[2]);
                                sendCmd();
                                break;
                            case 3:
                                onOff = "1";
                                mode = "3";
                                tv_model_name.setText(modes[3]);
                                sendCmd();
                                break;
                            case 4:
                                onOff = "1";
                                mode = "4";
                                tv_model_name.setText(modes[4]);
                                sendCmd();
                                break;
                        }
                    }
                });
                break;
            case R.id.code_lib_fan_only:
                final String[] windLevels = getResources().getStringArray(R.array.ac_wind_levels);
                // The same pattern as mode: indexes 0 to 3 become fan_only "0" to "3", and each
                // one turns the unit on and sends at once.
                SpinnerDialogUtil.spinner(this, false, windLevels, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int result) {
                        switch (result) {
                            case 0:
                                onOff = "1";
                                fan_only = "0";
                                tv_fan_only.setText(R.string.auto_wind_level);
                                sendCmd();
                                break;
                            case 1:
                                onOff = "1";
                                fan_only = "1";
                                tv_fan_only.setText(windLevels[1]);
                                sendCmd();
                                break;
                            case 2:
                                onOff = "1";
                                fan_only = "2";
                                tv_fan_only.setText(windLevels[2]);
                                sendCmd();
                                break;
                            case 3:
                                onOff = "1";
                                fan_only = "3";
                                tv_fan_only.setText(windLevels[3]);
                                sendCmd();
                                break;
                        }
                    }
                });
                break;
            case R.id.code_lib_fan_direction:
                final String[] directions = getResources().getStringArray(R.array.ac_wind_directions);
                // Indexes 0 to 5 become fan_direction "0" to "5"; any other index changes nothing
                // and sends nothing.
                SpinnerDialogUtil.spinner(this, false, directions, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int result) {
                        switch (result) {
                            case 0:
                                onOff = "1";
                                fan_direction = "0";
                                tv_fan_direction.setText(R.string.auto_wind_direction);
                                sendCmd();
                                break;
                            case 1:
                                onOff = "1";
                                fan_direction = "1";
                                tv_fan_direction.setText(directions[1]);
                                sendCmd();
                                break;
                            case 2:
                                onOff = "1";
                                fan_direction = "2";
                                tv_fan_direction.setText(directions[2]);
                                sendCmd();
                                break;
                            case 3:
                                onOff = "1";
                                fan_direction = "3";
                                tv_fan_direction.setText(directions[3]);
                                sendCmd();
                                break;
                            case 4:
                                onOff = "1";
                                fan_direction = "4";
                                tv_fan_direction.setText(directions[4]);
                                sendCmd();
                                break;
                            case 5:
                                onOff = "1";
                                fan_direction = "5";
                                tv_fan_direction.setText(directions[5]);
                                sendCmd();
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_elec_info:
                // Opens only for an existing device, and passes the whole DeviceModel under the
                // "power" key.
                if (model != null) {
                    Intent intent = new Intent(mCurrentActivity, ElectricQuantityActivity.class);
                    intent.putExtra("power", model);
                    startActivity(intent);
                }
                break;
            case R.id.turn_on:
                onOff = "1";
                sendCmd();
                break;
            case R.id.turn_off:
                // Every segment is reset, so the off instruction is always "000000"; the labels
                // and ring position are left as they were.
                onOff = "0";
                mode = "0";
                fan_only = "0";
                fan_direction = "0";
                temp = "00";
                sendCmd();
                break;
            default:
                break;
        }
    }

    private void sendCmd() {
        // The order is onOff, mode, temp (two characters), fan_only, fan_direction, giving six
        // characters; for example on, mode 1, code "0A", fan 2, direction 3 gives "110A23".
        String inst = new StringBuffer().append(onOff).append(mode).append(temp).append(fan_only).append(fan_direction).toString();
        DeviceState state = new DeviceState();
        state.setDeviceId(device_id);
        JSONObject state2 = new JSONObject();
        try {
            state2.put("type_id", typeID);
            state2.put("inst", inst);
            state.setDeviceStatus(state2);
            // The dialog and timer start before the control call, so the 8-second timeout also
            // covers a call that never gets an answer; if a JSON put throws, neither one starts.
            dialog.show();
            addCallTimer();
            service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a two-element array of the SortModel's device attribute and the chosen typeID on the
     * default EventBus, then asks AppContext to finish the code-library screens; without a
     * SortModel it does nothing.
     */
    private void saveInfo() {
        if (sort != null) {
            String typeName = sort.getDevAttr();
            String[] typeNameAndID = new String[2];
            typeNameAndID[0] = typeName;
            typeNameAndID[1] = typeID;
            EventBus.getDefault().post(typeNameAndID);
            ((AppContext) getApplicationContext()).finishCodeLibActivity();
        }
    }

    /**
     * Resets the controls so each type starts from the defaults. index must be within typeList, or
     * get throws; the counter shows index+1 against getTypeCount, for example "3/12".
     */
    private void updateInfo(int index) {
        if (sort != null) {
            initControlStatus();
            typeList = sort.getTypeContent();
            countInfo.setText((index + 1) + "/" + sort.getTypeCount());
            String typeName = typeList.get(index).getTypeName();
            typeID = typeList.get(index).getTypeID();
            theme.setText(typeName);
        }
    }

    /**
     * Returns the command fields and labels to their auto/default values and moves the ring to
     * index 0; txtNow keeps its last text.
     */
    private void initControlStatus() {
        onOff = "1";
        mode = "0";
        fan_only = "0";
        fan_direction = "0";
        temp = "00";
        bar.setCurrentIndex(0);
        tv_model_name.setText(R.string.auto_mode);
        tv_fan_only.setText(R.string.auto_wind_level);
        tv_fan_direction.setText(R.string.auto_wind_direction);
    }

    protected void addCallTimer() {
        // a pending timeout from an earlier command must not fire for this one
        removeCallTimer();
        // TimerTask runs on a background thread, so it posts a message to mHandler instead of
        // touching the views.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // what 1 marks the timeout case in mHandler.
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }, 8 * 1000);
    }

    /**
     * Does nothing when no timer is pending, so it can be called before every schedule and on
     * every reply.
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Built with the no-argument constructor during field setup on the main thread, so it handles
     * messages on that thread. what 1 is the timeout, 200 a control reply, 1000 a power map, and
     * 100 a batch of device states.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    removeCallTimer();
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    break;
                case 200:
                    // An arg1 of 0 counts as success and closes the dialog quietly; any other
                    // value also shows the failure toast.
                    if (msg.arg1 == 0) {
                        removeCallTimer();
                        dialog.dismiss();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;
                case 1000://显示功率
                    // arg1 holds the device id used as the key into the map carried in obj.
                    int what = msg.arg1;
                    ArrayMap<Integer, DeviceModel> arry = (ArrayMap<Integer, DeviceModel>) msg.obj;
                    if (arry.get(what) instanceof AirConditionModel) {
                        double power = ((AirConditionModel) arry.get(what)).getPower();
                        tv_elec_num.setText(power / 1000.0d + "kw");
                    }
                    break;
                case 100:
                    int result = msg.arg2;
                    for (DeviceState state : (List<DeviceState>) msg.obj) {
                        stateList.add(state);
                    }
                    // States are collected from every message, but they are applied to the display
                    // and the shared map only when arg2 is 1.
                    if (result == 1) {
                        for (DeviceState s : stateList) {
                            if (model != null && s.getDeviceId() == model.getDevice_id()) {
                                JSONObject obj = s.getDeviceStatus();
                                // optInt returns 0 when "power" is missing, so the display then
                                // shows "0.0kw".
                                double e_num = obj.optInt("power");
                                tv_elec_num.setText(e_num / 1000.0d + "kw");
                                break;
                            }
                        }
                        // Passes the collected states to addStateInfoToMap along with the shared
                        // state map that initView reads.
                        addStateInfoToMap(getStateMap(), stateList);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
