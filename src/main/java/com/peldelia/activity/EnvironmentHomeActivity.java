/*
 * Shows a screen of air-quality tiles, one for each environment device read from the local
 * database, and fills each tile with PM2.5, formaldehyde, temperature and humidity readings as
 * they arrive. On creation, init builds the tiles and tags each one with its DeviceModel. It then
 * sends one state query for the "Air Box" type while a loading dialog and an eight-second timer
 * run. Replies reach mHandler: what 100 carries a list of device states, what 1 carries one
 * device's JSON readings, and what 10 is the timeout. Each set of readings becomes an
 * EnvironmentBean, which updateUI matches to a tile by device id and passes through four
 * classifier methods that pick a label, the warning icon's visibility and a background.
 */
package com.peldelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.EnvironmentBean;
import com.peldelia.bean.Room;
import com.peldelia.service.IEnvironmentService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.EnvironmentService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation sets the layout, and the inject call in onCreate binds the
 * fields below to its views.
 */
@ContentView(R.layout.activity_environment_home)
public class EnvironmentHomeActivity extends BaseActivity {

    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(com.ghy.ui.R.id.scrollView)
    private ScrollView scrollView;
    private LoadingDialog dialog;

    /**
     * Device models shown as tiles; init replaces this list with the database result, which may be
     * null.
     */
    private List<DeviceModel> list = new ArrayList<>();
    private IEnvironmentService service = new EnvironmentService();
    /**
     * Device states gathered from every what-100 reply; entries are appended and nothing in this
     * class clears them.
     */
    private List<DeviceState> stateList = new ArrayList<DeviceState>();
    private IRoomService roomService = new RoomService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before init, which uses the injected views at once.
        x.view().inject(this);
        try {
            init();
        } catch (JSONException e) {
            // JSON errors from building or sending the query are printed, and the screen stays as
            // far as init got.
            e.printStackTrace();
        }
    }

    public void init() throws JSONException {
        theme.setText(R.string.title_home_environment);
        list = service.getAllEnvironmentInfo(db);
        // Width in pixels, used only when an inflated tile already has LinearLayout params.
        int width = getWindowWidth(this);
        // The dialog is created before sendQueryStateCMD below, which shows it; putting the call
        // first would dereference a null dialog.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        if (list != null && list.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            sendQueryStateCMD();
            for (DeviceModel model : list) {
                // Inflated with no parent, so layout params may be absent; the branch below
                // handles both cases.
                LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.environment_list_item, null);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    view.setGravity(Gravity.CENTER);
                    view.setLayoutParams(params);
                } else {
                    layoutParams.width = width;
                }
                TextView txt_name = (TextView) view.findViewById(R.id.txt_name);
                // Room looked up by the model's room id; when it is found, a room "Hall" and
                // device "Sensor" give the label "Hall-Sensor".
                Room room = roomService.getRoomInfoById(db, model.getRoom_id());
                if (room != null) {
                    txt_name.setText(room.getName() + "-" + model.getDevice_name());
                } else {
                    txt_name.setText(model.getDevice_name());
                }
                // updateUI reads this tag back as a DeviceModel to find the tile for a device id.
                view.setTag(model);
                gridLayout.addView(view);
            }
        } else {
            // A null or empty device list shows the no-device panel instead of the grid, and no
            // query is sent.
            scrollView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_environment_device);
        }
    }

    /**
     * Shows the loading dialog, arms the timeout timer, then sends one query for all devices of
     * type "Air Box" to the gateway with the current serial number, a fresh message id, the user's
     * phone field and the token; dialog must already exist.
     */
    private void sendQueryStateCMD() throws JSONException {
        dialog.show();
        addCallTimer();
        service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, "Air Box");
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity,
     * normally the main thread, which lets the cases below change views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // For what 1, arg1 is a device id and obj is its JSONObject of readings;
                    // negative ids are ignored.
                    int deviceId = msg.arg1;
                    if (deviceId > -1) {
                        EnvironmentBean bean = new EnvironmentBean();
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        try {
                            if (!jsonObject.isNull("state")) {
                                bean.setState(jsonObject.getString("state"));
                            }
                            // The tile updates only when all four readings are present; a message
                            // carrying only "state" changes nothing on screen.
                            if (!jsonObject.isNull("pm25") && !jsonObject.isNull("hcho") && !jsonObject.isNull("temp") && !jsonObject.isNull("hum")) {
                                int pm25 = jsonObject.getInt("pm25");
                                int hcho = jsonObject.getInt("hcho");
                                int temp = jsonObject.getInt("temp");
                                int hum = jsonObject.getInt("hum");
                                bean.setHcho(hcho);
                                bean.setPm25(pm25);
                                bean.setHum(hum);
                                bean.setTemp(temp);
                                bean.setDevice_id(deviceId);
                                updateUI(bean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 100: {
                    // A list reply ends the wait, so both the dialog and the timeout timer are
                    // cleared.
                    dialog.dismiss();
                    removeCallTimer();
                    List<DeviceState> stateList = (List<DeviceState>) msg.obj;
                    // arg2 is the push type; states are stored for every reply but drawn only when
                    // it equals 1.
                    int pushType = msg.arg2;
                    for (DeviceState state : stateList) {
                        EnvironmentHomeActivity.this.stateList.add(state);
                    }
                    if (pushType == 1) {
                        // Walks the whole accumulated list, so states from earlier replies are
                        // drawn again.
                        for (DeviceState state : EnvironmentHomeActivity.this.stateList) {
                            EnvironmentBean bean = new EnvironmentBean();
                            JSONObject object = state.getDeviceStatus();
                            try {
                                if (!object.isNull("state")) {
                                    bean.setState(object.getString("state"));
                                }
                                if (!object.isNull("pm25") && !object.isNull("hcho") && !object.isNull("temp") && !object.isNull("hum")) {
                                    int pm25 = object.getInt("pm25");
                                    int hcho = object.getInt("hcho");
                                    int temp = object.getInt("temp");
                                    int hum = object.getInt("hum");
                                    bean.setHcho(hcho);
                                    bean.setPm25(pm25);
                                    bean.setHum(hum);
                                    bean.setTemp(temp);
                                    bean.setDevice_id(state.getDeviceId());
                                }
                                // Unlike the what-1 case, updateUI runs even when not all four
                                // readings are present; the bean then holds only the fields set
                                // above.
                                updateUI(bean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                case 10: {
                    // Timeout posted by addCallTimer when no list reply arrives within eight
                    // seconds.
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    public void updateUI(EnvironmentBean bean) {
        // Offline devices keep their tile as it was.
        if (bean.getState() != null && bean.getState().equals("offline")) {
            return;
        }
        int count = gridLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout view = (LinearLayout) gridLayout.getChildAt(i);
            // Every tile carries a DeviceModel tag from init, so this cast holds; every tile with
            // a matching id is updated.
            if (((DeviceModel) view.getTag()).getDevice_id() == bean.getDevice_id()) {
                TextView pm_type = (TextView) view.findViewById(R.id.pm_type);
                TextView pm_value = (TextView) view.findViewById(R.id.pm_value);
                ImageView pm_warm = (ImageView) view.findViewById(R.id.pm_warm);
                ImageView pm_bg = (ImageView) view.findViewById(R.id.pm_bg);

                TextView jq_type = (TextView) view.findViewById(R.id.jq_type);
                TextView jq_value = (TextView) view.findViewById(R.id.jq_value);
                ImageView jq_warm = (ImageView) view.findViewById(R.id.jq_warm);
                ImageView jq_bg = (ImageView) view.findViewById(R.id.jq_bg);


                TextView temp_type = (TextView) view.findViewById(R.id.temp_type);
                TextView temp_value = (TextView) view.findViewById(R.id.temp_value);
                ImageView temp_warm = (ImageView) view.findViewById(R.id.temp_warm);
                ImageView temp_bg = (ImageView) view.findViewById(R.id.temp_bg);

                TextView hum_type = (TextView) view.findViewById(R.id.hum_type);
                TextView hum_value = (TextView) view.findViewById(R.id.hum_value);
                ImageView hum_warm = (ImageView) view.findViewById(R.id.hum_warm);
                ImageView hum_bg = (ImageView) view.findViewById(R.id.hum_bg);

                setPMType(bean.getPm25(), pm_type, pm_warm, pm_bg);
                setTempType(bean.getTemp(), temp_type, temp_warm, temp_bg);
                setJQType(bean.getHcho(), jq_type, jq_warm, jq_bg);
                setHumType(bean.getHum(), hum_type, hum_warm, hum_bg);
                // Raw readings are integer fixed-point: PM2.5 in tenths and the other three in
                // hundredths. For example, pm25 356 formats as "35.60" and temp 2650 as "26.50".
                DecimalFormat format = new DecimalFormat("0.00");
                String checkPMString = format.format(bean.getPm25() * 0.1);
                String checkHCHOString = format.format(bean.getHcho() * 0.01);
                String checkTEMPString = format.format(bean.getTemp() * 0.01);
                String checkHUMString = format.format(bean.getHum() * 0.01);

                pm_value.setText("PM2.5：" + checkPMString + "ug");
                jq_value.setText(getString(R.string.formaldehyde) + ": " + checkHCHOString + "mg");
                temp_value.setText(getString(R.string.temp) + " " + checkTEMPString + "°C");
                hum_value.setText(getString(R.string.humidity) + ": " + checkHUMString + "%");
            }
        }
    }

    /**
     * 设置湿度类型
     */
    private void setHumType(int value, TextView txt, ImageView hum_warm, ImageView hum_bg) {
        // Scaled and truncated to a whole percent, so 4550 gives 45, "comfortable". Values that
        // truncate outside 0 to 100 match no branch and leave the tile's previous label and
        // images.
        int v = (int) (value * 0.01);
        if (v >= 0 && v < 40) {
            txt.setText(R.string.dry);
            hum_warm.setVisibility(View.VISIBLE);
            hum_bg.setBackgroundResource(R.mipmap.hum_c);
        } else if (v >= 40 && v < 70) {
            txt.setText(R.string.comfortable);
            hum_warm.setVisibility(View.INVISIBLE);
            hum_bg.setBackgroundResource(R.mipmap.hum_a);
        } else if (v >= 70 && v <= 100) {
            txt.setText(R.string.damp);
            hum_warm.setVisibility(View.INVISIBLE);
            hum_bg.setBackgroundResource(R.mipmap.hum_b);
        }
    }

    /**
     * 设置甲醛类型
     */
    private void setJQType(int value, TextView txt, ImageView jq_warm, ImageView jq_bg) {
        // Compared as a double against 0.1: raw 10 gives 0.1 and is harmless, while raw 11 gives
        // 0.11 and is harmful. Negative values match no branch.
        double v = value * 0.01;
        if (v >= 0 && v <= 0.1) {
            txt.setText(R.string.harmless);
            jq_warm.setVisibility(View.INVISIBLE);
            jq_bg.setBackgroundResource(R.mipmap.jq_no);
        } else if (v > 0.1) {
            txt.setText(R.string.harmful);
            jq_warm.setVisibility(View.VISIBLE);
            jq_bg.setBackgroundResource(R.mipmap.jq_yes);
        }
    }

    /**
     * 温度类型
     */
    private void setTempType(int value, TextView txt, ImageView temp_warm, ImageView temp_bg) {
        // Truncated toward zero to whole degrees, so 2699 gives 26, "suitable", and 2700 gives 27,
        // "little hot"; every int falls into exactly one branch.
        int temp = (int) (value * 0.01);
        if (temp < 17) {
            txt.setText(R.string.cold);
            temp_warm.setVisibility(View.INVISIBLE);
            temp_bg.setBackgroundResource(R.mipmap.temp_b);
        } else if (temp >= 17 && temp < 27) {
            txt.setText(R.string.suitable);
            temp_warm.setVisibility(View.INVISIBLE);
            temp_bg.setBackgroundResource(R.mipmap.temp_a);
        } else if (temp >= 27) {
            txt.setText(R.string.little_hot);
            temp_warm.setVisibility(View.VISIBLE);
            temp_bg.setBackgroundResource(R.mipmap.temp_c);
        }
    }

    /**
     * 设置PM25类型
     */
    private void setPMType(int value, TextView txt, ImageView warm, ImageView pmBg) {
        // Truncated to whole units before comparing, so 359 (35.9) still counts as at most 35 and
        // shows "perfect", while 360 shows "good". The three polluted bands share one background
        // and all show the warning icon.
        int pm = (int) (value * 0.1);
        if (pm <= 35) {
            txt.setText(R.string.perfect);
            warm.setVisibility(View.INVISIBLE);
            pmBg.setBackgroundResource(R.mipmap.pm_a);
        } else if (pm > 35 && pm <= 75) {
            txt.setText(R.string.good);
            warm.setVisibility(View.INVISIBLE);
            pmBg.setBackgroundResource(R.mipmap.pm_b);
        } else if (pm > 75 && pm <= 115) {
            txt.setText(R.string.slightly_pollution);
            warm.setVisibility(View.VISIBLE);
            pmBg.setBackgroundResource(R.mipmap.pm_c);
        } else if (pm > 115 && pm <= 150) {
            txt.setText(R.string.moderate_pollution);
            warm.setVisibility(View.VISIBLE);
            pmBg.setBackgroundResource(R.mipmap.pm_c);
        } else if (pm > 150) {
            txt.setText(R.string.severe_pollution);
            warm.setVisibility(View.VISIBLE);
            pmBg.setBackgroundResource(R.mipmap.pm_c);
        }
    }


    /**
     * Reads the pixel width of the default display through the window manager.
     */
    public int getWindowWidth(Activity context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Event(R.id.press_back)
    private void onClick(View view) {
        // Only the back control is bound, through the xUtils Event annotation.
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    /**
     * One-shot timeout timer, set by addCallTimer and cleared by removeCallTimer.
     */
    private Timer mCallTimer;

    protected void addCallTimer() {
        // Replaces the field with a new Timer; its task runs once on the timer's own thread after
        // 8000 ms and only posts a message, leaving UI work to mHandler.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 10;
                // mHandler is null after onDestroy, so a timer that fires late posts nothing.
                if (mHandler != null)
                    mHandler.sendMessage(message);
            }
        }, 8 * 1000);
    }

    public void removeCallTimer() {
        // Does nothing when no timer is armed, so it may be called more than once.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        removeCallTimer();
        // Pending messages are dropped before the handler is nulled, so no queued reply or timeout
        // reaches a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
