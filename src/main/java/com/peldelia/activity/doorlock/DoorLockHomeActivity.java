/*
 * Shows the user's door locks as a grid of cards and sends open commands to them. On creation it
 * injects the views, fills any missing session values from the launching intent, then picks the
 * door models out of the shared device-state map and builds one card per lock. Tapping a card
 * either sends a control command at once or, for the SL302 model, asks for a 6 to 10 digit
 * password, requests a random code, encrypts the password with it and then sends the command. A
 * loading dialog and an 8-second Timer wrap each command, and handler messages close them on
 * timeout, on a status reply, or when new device states arrive and the grid is rebuilt.
 */
package com.peldelia.activity.doorlock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.WarmingActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.DoorModel;
import com.peldelia.bean.Room;
import com.peldelia.network.ResponseListener;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.AES;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.lang.reflect.Field;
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
 * 门锁主页面
 */

@ContentView(R.layout.activity_doorlock_home)
public class DoorLockHomeActivity extends BaseActivity {

    /**
     * Wraps the grid; it is hidden and the empty-state layout shown instead when there are no
     * locks.
     */
    @ViewInject(com.ghy.ui.R.id.scrollView)
    private ScrollView scrollView;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;
    private IRoomService roomService = new RoomService();
    /**
     * Shared device-state map read from BaseActivity in init; only its DoorModel values are used
     * here.
     */
    private ArrayMap<Integer, DeviceModel> stateMap;
    private List<DeviceModel> stateList = new ArrayList<>();
    /**
     * Loading dialog shown while an open command is in flight, closed by the handler on timeout,
     * status or state refresh.
     */
    private LoadingDialog dialog;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.theme)
    private TextView theme;
    /**
     * Single timeout timer for the current command; a new one replaces the reference and
     * removeCallTimer cancels and clears it.
     */
    private Timer mCallTimer;
    private IControlMgmtService mservice = new ControlMgmtService();
    /**
     * Door models collected in init; it is appended to, not cleared, so each init call adds to it.
     */
    private List<DoorModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils sets the content view and fills the @ViewInject fields; this must run before
        // init, which writes to theme, gridLayout and the other views.
        x.view().inject(this);
        // Runs before init so the session values are present before any card can send a command.
        peepHoleJBCompat();
        try {
            // A JSONException from init is only printed, leaving whatever part of the screen was
            // built before it.
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Falls back to the intent extras only for values still empty, so values the base class
     * already holds are kept.
     */
    private void peepHoleJBCompat() {
        if (TextUtils.isEmpty(token)) {
            token = getIntent().getStringExtra("token_server");
        }
        if (TextUtils.isEmpty(gwToken)) {
            gwToken = getIntent().getStringExtra("gateway_token");
        }
        if (TextUtils.isEmpty(userTel)) {
            userTel = getIntent().getStringExtra("user_tel");
        }
    }

    /**
     * Reads the display's full width in pixels, used to size each door card.
     */
    public int getWindowWidth(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;// 屏幕的宽度
        return width;
    }

    public void init() throws JSONException {
        theme.setText(R.string.door_lock);
        // Created once here and reused by every open command; requestOpen and sendControlCMD call
        // show on this same instance.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("开门中...");
        stateList = BaseActivity.getDeviceStateList();
        stateMap = BaseActivity.getStateMap();
        // Filters by type, so other device models in the shared map never get a card.
        for (int i = 0; i < stateMap.size(); i++) {
            DeviceModel deviceModel = stateMap.valueAt(i);
            if(deviceModel instanceof DoorModel){
                list.add((DoorModel) deviceModel);
            }
        }
        updateData(list);

    }

    private void updateData(List<DoorModel> doorModelList) {

        // Clears the grid first, so calling this again with fresh states rebuilds the cards rather
        // than adding to them.
        gridLayout.removeAllViewsInLayout();
        final int width = getWindowWidth(this);
        // A null or empty list switches to the empty-state layout in the else branch.
        if (doorModelList != null && doorModelList.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            for (final DoorModel d : doorModelList) {
                // Inflated with no parent, so the new view may carry no layout params, which the
                // null check below handles.
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.door_list_item, null);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                if (params == null) {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    inflate.setGravity(Gravity.CENTER);
                    inflate.setLayoutParams(linearParams); //使layout更新
                } else {
                    params.width = width;
                }
                RelativeLayout doorLayout = (RelativeLayout) inflate.findViewById(R.id.rel_door);
                TextView doorName = (TextView) inflate.findViewById(R.id.door_name);
                ImageView doorWarm = (ImageView) inflate.findViewById(R.id.door_info);
                ImageView doorBg = (ImageView) inflate.findViewById(R.id.door_bg);
                ImageView doorStatus = (ImageView) inflate.findViewById(R.id.door_state);
                // The model is stored as the tag so the card view carries its own door.
                inflate.setTag(d);
                gridLayout.addView(inflate);
                // A null room means the name is shown without a room prefix.
                Room room = roomService.getRoomInfoById(db, d.getRoom_id());
                // Captured as finals because the click listeners below read them later; a card
                // keeps these values until the grid is rebuilt.
                final int wake = d.getWake();
                final String state = d.getState();
                // Wake 0 marks a sleeping lock: non-SL302 locks get the sleep suffix and sleep
                // background, while SL302 shows its plain name and the awake background.
                if (wake == 0) {

                    if (room == null) {
                        if ("SL302".equals(d.getModel())) {
                            doorName.setText(d.getDevice_name());
                        } else {
                            doorName.setText(d.getDevice_name() + getString(R.string.door_sleep));
                        }
                    } else {
                        if ("SL302".equals(d.getModel())) {
                            doorName.setText(room.getName() + "-" + d.getDevice_name());
                        } else {
                            doorName.setText(room.getName() + "-" + d.getDevice_name() + getString(R.string.door_sleep));
                        }
                    }
                    if ("SL302".equals(d.getModel())) {
                        doorBg.setBackgroundResource(R.mipmap.door_up);
                    } else {
                        doorBg.setBackgroundResource(R.mipmap.door_sleep);
                    }
                    // state must not be null here, since equals is called on it.
                    if (state.equals("on")) {
                        doorStatus.setBackgroundResource(R.mipmap.door_open);
                    } else if (state.equals("off")) {
                        doorStatus.setBackgroundResource(R.mipmap.door_close);
                    }
                } else if (wake == 1) {
                    if (room == null) {
                        if ("SL302".equals(d.getModel())) {
                            doorName.setText(d.getDevice_name());

                        } else {
                            doorName.setText(d.getDevice_name() + getString(R.string.door_wake));
                        }
                    } else {
                        if ("SL302".equals(d.getModel())) {
                            doorName.setText(room.getName() + "-" + d.getDevice_name());
                        } else {
                            doorName.setText(room.getName() + "-" + d.getDevice_name() + getString(R.string.door_wake));
                        }

                    }
                    doorBg.setBackgroundResource(R.mipmap.door_up);
                    if (state.equals("on")) {
                        doorStatus.setBackgroundResource(R.mipmap.door_open);
                    } else if (state.equals("off")) {
                        doorStatus.setBackgroundResource(R.mipmap.door_close);
                    }
                }

                // Set again outside the wake branches so a lock whose wake is neither 0 nor 1
                // still gets an on or off icon.
                if (state.equals("on")) {
                    doorStatus.setBackgroundResource(R.mipmap.door_open);
                } else if (state.equals("off")) {
                    doorStatus.setBackgroundResource(R.mipmap.door_close);
                }
                // Checked after the wake branches so the offline label replaces any sleep or wake
                // label, e.g. a sleeping offline lock reads as name plus offline suffix.
                if (state.equals("offline")) {
                    if (room == null) {
                        doorName.setText(d.getDevice_name() + getString(R.string.offline_with_bracket));
                    } else {
                        doorName.setText(room.getName() + "-" + d.getDevice_name() + getString(R.string.offline_with_bracket));
                    }
                }
                if (inflate.getTag().equals(d)) {
                    // The info icon opens WarmingActivity for this door, passing the same session
                    // values this screen received.
                    doorWarm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mCurrentActivity, WarmingActivity.class);
                            intent.putExtra("item", getString(R.string.news_doorlock));
                            intent.putExtra("door", d);
                            intent.putExtra("token_server", token);
                            intent.putExtra("gateway_token", gwToken);
                            intent.putExtra("user_tel", userTel);
                            startActivity(intent);
                        }
                    });
                    doorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the state and wake captured when the card was built, not a
                            // fresh reading.
                            if (state.equals("offline")) {
                                showToast(R.string.toast_device_offline);
                            } else {
                                // A sleeping lock is only controllable when it is SL302; other
                                // sleeping models get a wake-first toast and nothing is sent.
                                if (wake == 0) { //休眠
                                    if ("SL302".equals(d.getModel())) {
                                        try {
                                            sendControlCMD(d);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        showToast(R.string.toast_control_afer_wake);
                                    }
                                } else if (state.equals("off")) {
                                    try {
                                        sendControlCMD(d);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else if (state.equals("on")) {
                                    try {
                                        sendControlCMD(d);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else {
            scrollView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_door_lock);
        }
    }

    /**
     * SL302 takes the password path through requestOpen; other models send the control command
     * directly with an empty password.
     */
    private void sendControlCMD(DoorModel d) throws JSONException {
        if ("SL302".equals(d.getModel())) {
            showPwdDialog(d);
        } else {
            sendControlCMD(d, "");
        }
    }

    //创建获取随机码的通讯请求
    private void requestOpen(final DoorModel doorModel, final String pwd) throws JSONException {
        // The timer started here covers both the random-code request and the SL302 control
        // command, since sendControlCMD does not start another for that model.
        dialog.show();
        addCallTimer();
        final String msgId = MsgTool.buildMsgId();
        // Sent with the gateway token and the door's device id; the matching reply is handled in
        // onResponse below.
        mservice.cmd_doorlock_request_open(msgId, userTel, config.getCurrentSn(), gwToken, doorModel.getDevice_id(), new ResponseListener(msgId) {
            @Override
            public void timeout() {

            }

            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // The reply must hold a device object with a random_code string; if either is
                    // absent the exception is printed and nothing is sent, leaving the dialog up
                    // until the timer fires.
                    JSONObject jsonObject = response.getJSONObject("device");
                    String randomCode = jsonObject.getString("random_code");
                    // The typed password is encrypted together with the random code from this
                    // reply, and the result is sent as the pwd field.
                    String sendPwd = AES.realEncrypt(pwd, randomCode, "YOUR_AES_KEY_HERE");
                    sendControlCMD(doorModel, sendPwd);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //创建开门通讯
    private void sendControlCMD(DoorModel d, String pwd) throws JSONException {
        // The control status is built from the lock's last known state.
        String state = d.getState();
        DeviceState deviceState = new DeviceState();
        deviceState.setDeviceId(d.getDevice_id());
        JSONObject status = new JSONObject();
        // A lock in state on or off is sent state on; any other state leaves the state key out of
        // the status object.
        if (state.equals("on")) {
            status.put("state", "on");
        } else if (state.equals("off")) {
            status.put("state", "on");
        }
        // Only SL302 carries the password; other models start the loading dialog and timer here
        // because they skip requestOpen.
        if ("SL302".equals(d.getModel())) {
            status.put("pwd", pwd);
        } else {
            dialog.show();
            addCallTimer();
        }
        deviceState.setDeviceStatus(status);
        // The control command uses the server token, while requestOpen uses the gateway token.
        mservice.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, deviceState);
    }

    private void showPwdDialog(final DoorModel doorModel) {
        //获取AlertDialog.Builder对象
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置消息提示框Title
        builder.setTitle(" ");
        // Numeric input shown as masked dots; the same field is read by the confirm handler.
        final EditText et = new EditText(this);
        et.setHint(R.string.passwd_notnull);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        builder.setView(et);
        //设置确定按钮，按下按钮时所做的操作
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String pwd = et.getText().toString();
                // Each invalid case shows a toast and keeps the dialog open: for example "12345"
                // (5 digits) fails the minimum and "12345678901" (11 digits) fails the maximum,
                // while 6 to 10 digits go on to requestOpen.
                if (pwd.length() == 0 || pwd.equals("")) {
                    showToast(R.string.pwd_no_empty);
                    canCloseDialog(dialogInterface, false);
                } else {
                    if (pwd.length() < 6) {
                        showToast(R.string.toast_pwd_length_cannot_less_than_6);
                        canCloseDialog(dialogInterface, false);
                    } else if (pwd.length() > 10) {
                        showToast(R.string.toast_pwd_length_cannot_over_than_10);
                        canCloseDialog(dialogInterface, false);
                    } else {
                        // Marks the dialog as closable before the button's own dismissal runs,
                        // undoing any earlier false from a rejected attempt.
                        canCloseDialog(dialogInterface, true);
                        builder.create().dismiss();
                        try {
                            requestOpen(doorModel, pwd);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        //设置取消按钮
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel must also reset the flag, since a rejected confirm may have left it false
                // and the dialog would otherwise stay open.
                canCloseDialog(dialogInterface, true);
                builder.create().dismiss();
            }
        });
        // Only the two buttons can close the dialog; back and outside taps are ignored. The local
        // dialog below shadows the loading-dialog field inside this method.
        builder.setCancelable(false);
        //使用builder创建出对话框对象
        AlertDialog dialog = builder.create();
        //显示对话框
        dialog.show();
    }

    /**
     * Sets the private mShowing field on the dialog's superclass: false makes the button's
     * automatic dismissal treat the dialog as already hidden so it stays open, and true lets it
     * close.
     */
    private void canCloseDialog(DialogInterface dialogInterface, boolean b) {
        try {
            Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            //   设置mShowing变量，控制点击按钮后对话框是否关闭
            field.set(dialogInterface, b);
        } catch (Exception e) {
            // If the field cannot be found or set, the error is only printed and the button closes
            // the dialog as usual.
            e.printStackTrace();
        }

    }


    @Event({R.id.press_back})
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                // Back returns through finishActivity from the base class, not a plain finish.
                finishActivity();
                break;
        }
    }

    /***
     * 在创建Timer对象的时候会在子线程里启动一个定时器，根据指定的时间发送Message，在handler做timout处理
     */
    protected void addCallTimer() {
        // The run below fires once, 8 seconds after scheduling, on the timer's own thread, and
        // hands off to mHandler so the dialog and toast are touched on the handler's thread.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // The null check matters after onDestroy, which sets mHandler to null, so a late
                // timer run sends nothing.
                if (mHandler != null)
                    mHandler.sendMessage(message);
            }
        }, 8 * 1000);
    }

    /***
     * 只有在收到返回值或者界面destroy时才移除timer
     */

    public void removeCallTimer() {
        // Safe to call when no timer is running; cancelling stops the pending timeout message from
        // being sent.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout from addCallTimer: the dialog is closed and a toast shown, but the lock
                // state is not refreshed.
                case 1: //未收到回复，通讯超时
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    break;
                case 200:
                    int status = msg.arg1;
                    // A status of 0 is ignored and the timer keeps running; any other value is
                    // passed to checkStatus and ends the wait.
                    if (status != 0) {
                        //解析状态回调接口
                        checkStatus(status);
                        dialog.dismiss();
                        removeCallTimer();
                    }
                    break;
                case 1000:
                    //收到设备状态，刷新门锁列表
                    int value = msg.arg1;
                    dialog.dismiss();
                    removeCallTimer();
                    ArrayMap<Integer, DeviceModel> map = (ArrayMap<Integer, DeviceModel>) msg.obj;
                    List<DoorModel> d = new ArrayList<>();
                    // Same DoorModel filter as init, but into a new list, so the rebuilt grid
                    // reflects only this map.
                    for (int i = 0; i < map.size(); i++) {
                        DeviceModel deviceModel = map.valueAt(i);
                        if(deviceModel instanceof DoorModel){
                            d.add((DoorModel) deviceModel);
                        }
                    }
                    updateData(d);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //释放handler资源
    @Override
    protected void onDestroy() {
        // The timer is cancelled before the handler is cleared and nulled, so no new timeout
        // message is sent to it and pending ones are dropped.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Swaps in an empty layout before the base teardown, detaching the door card views from
        // the window.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
