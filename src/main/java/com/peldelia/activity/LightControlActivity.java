/*
 * Shows the lights of one room as a grid of square tiles and sends on/off and dimming commands for
 * them through the control service. initData reads the room id and a device list from the intent
 * and asks the gateway for any device states not yet cached. updateUI then collects this room's
 * plain and dimmable lights from the shared state map into list, and refreshData builds one tile
 * per light. Each command shows a loading dialog and starts an 8-second timer. The two handlers
 * receive command results, pushed light states (which refreshList applies to the tiles and the
 * open dimmer dialog), the gateway's state replies and the timeout.
 */
package com.peldelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.DimmableLightModel;
import com.peldelia.bean.LightModel;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.NumberSeekBar;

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
 * 灯光控制界面
 */
@SuppressWarnings("deprecation")
@ContentView(R.layout.activity_light_control)
public class LightControlActivity extends BaseActivity {

    @ViewInject(R.id.grid_layout)// 控制网格
    private GridLayout gridLayout;

    @ViewInject(R.id.press_back)// 返回
    private FrameLayout press_back;

    @ViewInject(R.id.theme)// 房间名称
    private TextView theme;

    /**
     * Stays -1 when the intent carries no "roomId", in which case the title is not set.
     */
    private int roomId;// 房间id
    private Timer mCallTimer;// 定时器
    /**
     * Opened in initData and used only to look up the room name.
     */
    private DbManager db;

    private IRoomService service = new RoomService();

    /**
     * Device id to device model, taken from getStateMap again on each updateUI call so it reflects
     * the latest merged states.
     */
    private ArrayMap<Integer, DeviceModel> stateMap;
    /**
     * Collects state batches across messages; it is handed whole to addStateInfoToMap each time a
     * batch is flagged for refresh.
     */
    private List<DeviceState> stateList = new ArrayList<DeviceState>();// 获取设备状态

    /**
     * Lights of this room in the order they were first found in the state map. It is never
     * cleared, so tiles keep their positions across refreshes.
     */
    private List<DeviceModel> list = new ArrayList<DeviceModel>();

    private IControlMgmtService mservice = new ControlMgmtService();// 下发命令

    /**
     * Last dimmer dialog shown. It is kept after the dialog closes, and refreshData and
     * refreshList keep writing to its views.
     */
    private Dialog mdialog;
    /**
     * Modal loading indicator shown while a command is in flight. It is dismissed by a result, by
     * an offline reply or by the timeout.
     */
    private LoadingDialog dialog;
    private Config config = Config.getInstance();

    /**
     * Device id of the dimmable light whose dialog was opened last. refreshList uses it so that
     * pushes for other lights do not overwrite that dialog.
     */
    private int dialogLightId;// 可调光的灯被弹出 框点击的灯id

    private List<RoomDeviceSort> lightSort = new ArrayList<RoomDeviceSort>();// 新的排序好的列表
    /**
     * Guards list against duplicates, since updateUI runs repeatedly without clearing list.
     */
    private HashSet<Integer> deviceIds = new HashSet<Integer>();// 存放灯光类型的id

