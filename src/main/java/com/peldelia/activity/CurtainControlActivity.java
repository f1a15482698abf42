/*
 * Shows the curtains of one room and lets the user open, close or stop each one. It reads the room
 * id and a curtain list from the launching Intent, draws one card per WindowCModel of that room
 * from the shared state map, and asks the gateway for the state of any curtain the map does not
 * yet hold. Pressing a card's on or off text sends on, off or stop, chosen from the picture's
 * current frame and the last command sent to that device; it then shows a loading dialog and
 * starts an 8-second timeout. Replies come in through mHandler on the main thread. A batch of
 * device states is merged into the map and the whole grid is redrawn, while a single device report
 * animates only that device's card and cancels the timeout.
 */
package com.peldelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.FlagBean;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.bean.WindowCModel;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.LiftCurtainImageView;
import com.peldelia.widget.SwitchCurtainImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Screen state lives in four places. stateMap holds the latest device models keyed by device id.
 * flagMap holds the last command string sent to each device id and is recreated empty on every
 * full redraw. flagList holds one stop toggle per curtain. Each card also carries its model as the
 * view tag, which is how updateUI(WindowCModel) finds the state the card had before a report.
 */
@ContentView(R.layout.activity_curtain_control)
public class CurtainControlActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;// 返回键

    /**
     * Used only to look up the room name for the title.
     */
    private IRoomService service = new RoomService();

    /**
     * Gathers DeviceState entries from what-100 messages across calls. They are merged into the
     * state map only when a message arrives with arg2 equal to 1, and the list is emptied only in
     * initData.
     */
    private List<DeviceState> stateList = new ArrayList<DeviceState>();

    /**
     * Holds one inflated curtain_list_item card per curtain shown.
     */
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;

    @ViewInject(R.id.theme)
    private TextView theme;// 房间名称

    /**
     * Curtains of this room that are drawn as cards, in stateMap iteration order rather than
     * Intent order; rebuilt by each full redraw.
     */
    private List<DeviceModel> list = new ArrayList<DeviceModel>();

    /**
     * Sends both the gateway state query and the per-device control commands.
     */
    private IControlMgmtService mservice = new ControlMgmtService();

    private DbManager db;

    /**
     * Modal dialog that sendControlCMD shows. A what-1000 reply, a 501 error or the timeout
     * dismisses it, and touches outside it do not.
     */
    private LoadingDialog dialog;

    /**
     * Snapshot from getStateMap(). It is taken again on each full redraw, and the click handlers
     * read getStateMap() directly so a press sees the latest state.
     */
    private ArrayMap<Integer, DeviceModel> stateMap;

    // 上一个窗帘状态的集合
    private ArrayMap<Integer, String> flagMap;
    /**
     * One FlagBean per card, all starting with stop false. updateUI(WindowCModel) flips a
     * curtain's flag each time a same-direction report arrives while its picture is mid-way, so
     * the reports alternate between stopping the animation and resuming it.
     */
    public List<FlagBean> flagList = new ArrayList<FlagBean>();

    /**
     * -1 when the Intent has no roomId. In that case the title is left unchanged and only models
     * whose room id is -1 would be listed.
     */
    private int roomId;// 房间Id

    /**
     * Order list taken from the Intent. Only its device ids are used here, to find curtains that
     * are not yet cached in stateMap.
     */
    private List<RoomDeviceSort> curtainSort = new ArrayList<RoomDeviceSort>();

    private HashSet<Integer> deviceIds = new HashSet<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler; initData needs theme and gridLayout
        // bound before it runs.
        x.view().inject(this);
        initData();
    }

    /**
     * 初始化基础数据
     */
    public void initData() {
        // Drops states left from an earlier run so that a later what-100 merge carries only fresh
        // entries.
        if (stateList != null && stateList.size() > 0) {
            stateList.clear();
        }
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        // The room id decides both the title and which cached models count as this room's
        // curtains.
        roomId = getIntent().getIntExtra("roomId", -1);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中....");
        dialog.setCanceledOnTouchOutside(false);
        if (roomId != -1) {
            String roomName = service.getRoomInfoById(db, roomId).getName();
            theme.setText(roomName + ":" + getString(R.string.sunshade));
        }
        // Only ids missing from this snapshot are queried below.
        stateMap = getStateMap();
        // The extra must be present, because the loop below iterates it without a null check.
        curtainSort = getIntent().getParcelableArrayListExtra("curtainSort");
        List<Integer> deviceId = new ArrayList<Integer>();
        for (RoomDeviceSort rds : curtainSort) {
            int id = rds.getDeviceId();
            // For example, sort ids 3, 5 and 8 with only 5 cached produce a query for 3 and 8.
            if (stateMap.get(id) == null) {
                deviceId.add(id);
            }
        }
        // Cached curtains are drawn at once. Curtains that were queried appear when the what-100
        // merge triggers a redraw.
        updateUI();
        // No request goes out when every curtain is already cached.
        if (deviceId.size() > 0) {
            try {
                mservice.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                        gwToken, deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Full redraw. It refetches the map, keeps only WindowCModel entries of this room, and resets
     * flagMap and every stop flag, so the first press after a redraw sends a direction and never
     * stop.
     */
    private void updateUI() {
        stateMap = getStateMap();
        flagMap = new ArrayMap<>();
        list.clear();
        flagList.clear();
        // With an empty map referenceData is not called, so the cards already in the grid stay as
        // they are.
        if (stateMap != null && stateMap.size() > 0) {
            for (int i = 0; i < stateMap.size(); i++) {
                DeviceModel dm = stateMap.valueAt(i);
                if (dm.getRoom_id() == roomId) {
                    if (dm instanceof WindowCModel) {
                        list.add(dm);
                        // New cards start with stop false, matching the empty flagMap.
                        FlagBean flagBean = new FlagBean();
                        flagBean.setDeviceId(dm.getDevice_id());
                        flagBean.setStop(false);
                        flagList.add(flagBean);
                    }
                }
            }
            referenceData(list);
        }
    }

    /**
     * 获取屏幕宽度
     * @param activity .
     * @return .
     */
    public int getWindowWidth(Activity activity) {
        // Returns the default display's width in pixels, which is used to size each card.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    private void referenceData(List<DeviceModel> list) {
        // Clears the old cards so that repeated redraws do not stack duplicates.
        gridLayout.removeAllViewsInLayout();
        int windowWidth = getWindowWidth(this);
        for (final DeviceModel d : list) {
            // The card is inflated without a parent, so its root normally has no LayoutParams and
            // the first branch below applies.
            final LinearLayout cf = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.curtain_list_item, null);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cf.getLayoutParams();
            if (params == null) {
                // The card is full width and one third as tall; a 1080-pixel-wide screen gives
                // 1080 by 360 with 10-pixel margins.
                params = new LinearLayout.LayoutParams(windowWidth, windowWidth / 3);
                params.setMargins(10, 10, 10, 10);
                cf.setGravity(Gravity.CENTER);
                cf.setLayoutParams(params);
            } else {
                // If the root does come with params, the card is made square at the screen width.
                params.height = windowWidth;
                params.width = windowWidth;
            }
            final TextView curtainOn = (TextView) cf.findViewById(R.id.turn_on);
            final TextView curtainOff = (TextView) cf.findViewById(R.id.turn_off);
            final SwitchCurtainImageView curtainSwItem = (SwitchCurtainImageView) cf
                    .findViewById(R.id.switch_item_img);
            final LiftCurtainImageView curtainLftItem = (LiftCurtainImageView) cf
                    .findViewById(R.id.lift_item_img);
            TextView curtainName = (TextView) cf.findViewById(R.id.hc_item_txt);
            curtainName.setText(d.getDevice_name());
            // The tag carries the model so that updateUI(WindowCModel) can match cards by device
            // id and read their previous state.
            cf.setTag(d);
            // SwitchC shows the switching picture with open and close labels, and LiftC shows the
            // lifting picture with up and down labels. Any other attr keeps both pictures and the
            // layout's default labels.
            if (d.getDevice_attr().equals("SwitchC")) {
                curtainLftItem.setVisibility(View.GONE);
                curtainOn.setText(R.string.curtain_on);
                curtainOff.setText(R.string.curtain_off);
            } else if (d.getDevice_attr().equals("LiftC")) {
                curtainSwItem.setVisibility(View.GONE);
                curtainOn.setText(R.string.curtain_up);
                curtainOff.setText(R.string.curtain_down);
            }
            gridLayout.addView(cf);
            // This is always true, because the tag was just set to d.
            if (cf.getTag().equals(d)) {
                String currentState = "";
                // Only WindowCModel carries a state; any other model keeps the empty string and
                // matches no case below.
                if (d instanceof WindowCModel) {
                    currentState = ((WindowCModel) d).getState();
                }
                // On 'on', the picture is set to its end frame, 7 for switch and 9 for lift. On
                // 'off' or 'offline' it is set to frame 0. The same numbers bound the mid-way
                // checks in the click handlers and in updateUI(WindowCModel). Any other state
                // leaves the default colours and frame.
                switch (currentState) {
                    case "on":
                        curtainOn.setTextColor(getResources().getColor(R.color.app_green));
                        curtainOff.setTextColor(getResources().getColor(R.color.black));
                        if (d.getDevice_attr().equals("SwitchC")) {
                            curtainSwItem.setCurrentBitmapId(7);
                        } else if (d.getDevice_attr().equals("LiftC")) {
                            curtainLftItem.setCurrentBitmapId(9);
                        }
                        break;
                    case "off":
                        curtainOn.setTextColor(getResources().getColor(R.color.black));
                        curtainOff.setTextColor(getResources().getColor(R.color.app_green));
                        if (d.getDevice_attr().equals("SwitchC")) {
                            curtainSwItem.setCurrentBitmapId(0);
                        } else if (d.getDevice_attr().equals("LiftC")) {
                            curtainLftItem.setCurrentBitmapId(0);
                        }
                        break;
                    case "offline":
                        curtainOn.setTextColor(getResources().getColor(R.color.black));
                        curtainOff.setTextColor(getResources().getColor(R.color.app_green));
                        if (d.getDevice_attr().equals("SwitchC")) {
                            curtainSwItem.setCurrentBitmapId(0);
                        } else if (d.getDevice_attr().equals("LiftC")) {
                            curtainLftItem.setCurrentBitmapId(0);
                        }
                        break;
                }

                // Opening handler. The state check uses the live map rather than d, so a state
                // changed since the card was drawn is honoured. If the map holds no WindowCModel
                // for the id, the press goes ahead without a check.
                curtainOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getStateMap().get(d.getDevice_id()) instanceof WindowCModel) {
                            WindowCModel wcm = (WindowCModel) getStateMap().get(d.getDevice_id());
                            if (wcm.getState().equals("offline")) {
                                showToast(getString(R.string.toast_device_offline));
                                return;// 设备不在线，不响应
                            } else if (!(wcm.getState().equals("on")) && !(wcm.getState().equals("off"))) {
                                showToast(getString(R.string.toast_device_status_unknow));
                                return;
                            }
                        }
                        try {
                            if (d.getDevice_attr().equals("SwitchC")) {
                                // A frame strictly between 0 and 7 means the picture is mid-way.
                                // Example: last command on and frame 3 sends stop; last command
                                // stop or off and frame 3 sends on.
                                if (curtainSwItem.getCurrentBitmapId() > 0
                                        && curtainSwItem.getCurrentBitmapId() < 7) {
                                    if (flagMap != null) {
                                        if (flagMap.get(d.getDevice_id()) != null) {
                                            if (flagMap.get(d.getDevice_id()).equals("on")) {
                                                sendControlCMD(d, "stop");
                                            } else {
                                                sendControlCMD(d, "on");
                                            }
                                        } else {
                                            sendControlCMD(d, "on");
                                        }
                                    } else {
                                        sendControlCMD(d, "on");
                                    }
                                } else {
                                    // At an end frame the picture is first put on frame 0.
                                    // updateUI(WindowCModel) then plays the opening from there
                                    // when the 'on' report arrives.
                                    curtainSwItem.setCurrentBitmapId(0);
                                    sendControlCMD(d, "on");
                                }
                            } else if (d.getDevice_attr().equals("LiftC")) {
                                // Same rules as the switch branch, with 9 as the end frame.
                                if (curtainLftItem.getCurrentBitmapId() > 0
                                        && curtainLftItem.getCurrentBitmapId() < 9) {
                                    if (flagMap != null) {
                                        if (flagMap.get(d.getDevice_id()) != null) {
                                            if (flagMap.get(d.getDevice_id()).equals("on")) {
                                                sendControlCMD(d, "stop");
                                            } else {
                                                sendControlCMD(d, "on");
                                            }
                                        } else {
                                            sendControlCMD(d, "on");
                                        }
                                    } else {
                                        sendControlCMD(d, "on");
                                    }
                                } else {
                                    // Frame 0 is the starting point that the 'on' report needs in
                                    // order to play the lift opening.
                                    curtainLftItem.setCurrentBitmapId(0);
                                    sendControlCMD(d, "on");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Closing handler, the mirror of the opening one. Mid-way after a previous off it
                // sends stop, otherwise off. At an end frame the picture is first put on its on
                // frame, 7 or 9, so that the closing plays from there.
                curtainOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getStateMap().get(d.getDevice_id()) instanceof WindowCModel) {
                            WindowCModel wcm = (WindowCModel) getStateMap().get(d.getDevice_id());
                            if (wcm.getState().equals("offline")) {
                                showToast(getString(R.string.toast_device_offline));
                                return;// 设备不在线，不响应
                            } else if (!(wcm.getState().equals("on")) && !(wcm.getState().equals("off"))) {
                                showToast(getString(R.string.toast_device_status_unknow));
                                return;
                            }
                        }
                        try {
                            if (d.getDevice_attr().equals("SwitchC")) {
                                // Example: frame 4 with last command off sends stop; frame 4 with
                                // last command on sends off.
                                if (curtainSwItem.getCurrentBitmapId() > 0
                                        && curtainSwItem.getCurrentBitmapId() < 7) {
                                    if (flagMap != null) {
                                        if (flagMap.get(d.getDevice_id()) != null) {
                                            if (flagMap.get(d.getDevice_id()).equals("off")) {
                                                sendControlCMD(d, "stop");
                                            } else {
                                                sendControlCMD(d, "off");
                                            }
                                        } else {
                                            sendControlCMD(d, "off");
                                        }
                                    } else {
                                        sendControlCMD(d, "off");
                                    }
                                } else {
                                    // The 'off' report for a card already on 'off' closes only
                                    // from frame 7, so this sets that frame first.
                                    curtainSwItem.setCurrentBitmapId(7);
                                    sendControlCMD(d, "off");
                                }
                            } else if (d.getDevice_attr().equals("LiftC")) {
                                if (curtainLftItem.getCurrentBitmapId() > 0
                                        && curtainLftItem.getCurrentBitmapId() < 9) {
                                    if (flagMap != null) {
                                        if (flagMap.get(d.getDevice_id()) != null) {
                                            if (flagMap.get(d.getDevice_id()).equals("off")) {
                                                sendControlCMD(d, "stop");
                                            } else {
                                                sendControlCMD(d, "off");
                                            }
                                        } else {
                                            sendControlCMD(d, "off");
                                        }
                                    } else {
                                        sendControlCMD(d, "off");
                                    }
                                } else {
                                    // Frame 9 is the lift's open end, from which the 'off' report
                                    // plays the closing.
                                    curtainLftItem.setCurrentBitmapId(9);
                                    sendControlCMD(d, "off");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Records x as the device's last command before sending, so the next press on either button
     * can choose between stop and a direction. flagMap is set by every full redraw.
     */
    private void sendControlCMD(DeviceModel deviceModel, String x) throws JSONException {
        if (flagMap != null) {
            flagMap.put(deviceModel.getDevice_id(), x);
        }
        JSONObject stateObj = new JSONObject();
        // The payload is {"state": x}, where x is on, off or stop.
        stateObj.put("state", x);
        DeviceState deviceState = new DeviceState();
        deviceState.setDeviceId(deviceModel.getDevice_id());
        deviceState.setDeviceStatus(stateObj);
        // The dialog and the timeout start before the command goes out. A what-1000 reply or a 501
        // error cancels both.
        dialog.show();
        addCallTimer();
        mservice.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, deviceState);
    }

    /**
     * 更新ui
     * @param model .
     */
    private void updateUI(WindowCModel model) {
        // Finds the card whose tag has the reported device id. Every tag is a WindowCModel,
        // because only those are listed.
        int childCount = gridLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout cf = (LinearLayout) gridLayout.getChildAt(i);
            WindowCModel win = (WindowCModel) cf.getTag();
            if (win.getDevice_id() == model.getDevice_id()) {
                SwitchCurtainImageView curtainItem = (SwitchCurtainImageView) cf
                        .findViewById(R.id.switch_item_img);
                LiftCurtainImageView curtainLftItem = (LiftCurtainImageView) cf
                        .findViewById(R.id.lift_item_img);
                TextView curtainOn = (TextView) cf.findViewById(R.id.turn_on);
                TextView curtainOff = (TextView) cf.findViewById(R.id.turn_off);
                // Storing the new model now means the next report is compared against this one.
                cf.setTag(model);
                String winState = win.getState();// 窗帘之前的状态
                String modelState = model.getState();// 监听窗帘返回后的状态
                // Colours follow winState, the state before this report. A previous state other
                // than on or off changes nothing on the card except its tag.
                switch (winState) {
                    case "on":
                        curtainOff.setTextColor(getResources().getColor(R.color.black));
                        curtainOn.setTextColor(getResources().getColor(R.color.app_green));
                        switch (modelState) {
                            case "on":// on状态，属于打开窗帘
                                if (win.getDevice_attr().equals("SwitchC")) {
                                    // Mid-way with the device still on. The first such report
                                    // stops the picture, pins it to end frame 7 and sets the flag;
                                    // the next one resumes opening and clears it.
                                    if (curtainItem.getCurrentBitmapId() > 0
                                            && curtainItem.getCurrentBitmapId() < 7) {
                                        for (FlagBean flagBean : flagList) {
                                            if (flagBean.getDeviceId().equals(win.getDevice_id())) {
                                                if (flagBean.isStop() == true) {
                                                    curtainItem.open();
                                                    flagBean.setStop(false);
                                                } else {
                                                    curtainItem.stop();
                                                    curtainItem.setCurrentBitmapId(7);
                                                    flagBean.setStop(true);
                                                }
                                            }
                                        }
                                    } else if (curtainItem.getCurrentBitmapId() == 0) {
                                        curtainItem.open();
                                        curtainItem.open();
                                    }
                                } else if (win.getDevice_attr().equals("LiftC")) {
                                    // Same toggle for the lift picture, with 9 as the pinned end
                                    // frame.
                                    if (curtainLftItem.getCurrentBitmapId() > 0
                                            && curtainLftItem.getCurrentBitmapId() < 9) {
                                        for (FlagBean flagBean : flagList) {
                                            if (flagBean.getDeviceId().equals(win.getDevice_id())) {
                                                if (flagBean.isStop() == true) {
                                                    curtainLftItem.open();
                                                    flagBean.setStop(false);
                                                } else {
                                                    curtainLftItem.stop();
                                                    curtainLftItem.setCurrentBitmapId(9);
                                                    flagBean.setStop(true);
                                                }
                                            }
                                        }
                                    } else if (curtainLftItem.getCurrentBitmapId() == 0) {
                                        curtainLftItem.open();
                                        curtainLftItem.open();
                                    }
                                }
                                break;
                            case "off":// off状态，属于关闭窗帘.
                                // A change from on to off always plays the closing, whatever the
                                // current frame.
                                if (win.getDevice_attr().equals("SwitchC")) {
                                    curtainItem.close();
                                    curtainItem.close();
                                } else if (win.getDevice_attr().equals("LiftC")) {
                                    curtainLftItem.close();
                                    curtainLftItem.close();
                                }
                                break;
                        }
                        break;
                    case "off":
                        curtainOff.setTextColor(getResources().getColor(R.color.app_green));
                        curtainOn.setTextColor(getResources().getColor(R.color.black));
                        switch (modelState) {
                            case "on":// on状态，属于打开窗帘
                                // A change from off to on always plays the opening, whatever the
                                // current frame.
                                if (win.getDevice_attr().equals("SwitchC")) {
                                    curtainItem.open();
                                    curtainItem.open();
                                } else if (win.getDevice_attr().equals("LiftC")) {
                                    curtainLftItem.open();
                                    curtainLftItem.open();
                                }
                                break;
                            case "off":// off状态，属于关闭窗帘.
                                if (win.getDevice_attr().equals("SwitchC")) {
                                    // Mid-way with the device still off. A stop pins the picture
                                    // to frame 0, and the next such report resumes closing.
                                    if (curtainItem.getCurrentBitmapId() > 0
                                            && curtainItem.getCurrentBitmapId() < 7) {
                                        for (FlagBean flagBean : flagList) {
                                            if (flagBean.getDeviceId().equals(win.getDevice_id())) {
                                                if (flagBean.isStop() == true) {
                                                    curtainItem.close();
                                                    flagBean.setStop(false);
                                                } else {
                                                    curtainItem.stop();
                                                    curtainItem.setCurrentBitmapId(0);
                                                    flagBean.setStop(true);
                                                }
                                            }
                                        }
                                    } else if (curtainItem.getCurrentBitmapId() == 7) {
                                        curtainItem.close();
                                        curtainItem.close();
                                    }
                                } else if (win.getDevice_attr().equals("LiftC")) {
                                    // Same toggle for the lift picture, with 9 as the open end
                                    // frame.
                                    if (curtainLftItem.getCurrentBitmapId() > 0
                                            && curtainLftItem.getCurrentBitmapId() < 9) {
                                        for (FlagBean flagBean : flagList) {
                                            if (flagBean.getDeviceId().equals(win.getDevice_id())) {
                                                if (flagBean.isStop() == true) {
                                                    curtainLftItem.close();
                                                    flagBean.setStop(false);
                                                } else {
                                                    curtainLftItem.stop();
                                                    curtainLftItem.setCurrentBitmapId(0);
                                                    flagBean.setStop(true);
                                                }
                                            }
                                        }
                                    } else if (curtainLftItem.getCurrentBitmapId() == 9) {
                                        curtainLftItem.close();
                                        curtainLftItem.close();
                                    }
                                }
                                break;
                        }
                        break;
                }

            }
        }
    }

    /**
     * The back button closes the screen through finishActivity().
     */
    @Event(value = {R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    private Timer mCallTimer;

    /**
     * Each call creates and schedules a fresh Timer and the field then points at it. After 8000 ms
     * it posts what 1 to mHandler unless the timer has been cancelled.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's own thread, so the UI work goes through mHandler.
                // The null check stops posting once onDestroy has cleared the handler.
                Message msg = new Message();
                msg.what = 1;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    /**
     * Does nothing when no timer is set. Nulling the field lets repeated calls do nothing as well.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * The Handler is created when the activity is constructed on the main thread, so it binds to
     * the main looper and all cases below run on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // The local arg1 holds msg.arg2. Batches keep accumulating in stateList, and
                    // only a message whose arg2 is 1 triggers the merge and a full redraw.
                    int arg1 = msg.arg2;
                    List<DeviceState> rspData = (List<DeviceState>) msg.obj;
                    for (DeviceState ds : rspData) {
                        stateList.add(ds);
                    }
                    if (arg1 == 1) {
                        addStateInfoToMap(getStateMap(), stateList);
                        updateUI();
                    }
                    break;
                case 200:
                    // 501 is treated as an offline device and ends the pending control. Other
                    // non-zero codes go to checkStatus, and 0 is ignored.
                    if (msg.arg1 == 501) {
                        showToast(getString(R.string.toast_device_offline));
                        dialog.dismiss();
                        removeCallTimer();
                    } else if (msg.arg1 != 0) {
                        checkStatus(msg.arg1);
                    }
                    break;
                // The timeout only dismisses the dialog. A what-1000 reply that arrives later is
                // still drawn.
                case 1:// 控制响应超时
                    showToast(getString(R.string.toast_response_overtime));
                    dialog.dismiss();
                    break;
                case 1000:
                    // A device report that is not a WindowCModel is ignored.
                    if (msg.obj instanceof WindowCModel) {
                        dialog.dismiss();
                        removeCallTimer();
                        WindowCModel wcm = (WindowCModel) msg.obj;
                        if (wcm != null) {
                            if (wcm.getState().equals("offline")) {
                                showToast(getString(R.string.toast_device_offline));
                            } else {
                                updateUI(wcm);
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so it cannot post after teardown. Queued messages are then
        // dropped, and mHandler is nulled so a task that already fired finds no handler.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Replaces the content with an empty layout before the base class tears the activity down.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
