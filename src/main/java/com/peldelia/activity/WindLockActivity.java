/*
 * Shows the door and window lock devices of one room as a grid of cards and sends open, close,
 * stop, level and lock commands for them. initData reads the room id and device list from the
 * intent, asks the gateway for any device states missing from the shared state map, then builds
 * the grid from that map. Every command goes through sendControlCmd, which shows a loading dialog
 * and arms an 8-second timeout. Replies arrive on mHandler: what 100 merges state lists and
 * rebuilds the grid, 1000 refreshes one card, and 1 reports the timeout.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.bean.WindLockModel;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.ScreenUtils;
import com.peldelia.widget.NumberSeekBar;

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

@ContentView(R.layout.activity_curtain_control)// Set up View layer
public class WindLockActivity extends BaseActivity {
    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    /**
     * Used only in initData, to read the room name for the title.
     */
    private IRoomService service = new RoomService();
    /**
     * Stays -1 when the intent has no "roomId"; the title then drops the room name, and initUI
     * keeps devices whose room id is also -1.
     */
    private int roomId;
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;
    /**
     * Filled from the intent in initData; only the device ids are read, to find devices with no
     * cached state.
     */
    private List<RoomDeviceSort> windLockSort = new ArrayList<RoomDeviceSort>();
    /**
     * Snapshot of the shared state map keyed by device id, re-read in initUI before each rebuild.
     */
    private ArrayMap<Integer, DeviceModel> stateMap;
    /**
     * Lock devices of this room, rebuilt by initUI in the state map's index order.
     */
    private List<DeviceModel> list = new ArrayList<>();
    /**
     * Collects DeviceState entries across successive what-100 messages until the part with arg2 ==
     * 1 arrives.
     */
    private List<DeviceState> stateList = new ArrayList<>();
    private IControlMgmtService mservice = new ControlMgmtService();
    /**
     * Holds the detail dialog from showDialog, so later state updates can move its seek bar and
     * lock icon when the device id equals dialogLightId.
     */
    private Dialog mdialog;
    /**
     * Device id shown in the most recently opened detail dialog.
     */
    private int dialogLightId;
    /**
     * Shown after each command and dismissed either by a WindLockModel reply (what 1000) or by the
     * timeout (what 1).
     */
    private LoadingDialog dialog;
    /**
     * Timeout timer for the last command; addCallTimer cancels any earlier one, so at most one is
     * pending.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Injection must run before initData, which writes to theme and gridLayout; they are null
        // until injected.
        x.view().inject(this);

        initData();
    }

    public void initData() {
        roomId = getIntent().getIntExtra("roomId", -1);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中....");
        dialog.setCanceledOnTouchOutside(false);
        if (roomId != -1) {
            // db comes from BaseActivity; the room row supplies the prefix, e.g. "Kitchen:" before
            // the title string.
            String name = service.getRoomInfoById(db, roomId).getName();
            theme.setText(name + ":" + getString(R.string.title_door_window));
        } else {
            theme.setText(R.string.title_door_window);
        }
        stateMap = getStateMap();

        this.windLockSort = getIntent().getParcelableArrayListExtra("windLockSort");
        // This local list holds ids and hides the field of the same name. Example: sort ids 3, 5,
        // 7 with only 5 cached gives [3, 7].
        List<Integer> list = new ArrayList<>();
        for (RoomDeviceSort roomDeviceSort : windLockSort) {
            int deviceId = roomDeviceSort.getDeviceId();
            if (stateMap.get(deviceId) == null) {
                list.add(deviceId);
            }
        }

        // Cached devices are drawn right away; missing ones appear when the what-100 reply
        // rebuilds the grid.
        initUI();
        // The query is sent only when at least one state is missing.
        if (list.size() > 0) {
            try {
                // The state query passes gwToken, while control commands in sendControlCmd pass
                // token.
                mservice.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filters the freshly read state map to WindLockModel entries of this room and redraws the
     * grid. When the map is empty, the existing cards are left as they are.
     */
    private void initUI() {
        this.list.clear();
        this.stateMap = getStateMap();
        if (this.stateMap != null && this.stateMap.size() > 0) {
            for (int i = 0; i < this.stateMap.size(); i++) {
                DeviceModel valueAt = this.stateMap.valueAt(i);
                if (valueAt.getRoom_id() == roomId) {
                    if (valueAt instanceof WindLockModel) {
                        list.add(valueAt);
                    }
                }
            }
            // Refresh grid
            referenceData(list);
        }
    }

    /**
     * Discards all cards and inflates one per device, wiring its buttons to sendControlCmd with
     * the device captured at build time.
     */
    private void referenceData(List<DeviceModel> list) {
        gridLayout.removeAllViewsInLayout();
        int screenWidth = ScreenUtils.getScreenWidth(this);

        for (DeviceModel device : list) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_wind_lock, null);
            // Inflating with a null parent normally leaves no layout params, so the first branch
            // runs: on a 1080-pixel screen a card gets 1080 by 360 with 10-pixel margins.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth / 3);
                layoutParams.setMargins(10, 10, 10, 10);
                ll.setGravity(Gravity.CENTER);
                ll.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = screenWidth;
                layoutParams.width = screenWidth;
            }

            TextView tv_open = (TextView) ll.findViewById(R.id.tv_open);
            TextView tv_close = (TextView) ll.findViewById(R.id.tv_close);
            TextView tv_pause = (TextView) ll.findViewById(R.id.tv_pause);
            TextView tv_curtain_name = (TextView) ll.findViewById(R.id.tv_windlock_name);
            ImageView iv_curtain_open = (ImageView) ll.findViewById(R.id.iv_open);
            ImageView iv_curtain_pause = (ImageView) ll.findViewById(R.id.iv_pause);
            ImageView iv_curtain_close = (ImageView) ll.findViewById(R.id.iv_close);
            ImageView iv_lock = (ImageView) ll.findViewById(R.id.iv_lock);
            ll.setTag(device);
            gridLayout.addView(ll);

            if (ll.getTag().equals(device)) {
                String state = "";
                String lock_mode = "";
                // Stays 0 for a model that is not a WindLockModel; initUI passes only
                // WindLockModel entries.
                int level = 0;
                if (device instanceof WindLockModel) {
                    WindLockModel lightModel = (WindLockModel) device;
                    state = lightModel.getState();
                    level = lightModel.getLevel();
                    lock_mode = lightModel.getLock_mode();
                }
                tv_curtain_name.setText(device.getDevice_name());
                // The name suffix shows the lock mode; an "offline" state below replaces it, so
                // "Door(offline)" wins over "Door(locked)".
                if ("on".equals(lock_mode)) {
                    tv_curtain_name.setText(device.getDevice_name() + "(" + getString(R.string.locked) + ")");
                } else if ("off".equals(lock_mode)) {
                    tv_curtain_name.setText(device.getDevice_name() + "(" + getString(R.string.unlocked) + ")");
                }
                // A new card starts in its default colors, so only the active label is turned
                // green here; updateUI must also reset the other two.
                if (state.equals("on")) {
                    tv_open.setTextColor(getResources().getColor(R.color.green));
                } else if (state.equals("off")) {
                    tv_close.setTextColor(getResources().getColor(R.color.green));
                } else if (state.equals("stop")) {
                    tv_pause.setTextColor(getResources().getColor(R.color.green));
                } else if (state.equals("offline")) {
                    tv_curtain_name.setText(device.getDevice_name() + "(" + getString(R.string.offline) + ")");
                }
                // When the detail dialog belongs to this device, its seek bar follows the rebuilt
                // state.
                if (mdialog != null && device.getDevice_id() == dialogLightId) {
                    NumberSeekBar seekBar = (NumberSeekBar) mdialog.findViewById(R.id.seek_bar);
                    seekBar.setProgress(level);
                }
                ll.findViewById(R.id.ll_windlock_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendControlCmd(device, "on", "", "", "");
                    }
                });
                ll.findViewById(R.id.ll_windlock_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendControlCmd(device, "off", "", "", "");
                    }
                });
                ll.findViewById(R.id.ll_windlock_pause).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendControlCmd(device, "stop", "", "", "");
                    }
                });
                // Reads the live map instead of the captured device, so the offline check uses the
                // latest state.
                ll.findViewById(R.id.iv_windlock_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            WindLockModel windLockModel = (WindLockModel) getStateMap().get(device.getDevice_id());
                            if (windLockModel.getState().equals("offline")) {
                                showToast(R.string.toast_device_offline);
                                return;
                            }
                            showDialog(WindLockActivity.this, (WindLockModel) device);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    // Update UI method
    private void updateUI(WindLockModel device) {
        // Finds the card whose tagged device id matches the reply, stores the new model as its
        // tag, and repaints only that card, then stops. A reply for a device with no card changes
        // nothing.
        int childCount = gridLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout ll = (LinearLayout) gridLayout.getChildAt(i);
            // The cast holds because referenceData tags every card with a WindLockModel.
            WindLockModel lightModel = (WindLockModel) ll.getTag();
            if (lightModel.getDevice_id() == device.getDevice_id()) {
                TextView tv_open = (TextView) ll.findViewById(R.id.tv_open);
                TextView tv_close = (TextView) ll.findViewById(R.id.tv_close);
                TextView tv_pause = (TextView) ll.findViewById(R.id.tv_pause);
                TextView tv_curtain_name = (TextView) ll.findViewById(R.id.tv_windlock_name);
                ImageView iv_curtain_open = (ImageView) ll.findViewById(R.id.iv_open);
                ImageView iv_curtain_pause = (ImageView) ll.findViewById(R.id.iv_pause);
                ImageView iv_curtain_close = (ImageView) ll.findViewById(R.id.iv_close);
                ImageView iv_lock = (ImageView) ll.findViewById(R.id.iv_lock);
                ll.setTag(device);
                WindLockModel lightModel1 = (WindLockModel) ll.getTag();
                String state = lightModel1.getState();
                String lock_mode = lightModel1.getLock_mode();
                tv_curtain_name.setText(lightModel1.getDevice_name());
                if ("on".equals(lock_mode)) {
                    tv_curtain_name.setText(lightModel1.getDevice_name() + "(" + getString(R.string.locked) + ")");
                } else if ("off".equals(lock_mode)) {
                    tv_curtain_name.setText(lightModel1.getDevice_name() + "(" + getString(R.string.unlocked) + ")");
                }
                // Each branch sets all three labels, since the card may still show colors from an
                // earlier state; "offline" changes only the name.
                if (state.equals("on")) {
                    tv_open.setTextColor(getResources().getColor(R.color.green));
                    tv_close.setTextColor(getResources().getColor(R.color.dark_gray));
                    tv_pause.setTextColor(getResources().getColor(R.color.dark_gray));
                } else if (state.equals("off")) {
                    tv_close.setTextColor(getResources().getColor(R.color.green));
                    tv_open.setTextColor(getResources().getColor(R.color.dark_gray));
                    tv_pause.setTextColor(getResources().getColor(R.color.dark_gray));
                } else if (state.equals("stop")) {
                    tv_close.setTextColor(getResources().getColor(R.color.dark_gray));
                    tv_open.setTextColor(getResources().getColor(R.color.dark_gray));
                    tv_pause.setTextColor(getResources().getColor(R.color.green));
                } else if (state.equals("offline")) {
                    tv_curtain_name.setText(lightModel1.getDevice_name() + "(" + getString(R.string.offline) + ")");
                }
                // Keeps an open detail dialog in step: the seek bar takes the new level and the
                // lock icon follows lock_mode.
                if (mdialog != null && lightModel1.getDevice_id() == dialogLightId) {
                    NumberSeekBar seekBar = (NumberSeekBar) mdialog.findViewById(R.id.seek_bar);
                    seekBar.setProgress(lightModel1.getLevel());
                    ImageView img_close = (ImageView) mdialog.findViewById(R.id.close);
                    if ("on".equals(lock_mode)) {
                        img_close.setImageResource(R.drawable.slc_iv_lock);
                    } else if ("off".equals(lock_mode)) {
                        img_close.setImageResource(R.drawable.slc_iv_unlock);
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds a new detail dialog from the live state of the device id: name, level and lock icon.
     * Tapping the icon toggles the lock. The level is sent only when the user lets go of the
     * slider, not on every change.
     */
    private void showDialog(final Context con, final WindLockModel windLockModel) throws JSONException {
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        // Build a new view
        View view = LayoutInflater.from(con).inflate(R.layout.seekbaraintme, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.close);

        TextView nameText = (TextView) view.findViewById(R.id.txt_name);
        NumberSeekBar seekBar = (NumberSeekBar) view.findViewById(R.id.seek_bar);
        if (windLockModel != null) {
            ArrayMap<Integer, DeviceModel> stateMap = getStateMap();// Get the status
            WindLockModel lightModel = (WindLockModel) stateMap.get(windLockModel.getDevice_id());
            String state = lightModel.getState();
            // Recorded so updateUI and referenceData know which device the open dialog shows.
            dialogLightId = lightModel.getDevice_id();
            int level = lightModel.getLevel();
            nameText.setText(lightModel.getDevice_name());
            seekBar.setProgress(level);
            String lock_mode = lightModel.getLock_mode();
            if ("on".equals(lock_mode)) {
                imageView.setImageResource(R.drawable.slc_iv_lock);
            } else if ("off".equals(lock_mode)) {
                imageView.setImageResource(R.drawable.slc_iv_unlock);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLockDialog(con, lightModel);
                }
            });
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released slider position becomes the level string, e.g. 40 is sent as "40".
                int max = seekBar.getProgress();

                if (windLockModel != null) {
                    ArrayMap<Integer, DeviceModel> stateMap = getStateMap();// Get the status
                    WindLockModel lightModel = (WindLockModel) stateMap.get(windLockModel.getDevice_id());
                    lightModel.getState();
                    // Only the level is sent; the empty fields are left out of the command JSON.
                    sendControlCmd(windLockModel, "", max + "", "", "");
                }
            }
        });
        dialog.setView(view);
        view.setTag(windLockModel);

        // show() returns the dialog, which is kept so later updates can reach its views.
        mdialog = dialog.show();
    }

    /**
     * Sends the opposite of the current lock mode: "on" sends "off", and any other value,
     * including null, sends "on". The password stays empty, so no "pwd" key is sent.
     */
    private void showLockDialog(Context con, final WindLockModel windLockModel) {

        String lock_mode = windLockModel.getLock_mode();
        String control = "on";
        if ("on".equals(lock_mode)) {
            getString(R.string.unlock);
            getString(R.string.unlock);
            control = "off";
        } else {
            getString(R.string.lock);
            getString(R.string.lock);
        }
        if (windLockModel != null) {
            ArrayMap<Integer, DeviceModel> stateMap = getStateMap();// Get the status
            WindLockModel lightModel = (WindLockModel) stateMap.get(windLockModel.getDevice_id());
            String pwd = "";
            sendControlCmd(windLockModel, "", "", control, pwd);

        }
    }

    @Event(R.id.press_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    /**
     * Created on the activity's thread, so the handler runs on the UI thread, and the timer thread
     * hands its timeout over through it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Timeout from addCallTimer: no reply arrived within 8 seconds of the last
                    // command.
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;

                case 100:
                    // arg2 == 1 marks the final part; earlier parts are only collected.
                    int msgId2 = msg.arg2;

                    List<DeviceState> moduleConfigs = (List<DeviceState>) msg.obj;
                    for (DeviceState deviceState : moduleConfigs) {
                        stateList.add(deviceState);
                    }
                    if (msgId2 == 1) {
                        // Merges everything collected into the shared map before initUI reads it
                        // back.
                        addStateInfoToMap(BaseActivity.getStateMap(), stateList);
                        initUI();
                    }
                    break;
                case 1000:
                    // Replies of other types are ignored here, which leaves the loading dialog and
                    // timer running until the timeout.
                    if (msg.obj instanceof WindLockModel) {
                        dialog.dismiss();
                        removeCallTimer();
                        WindLockModel stateModel = (WindLockModel) msg.obj;
                        if (stateModel != null) {
                            // An offline reply shows a toast and leaves the card as it was.
                            if (stateModel.getState().equals("offline")) {
                                showToast(R.string.toast_device_offline);
                            } else {
                                updateUI(stateModel);
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Refuses devices the state map marks offline, then sends a JSON object holding only the
     * non-empty fields: open gives {"state":"on"}, the slider gives {"level":"40"}, and the lock
     * toggle gives {"lock_mode":"off"}. After sending, it shows the loading dialog and starts the
     * timeout.
     */
    private void sendControlCmd(DeviceModel device, String on_off, String level, String lock_mode, String pwd) {
        // A device missing from the map, or of another type, skips the offline check and is sent
        // anyway.
        if (getStateMap().get(device.getDevice_id()) instanceof WindLockModel) {
            if (((WindLockModel) getStateMap().get(device.getDevice_id())).getState().equals("offline")) {
                showToast(R.string.toast_device_offline);
                return;
            }
        }
        JSONObject devObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(on_off)) {
                devObj.put("state", on_off);
            }
            if (!TextUtils.isEmpty(level)) {
                devObj.put("level", level);
            }
            if (!TextUtils.isEmpty(lock_mode)) {
                devObj.put("lock_mode", lock_mode);
            }
            if (!TextUtils.isEmpty(pwd)) {
                devObj.put("pwd", pwd);
            }

            DeviceState mDeviceStatus = new DeviceState();
            mDeviceStatus.setDeviceId(device.getDevice_id());
            mDeviceStatus.setDeviceStatus(devObj);

            mservice.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, mDeviceStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog and timer start after the send; a reply clears both through mHandler what
        // 1000.
        dialog.show();
        addCallTimer();
    }

    protected void addCallTimer() {
        // Cancelling first means a fast second command restarts the 8-second window instead of
        // leaving two timeouts pending.
        removeCallTimer();
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so it only posts what 1 and lets the
                // handler touch the UI.
                Message msg = new Message();
                msg.what = 1;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000L);
    }

    /**
     * Public because mHandler calls it when a reply arrives, as well as addCallTimer and
     * onDestroy.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and drops any queued timeout, so neither can show a toast or dismiss
        // the dialog after the activity is gone.
        removeCallTimer();
        mHandler.removeMessages(1);
        super.onDestroy();
    }

}