    /**
     * 获取状态的接口的监听
     */
    public Handler mhandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // what 1 is posted by the addCallTimer task after 8 s with no result. The toast shows
            // only while this screen is the current activity.
            if (msg.what == 1) {
                removeCallTimer();
                dialog.dismiss();
                if (mCurrentActivity instanceof LightControlActivity) {
                    showToast(R.string.toast_control_overtime);
                }
            } else if (msg.what == 100) {
                // arg2 == 1 marks the batch that should trigger a redraw. Earlier batches are only
                // collected into stateList.
                boolean refresh = msg.arg2 == 1 ? true : false;// 判断是否刷新数据
                List<DeviceState> states = (List<DeviceState>) msg.obj;
                for (DeviceState ds : states) {
                    stateList.add(ds);
                }
                if (refresh) {
                    addStateInfoToMap(getStateMap(), stateList);
                    updateUI();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 下发命令后的回调
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results of cmd_device_control. what 200 is the command reply, with the code in arg1;
            // what 1001 is a pushed state, with the device id in arg1 and the new model in obj.
            switch (msg.what) {
                case 200:
                    // 501 means the device is offline, so the wait ends at once. An arg1 of 0
                    // leaves the loading dialog up until a 1001 push or the timeout arrives.
                    if (msg.arg1 == 501) {
                        showToast(R.string.toast_current_device_offline);
                        dialog.dismiss();
                        removeCallTimer();
                    } else if (msg.arg1 != 0) {
                        // Any other nonzero code is passed on to checkStatus, while the dialog and
                        // timer stay active.
                        checkStatus(msg.arg1);
                    }
                    break;
                case 1001:// 推送的灯光状态类型
                    dialog.dismiss();
                    removeCallTimer();
                    int id = msg.arg1;
                    LightModel model1 = null;
                    DimmableLightModel lightModel = null;
                    // The cached model's type decides how obj is cast, so a push is accepted only
                    // for a device already in list. An unknown id leaves both variables null, and
                    // the push is ignored.
                    for (int i = 0; i < list.size(); i++) {
                        DeviceModel model = list.get(i);
                        if (model.getDevice_id() == id) {
                            if (model instanceof LightModel) {
                                model1 = (LightModel) msg.obj;
                            } else if (model instanceof DimmableLightModel) {
                                lightModel = (DimmableLightModel) msg.obj;
                            }
                        }
                    }
                    if (model1 != null || lightModel != null) {
                        refreshList(model1, lightModel);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 创建界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before initData, which writes to the injected theme and gridLayout
        // views.
        x.view().inject(this);
        initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // 获得用户的信息
        AppContext app = (AppContext) getApplicationContext();
        db = x.getDb(app.getDaoConfig());
        // 获取传入的房间id
        roomId = getIntent().getIntExtra("roomId", -1);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中....");
        dialog.setCanceledOnTouchOutside(false);
        // The room name is looked up only when an id was passed, so the title keeps its layout
        // default otherwise.
        if (roomId != -1) {
            String roomName = service.getRoomInfoById(db, roomId).getName();
            theme.setText(roomName + ":" + getString(R.string.title_lighting));
        }

        stateMap = getStateMap();// 获取所有的配件状态
        // 获取传过来的排序list
        lightSort = getIntent().getParcelableArrayListExtra("lightSort");
        // Local list that shadows the field of the same name. It holds the sorted ids that have no
        // cached state yet.
        List<Integer> deviceIds = new ArrayList<Integer>();
        for (int i = 0; i < lightSort.size(); i++) {
            int id = lightSort.get(i).getDeviceId();
            if (stateMap.get(id) == null) {
                deviceIds.add(id);
            }
        }
        // Draws whatever is already cached before the gateway query, so known lights appear
        // without waiting.
        updateUI();

        // The gateway is queried only when at least one device lacks a cached state.
        if (deviceIds.size() > 0) {
            try {
                mservice.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                        gwToken, deviceIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新数据
     */
    private void updateUI() {
        stateMap = getStateMap();
        if (stateMap != null && stateMap.size() > 0) {
            for (int i = 0; i < stateMap.size(); i++) {
                DeviceModel model = stateMap.valueAt(i);
                int rId = model.getRoom_id();
                // Only devices whose room id matches this screen's roomId are kept. Other device
                // kinds in the room are skipped by the type checks below.
                if (rId == roomId) {
                    if (model instanceof LightModel) {
                        if (deviceIds.contains(model.getDevice_id())) {
                            continue;
                        }
                        deviceIds.add(model.getDevice_id());
                        list.add(model);
                    } else if (model instanceof DimmableLightModel) {
                        if (deviceIds.contains(model.getDevice_id())) {
                            continue;
                        }
                        deviceIds.add(model.getDevice_id());
                        list.add(model);
                    }
                }
            }

            // Redraws the whole grid from list, even when no new light was added.
            refreshData(list);
        }
    }

    /**
     * 刷新界面的数据
     */
    private void refreshData(List<DeviceModel> list) {
        // Every tile is rebuilt from scratch, which is why the click listeners and tags are set
        // again below.
        gridLayout.removeAllViewsInLayout();
        // Tiles are square and a third of the screen width wide; for example, a width of 1080 px
        // gives 360 × 360 tiles.
        int itemW = getWindowWidth(this) / 3;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final DeviceModel device = list.get(i);
                LayoutInflater inflater = LayoutInflater.from(mCurrentActivity);
                View v = inflater.inflate(R.layout.control_item, null);
                // The tile is inflated without a parent, so it normally has no layout params and
                // gets new ones sized itemW × itemW.
                AbsListView.LayoutParams lp = (AbsListView.LayoutParams) v.getLayoutParams();
                if (lp == null) {
                    lp = new AbsListView.LayoutParams(itemW, itemW);
                    v.setLayoutParams(lp);
                } else {
                    lp.height = itemW;
                    lp.width = itemW;
                }
                gridLayout.addView(v);
                ViewHolder holder = new ViewHolder();
                x.view().inject(holder, v);

                // The tag carries the tile's device model. refreshList later swaps it for pushed
                // models, and currentState reads it.
                v.setTag(device);
                final DeviceModel model = (DeviceModel) v.getTag();
                if (device.equals(model)) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // A plain light's state is read from the view's current tag, which
                            // refreshList replaces on each push.
                            if (device instanceof LightModel) {
                                LightModel lightModel = (LightModel) arg0.getTag();
                                String state = lightModel.getState();
                                JSONObject lightState = new JSONObject();
                                // "on" asks for "off" and "off" asks for "on"; "offline" shows a
                                // toast and sends nothing.
                                switch (state) {
                                    case "offline":
                                        if (mCurrentActivity instanceof LightControlActivity) {
                                            showToast(R.string.toast_device_offline);
                                        }
                                        return;
                                    case "on":
                                        try {
                                            lightState.put("state", "off");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "off":
                                        try {
                                            lightState.put("state", "on");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    default:
                                        if (mCurrentActivity instanceof LightControlActivity) {
                                            showToast(R.string.toast_device_offline);
                                        }
                                        break;
                                }
                                DeviceState deviceState = new DeviceState();
                                deviceState.setDeviceId(lightModel.getDevice_id());
                                deviceState.setDeviceStatus(lightState);

                                // The loading dialog and timeout start before the send, so a quick
                                // reply on handler finds both already active.
                                dialog.show();
                                addCallTimer();
                                try {
                                    mservice.cmd_device_control(MsgTool.buildMsgId(), config.getUserName(),
                                            config.getCurrentSn(), token, deviceState);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (device instanceof DimmableLightModel) {// 是否为可调光
                                try {
                                    // Unlike the plain-light branch, this reads the model captured
                                    // when the tile was built, not the tile's current tag.
                                    DimmableLightModel lightModel = (DimmableLightModel) device;
                                    if (lightModel.getState().equals("offline")) {
                                        if (mCurrentActivity instanceof LightControlActivity) {
                                            showToast(R.string.toast_device_offline);
                                        }
                                        return;
                                    }
                                    // Opens the dimmer dialog. The command is sent from the
                                    // dialog's seek bar or toggle, not from this tap.
                                    showDialog(mCurrentActivity, lightModel);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });

                    holder.item.setText(device.getDevice_name());
                    // A plain light shows on/off by icon only, so its percentage text is cleared.
                    if (device instanceof LightModel) {
                        LightModel model2 = (LightModel) device;
                        String state = model2.getState();
                        if (state.equals("on")) {
                            holder.icon.setBackgroundResource(R.mipmap.light_on);
                        } else {
                            holder.icon.setBackgroundResource(R.mipmap.light_off);
                        }
                        holder.present.setText("");
                    } else if (device instanceof DimmableLightModel) {// 可调光的界面
                        DimmableLightModel lightModel = (DimmableLightModel) device;
                        String state = lightModel.getState();
                        int level = lightModel.getLevel();
                        View dialogView = null;
                        // For any dimmable tile, the last dimmer dialog's toggle and seek bar are
                        // set from this tile's state, whichever light that dialog was opened for.
                        if (mdialog != null) {
                            dialogView = mdialog.findViewById(R.id.close);
                        }
                        switch (state) {
                            case "on":
                                if (dialogView != null) {
                                    dialogView.setBackgroundResource(R.drawable.butten_bg);
                                }
                                if (mdialog != null) {
                                    NumberSeekBar seekBar = (NumberSeekBar) mdialog.findViewById(R.id.seek_bar);
                                    // Converts the 0–255 level to a percent. Level 127 gives 128 *
                                    // 100 / 255 = 50, and level 254 gives 100.
                                    int percent = ((level + 1) * 100 / 255);
                                    seekBar.setProgress(percent);

                                }
                                holder.icon.setBackgroundResource(R.mipmap.light_on);
                                // Shows the open label followed by the percent, for example level
                                // 127 shows 50%.
                                holder.present.setText(getString(R.string.open) + ((level + 1) * 100 / 255) + "%");
                                break;
                            case "off":
                                if (dialogView != null) {
                                    dialogView.setBackgroundResource(R.drawable.butten_bg1);
                                }
                                if (mdialog != null) {
                                    NumberSeekBar seekBar = (NumberSeekBar) mdialog.findViewById(R.id.seek_bar);
                                    int percent = ((level + 1) * 100 / 255);
                                    seekBar.setProgress(percent);
                                }
                                holder.icon.setBackgroundResource(R.mipmap.light_off);
                                holder.present.setText(getString(R.string.close));
                                break;
                            default:
                                // Any state other than "on" or "off" (such as "offline") is drawn
                                // as an off icon with the offline label.
                                holder.icon.setBackgroundResource(R.mipmap.light_off);
                                holder.present.setText(getString(R.string.offline));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取屏幕的宽度
     */
    public int getWindowWidth(Activity context) {
        // Reads the default display's full width in pixels, the basis for tile size.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 控制超时的监听
     */
    protected void addCallTimer() {
        // Each call makes a new Timer. Its single task posts what 1 to mhandler after 8000 ms
        // unless it is cancelled first.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The task runs on the Timer's own thread, so the timeout is passed to mhandler
                // and handled on the main thread.
                Message msg = new Message();
                msg.what = 1;
                if (mhandler != null)
                    mhandler.sendMessage(msg);
            }
        }, 8000);
    }

    /**
     * 移除监听
     */
    public void removeCallTimer() {
        // Cancelling drops the pending timeout task, and clearing the field makes repeat calls
        // no-ops.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Returns the state held by the tile of the given light, or the light's own state if no tile has it.
     */
    private String currentState(DimmableLightModel m) {
        // The dialog's model is fixed when the dialog opens, while refreshList replaces tile tags
        // on each push. Scanning the tags therefore yields the newest state for this light.
        for (int i = 0; i < gridLayout.getChildCount(); i++) {
            Object tag = gridLayout.getChildAt(i).getTag();
            if (tag instanceof DimmableLightModel && ((DimmableLightModel) tag).getDevice_id() == m.getDevice_id()) {
                return ((DimmableLightModel) tag).getState();
            }
        }
        return m.getState();
    }

    /**
     * 弹出调光灯的控制框
     * @throws JSONException
     */
    @SuppressWarnings("deprecation")
    private void showDialog(Context context, DimmableLightModel m) throws JSONException {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.seekbaraintme, null);
        final ImageView img = (ImageView) v.findViewById(R.id.close);
        final TextView name = (TextView) v.findViewById(R.id.txt_name);
        final NumberSeekBar seekBar = (NumberSeekBar) v.findViewById(R.id.seek_bar);

        /*****************
         * 已调光的灯
         **********/
        final DimmableLightModel model = m;
        // The dialog's name, toggle background and seek bar start from the model as it was when
        // the tile was tapped.
        if (model != null) {
            String state = model.getState();
            // Recorded so refreshList updates this dialog only for pushes about this light.
            dialogLightId = model.getDevice_id();
            int level = model.getLevel();
            name.setText(model.getDevice_name());
            if (state.equals("on")) {
                img.setBackgroundResource(R.drawable.butten_bg);
            } else {
                img.setBackgroundResource(R.drawable.butten_bg1);
            }
            // Same 0–255 to percent mapping as the tiles; for example, level 0 gives 100 / 255 =
            // 0.
            seekBar.setProgress((level + 1) * 100 / 255);
        }

        // A command is sent only when the user releases the thumb, not on each progress change.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the percent back to 0–255; for example, 50 gives 50 * 255 / 100 = 127 and
                // 100 gives 255.
                int level = seekBar.getProgress() * 255 / 100;
                try {
                    JSONObject dimmableLightState = new JSONObject();
                    if (model != null) {
                        // The state sent with the new level is taken from the model captured when
                        // the dialog opened, not from currentState.
                        if (model.getState().equals("on")) {
                            dimmableLightState.put("state", "on");
                        } else {
                            dimmableLightState.put("state", "off");
                        }
                    }

                    dimmableLightState.put("level", level);
                    DeviceState deviceState = new DeviceState();
                    if (model != null) {
                        deviceState.setDeviceId(model.getDevice_id());// 灯
                    }
                    deviceState.setDeviceStatus(dimmableLightState);
                    // The loading dialog and the 8-second timeout cover dimming the same way as
                    // toggling.
                    addCallTimer();
                    dialog.show();
                    mservice.cmd_device_control(MsgTool.buildMsgId(), config.getUserName(), config.getCurrentSn(),
                            token, deviceState);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The timer and loading dialog start even when model is null, in which case no
                // command is sent.
                addCallTimer();
                dialog.show();
                try {
                    if (model != null) {
                        DeviceState deviceState = new DeviceState();
                        deviceState.setDeviceId(model.getDevice_id());
                        String state = currentState(model);
                        JSONObject dimmableLightState = new JSONObject();
                        // Toggles to the opposite of the light's latest known state; the
                        // pushed result arrives on handler as message 1001.
                        if (state.equals("on")) {
                            dimmableLightState.put("state", "off");
                            deviceState.setDeviceStatus(dimmableLightState);
                            mservice.cmd_device_control(MsgTool.buildMsgId(), config.getUserName(),
                                    config.getCurrentSn(), token, deviceState);
                        } else {
                            dimmableLightState.put("state", "on");
                            deviceState.setDeviceStatus(dimmableLightState);
                            mservice.cmd_device_control(MsgTool.buildMsgId(), config.getUserName(),
                                    config.getCurrentSn(), token, deviceState);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setView(v);
        // Tags the dialog's root view with the light's model.
        v.setTag(model);
        // builder.show() both displays the dialog and returns it, and the return value is kept so
        // later pushes can update its views.
        mdialog = builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressWarnings("deprecation")
    @Event({R.id.press_back})
    private void onClick(View v) {
        // Only the back button is bound through @Event, and it closes the screen.
        switch (v.getId()) {
            case R.id.press_back:// 返回
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 获取设备状态推送刷新界面的数据
     */
    private void refreshList(LightModel m, DimmableLightModel l) {
        // Applies one pushed state to the matching tile without rebuilding the grid. A plain-light
        // push (m) is checked first, and a dimmable push (l) only when m is null.
        int lights = gridLayout.getChildCount();
        if (lights > 0) {
            for (int i = 0; i < lights; i++) {
                View cotrol = gridLayout.getChildAt(i);
                DeviceModel device = (DeviceModel) cotrol.getTag();
                ImageView icon = (ImageView) cotrol.findViewById(R.id.iv_item);
                TextView option = (TextView) cotrol.findViewById(R.id.option_item);
                TextView present = (TextView) cotrol.findViewById(R.id.light_present);
                // Tiles are matched by device id, not by model identity, because each push carries
                // a new model object.
                if (device != null) {
                    if (m != null) {
                        if (device.getDevice_id() == m.getDevice_id()) {
                            if (m.getState().equals("on")) {
                                icon.setBackgroundResource(R.mipmap.light_on);
                            } else {
                                icon.setBackgroundResource(R.mipmap.light_off);
                            }
                            option.setText(m.getDevice_name());
                            present.setText("");
                            // Replacing the tag makes the next tap on a plain-light tile read the
                            // pushed state.
                            cotrol.setTag(m);
                        }
                    } else if (l != null) {
                        if (device.getDevice_id() == l.getDevice_id()) {
                            String state = l.getState();
                            int level = l.getLevel();
                            View dialogView = null;
                            // The dialog is touched only when it belongs to the pushed light, so
                            // an open dialog for another light keeps its values.
                            if (mdialog != null && (l.getDevice_id() == dialogLightId)) {
                                dialogView = mdialog.findViewById(R.id.close);
                                TextView name = (TextView) mdialog.findViewById(R.id.txt_name);
                                name.setText(l.getDevice_name());
                            }
                            switch (state) {
                                case "on":
                                    if (dialogView != null && (l.getDevice_id() == dialogLightId)) {
                                        dialogView.setBackgroundResource(R.drawable.butten_bg);
                                    }
                                    if (mdialog != null && (l.getDevice_id() == dialogLightId)) {
                                        NumberSeekBar seekBar = (NumberSeekBar) mdialog.findViewById(R.id.seek_bar);
                                        // Keeps the dialog's seek bar in step with the pushed
                                        // level, using the same mapping, for example level 127
                                        // gives 50.
                                        int percent = ((level + 1) * 100 / 255);
                                        seekBar.setProgress(percent);
                                    }
                                    icon.setBackgroundResource(R.mipmap.light_on);
                                    present.setText(getString(R.string.open) + ((level + 1) * 100 / 255) + "%");
                                    break;
                                case "off":
                                    if (dialogView != null && (l.getDevice_id() == dialogLightId)) {
                                        dialogView.setBackgroundResource(R.drawable.butten_bg1);
                                    }
                                    if (mdialog != null && (l.getDevice_id() == dialogLightId)) {
                                        NumberSeekBar seekBar = (NumberSeekBar) mdialog.findViewById(R.id.seek_bar);
                                        int percent = ((level + 1) * 100 / 255);
                                        seekBar.setProgress(percent);
                                    }
                                    icon.setBackgroundResource(R.mipmap.light_off);
                                    present.setText(getString(R.string.close));
                                    break;
                                default:
                                    icon.setBackgroundResource(R.mipmap.light_off);
                                    present.setText(getString(R.string.offline));
                                    break;
                            }
                            option.setText(l.getDevice_name());
                            // The new tag is what currentState later reads for the dialog's
                            // toggle.
                            cotrol.setTag(l);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending timeout so its task does not post to mhandler after the screen is
        // gone.
        removeCallTimer();
        // Drops queued command results before the handler reference is cleared, so none are
        // handled after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Swaps in an empty layout before the base class tears the activity down.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * ViewHolder视图层
     */
    private class ViewHolder {
        /**
         * Filled by x.view().inject(holder, v) from each tile's view. The holder lives only while
         * its tile is drawn.
         */
        @ViewInject(R.id.rel_control_item)
        private LinearLayout control;

        @ViewInject(R.id.iv_item)
        private ImageView icon;

        @ViewInject(R.id.option_item)
        private TextView item;

        @ViewInject(R.id.light_present)
        private TextView present;
    }
}
