/*
 * Drives a remote-control page for a background-music device whose keys are named text commands,
 * and turns the device's binary status reports into key highlights, song title and volume. On
 * creation it reads the device from the intent, clears the shared command list and asks for the
 * device's commands. The reply, delivered to MyHandler, fills the list, stores it, binds each
 * known name to a key button through its tag and sends one status query. Key presses send the
 * tagged control string and, if the entry has one, a delayed follow-up query; each of these
 * requests shows the loading dialog and arms an 8-second timeout. Status replies are matched
 * against each entry's back string, and those containing FC00 or F100 are also walked frame by
 * frame in parserData; in edit mode the list can be cleared or replaced by an import and is sent
 * to the gateway on confirm.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.utils.HexUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

public class DataTransportBGMusicActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static, so this list outlives the activity and is shared by every instance. Each page clears
     * it when it opens, so it does not start with old entries however the last page was left.
     */
    private static List<DeviceModelCMDList> cmdList = new ArrayList<DeviceModelCMDList>();
    private FrameLayout press_back;
    private FrameLayout btn_confirm;
    /**
     * True when the page is opened only to control the device; init then hides the command bar and
     * the confirm button.
     */
    private boolean isControl = false;

    /**
     * Main-thread handler for every message code below; this class itself posts only what=2
     * (delayed query) and what=10 (timeout).
     */
    public final Handler mHandler = new MyHandler(this);

    /**
     * Static and holding the page only weakly, so queued or delayed messages do not keep a
     * finished activity in memory; every case reaches the page through mPage.get().
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DataTransportBGMusicActivity> mPage;

        public MyHandler(DataTransportBGMusicActivity activity) {
            mPage = new WeakReference<DataTransportBGMusicActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Command-list reply: arg1 of 0 means success and obj is the list; entries for
                // other devices are dropped, and matching ones accumulate in the shared list
                // across messages until arg2 equals 1.
                case 0:
                    int successCount = msg.arg2;
                    if (msg.arg1 == 0) {
                        List<DeviceModelCMDList> list = (List<DeviceModelCMDList>) msg.obj;


                        for (DeviceModelCMDList model : list) {
                            if (model.getDeviceId().intValue() == mPage.get().deviceModel
                                    .getDevice_id()) {
                                cmdList.add(model);
                            }
                        }
                        // An arg2 of 1 marks the list as complete: the wait ends, and only a
                        // non-empty list is saved to the database and bound to the buttons.
                        if (successCount == 1) {
                            mPage.get().dialog.dismiss();
                            mPage.get().removeCallTimer();


                            if (cmdList != null && cmdList.size() > 0) {
                                mPage.get().service.insertDeviceCmdInfo(mPage.get().db,
                                        cmdList);
                                // Set just before initUI so that the list's 查询 entry, if it has
                                // one, triggers a single status query.
                                mPage.get().isFirst = true;
                                mPage.get().initUI(cmdList);
                            }
                        }
                    }
                    break;
                // Status report: arg1 is the reporting device id and obj the JSON whose cmd field
                // is a hex string.
                case 1:
                    int deviceid = msg.arg1;
                    JSONObject deviceStatus = (JSONObject) msg.obj;
                    // The dialog and timer end on any status report, even one that the id check
                    // below then rejects.
                    mPage.get().dialog.dismiss();
                    mPage.get().removeCallTimer();
                    // Reports are filtered by the parent device's id, while command lists in case
                    // 0 are filtered by this device's id.
                    if (deviceid == mPage.get().parent.getDevice_id()
                            && deviceStatus != null && !deviceStatus.isNull("cmd")) {
                        try {
                            String cmd = deviceStatus.getString("cmd");
                            // Plain substring tests on the whole hex string, so FC00 or F100
                            // anywhere in it starts the frame parser.
                            if (cmd.contains("FC00") || cmd.contains("F100")) {
                                mPage.get().parserData(cmd);
                            }

                            // Apart from parsing, each entry whose back string occurs in the
                            // report, ignoring case, updates the UI by its name; several entries
                            // can match one report and are applied in list order.
                            for (DeviceModelCMDList deviceModel : cmdList) {
                                if (cmd.toLowerCase().contains(deviceModel.getBack().toLowerCase())) {
                                    String name = deviceModel.getName();
                                    if (!name.equals("")) {
                                        mPage.get().updateUI(name);
                                    }
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    break;

                // Edit reply: on success the list carried in the message is stored locally and the
                // page closes; on failure the page stays open with its edits still unsaved.
                case 3:
                    if (msg.arg1 == 0) {
                        // This local list shadows the static field; it is the one carried in the
                        // message.
                        List<DeviceModelCMDList> cmdList = (List<DeviceModelCMDList>) msg.obj;
                        if (cmdList != null && cmdList.size() > 0) {
                            mPage.get().service.insertDeviceCmdInfo(mPage.get().db, cmdList);
                        }
                        mPage.get().removeCallTimer();
                        mPage.get().dialog.dismiss();
                        mPage.get().finishActivity();

                    } else {
                        mPage.get().showToast(R.string.toast_save_failed);
                        mPage.get().dialog.dismiss();
                        mPage.get().removeCallTimer();
                    }
                    break;

                // Follow-up query posted by sendBtnControlCmd after the entry's delay; a
                // JSONException while building it is only logged.
                case 2:
                    String queryCmd = (String) msg.obj;
                    try {
                        mPage.get().sendControlCmd(queryCmd);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    break;
                // Posted by the timer from addCallTimer when no reply ended the wait within 8
                // seconds.
                case 10:
                    mPage.get().showToast(R.string.toast_response_overtime);
                    mPage.get().dialog.dismiss();
                    break;

            }

            super.handleMessage(msg);
        }

    }

    /**
     * Sends control strings to the device, while the service field handles command-list queries,
     * local saves and edits.
     */
    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Set by a clear or an import; decides whether confirm sends the list to the gateway or only
     * closes the page.
     */
    private boolean isEdit = false;
    private Button btn_import;

    private TextView theme;
    /**
     * Device whose id filters status reports in case 1; taken from the intent or looked up in
     * init.
     */
    private DeviceModel parent;
    /**
     * Device whose commands are loaded and edited; init and sendControlCmd read its id, so it must
     * be present in the intent.
     */
    private DeviceModel deviceModel;
    private Button btn_open;//开
    private Button btn_close;//关
    private Button btn_up;//上一曲
    private Button btn_next;//下一曲
    private Button btn_noSound;//静音
    private Button btn_play;//播放
    private Button btn_pause;//暂停

    /**
     * Audio-source keys; updateUI keeps one of them highlighted by returning the other three to
     * their base look.
     */
    private Button btn_aux1;
    private Button btn_aux2;
    private Button btn_fm;
    private Button btn_mp3;

    private TextView txtName;
    private DeviceMgmtService service;
    /**
     * Loading dialog shown for each outgoing request and dismissed on a reply or on the timeout.
     */
    private LoadingDialog dialog;
    private Button btn_clear;
    /**
     * One-shot flag: set when the command list arrives, cleared when initUI sends the status
     * query.
     */
    private boolean isFirst;
    /**
     * At most one pending timeout at a time, because addCallTimer cancels the previous one.
     */
    private Timer mCallTimer;
    private LinearLayout llCmd;
    private DiscreteSeekBar seekBar;
    private int onoffState = 0;//开关状态
    private int playState = -1;//播放暂停状态
    private int muteState = -1;//静音状态
    private int loopState = -1;//循环状态
    private int orderState = -1;//顺序状态

    private int voice = 1;//音量
    private int treble = 1;//高音
    private int bass = 1;//低音
    private int src = 2;//音源


    private int selectState = -1;
    /**
     * Last song title from an F1 frame; the generic branch for markers from 0xE0 up shows it
     * again.
     */
    private String song;

    private boolean isClose;//当前设置的开关情况
    private boolean nowPlay = false;//是否播放中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_transport_bgmusic);
        // initView must run first, since init writes to the title and command bar and addListener
        // needs the buttons.
        initView();
        try {
            // If the parent lookup throws, the rest of init is skipped, including the creation of
            // service and dialog and the command query.
            init();
        } catch (DbException e) {
            e.printStackTrace();
        }
        addListener();
    }

    private void addListener() {

        // Only the end of a drag sends anything; moving the thumb alone does not.
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Volume entries are named by the voice_level string followed by the level, so a
                // release at 12 looks for that string plus 12, and each entry with exactly that
                // name is sent.
                String cmdText = getString(R.string.voice_level);
                cmdText += progress;
                if (cmdList != null && cmdList.size() > 0) {
                    for (int i = 0; i < cmdList.size(); i++) {
                        DeviceModelCMDList list = cmdList.get(i);
                        if (list.getName().equals(cmdText)) {
                            try {
                                sendControlCmd(list.getControl());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Reached when no command list is loaded at all, not when the level has no
                    // matching entry.
                    showToast(R.string.toast_not_add_cmd);
                }
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before emptying the shared list; choosing no leaves
                // everything unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
                builder.setTitle(R.string.alarming_title);
                builder.setMessage(R.string.whether_clear_cmd);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // initUI on an empty list changes no button, so each button's tag and look
                        // are reset here first; like an import, the clear is then saved on confirm.
                        cmdList.clear();
                        for (Button btn : new Button[]{btn_open, btn_close, btn_up, btn_next, btn_noSound, btn_play, btn_pause, btn_aux1, btn_aux2, btn_fm, btn_mp3}) {
                            btn.setTag(null);
                            setBtnInitState(btn, false);
                        }
                        isEdit = true;
                        initUI(cmdList);

                    }
                });

                builder.setNegativeButton(R.string.no, null);
                builder.create().show();
            }
        });

        btn_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCurrentActivity, ImportCmdActivity.class);
                // Request code 224 is matched in onActivityResult, together with result code 222
                // from the import page.
                startActivityForResult(intent, 224);

            }
        });

        press_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the shared list on leaving discards any unsaved import or clear.
                cmdList.clear();
                finishActivity();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without edits nothing is sent; with edits the whole current list goes to the
                // gateway, and its reply arrives as message 3, which closes the page on success.
                if (isEdit) {
                    dialog.show();
                    addCallTimer();
                    try {
                        service.cmd_gateway_device_edit_ir_data_transport(MsgTool.buildMsgId(), userTel,
                                config.getCurrentSn(), gwToken, deviceModel, cmdList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finishActivity();
                }

            }
        });

        // Every key goes through onClick, which maps the view id back to its button.
        btn_open.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_noSound.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_pause.setOnClickListener(this);

        btn_aux1.setOnClickListener(this);
        btn_fm.setOnClickListener(this);
        btn_mp3.setOnClickListener(this);
        btn_aux2.setOnClickListener(this);


    }

    private void init() throws DbException {
        // Extras: parent and device are serialized DeviceModel objects, and isControl is a flag
        // that defaults to false.
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("device");
        isControl = getIntent().getBooleanExtra("isControl", false);
        if (deviceModel != null) {
            theme.setText(deviceModel.getDevice_name());
        }
        // Without a parent in the intent, the first stored device of the same product with
        // attribute Data Transport is used; this reads deviceModel, so it must not be null here.
        if (parent == null) {
            parent = db.selector(DeviceModel.class)
                    .where("product_id", "=", deviceModel.getProduct_id())
                    .and("device_attr", "=", "Data Transport").findFirst();
        }
        if (isControl) {
            llCmd.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
        } else {
            llCmd.setVisibility(View.VISIBLE);
            btn_confirm.setVisibility(View.VISIBLE);

        }
        service = new DeviceMgmtService();
        dialog = new LoadingDialog(this,
                R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        // Cleared before the query so the reply in message 0 starts from an empty list.
        cmdList.clear();
        dialog.show();
        try {
            // No call timer is armed for this first query, so the dialog waits for message 0 with
            // an arg2 of 1.
            service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(), userTel,
                    config.getCurrentSn(), gwToken, deviceModel.getDevice_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 224 and 222 pair with the import page; any other request or result leaves the list
        // unchanged.
        if (requestCode == 224) {

            if (resultCode == 222) {
                // cmdInfo holds a JSON array of objects whose name, control, query, back and delay
                // fields are read as strings.
                String cmdInfo = (String) data.getCharSequenceExtra("cmdInfo");
                List<DeviceModelCMDList> list = new ArrayList<DeviceModelCMDList>();
                try {
                    JSONArray array = new JSONArray(cmdInfo);

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        DeviceModelCMDList info = new DeviceModelCMDList();
                        // getString throws when a key is missing, which ends the loop; entries
                        // added before that stay in the list.
                        String name = obj.getString("name");
                        String control = obj.getString("control");
                        String query = obj.getString("query");
                        String back = obj.getString("back");
                        String delay = obj.getString("delay");
                        // An empty delay leaves the entry's default; a non-numeric one throws
                        // NumberFormatException, ending the loop before this entry is added.
                        if (delay != null && !delay.equals("")) {
                            info.setDelay(Integer.parseInt(delay));
                        }
                        info.setBack(back);
                        info.setQuery(query);
                        info.setControl(control);
                        info.setName(name);
                        list.add(info);

                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                // The static field now points to the new list, so the handler and listeners use it
                // from here on.
                cmdList.clear();
                cmdList = list;
                // Imported entries carry no device id, so each gets this device's id, which
                // sendBtnControlCmd sends with the control.
                for (DeviceModelCMDList model : list) {
                    model.setDeviceId(deviceModel.getDevice_id());
                }
                isEdit = true;
                // initUI touches only buttons named in the new list, and sends a status query only
                // if isFirst is still set.
                initUI(cmdList);
            }
        }
    }

    /**
     * Binds entries to keys by exact name: the entry becomes the button's tag and the button gets
     * its base look, active when the entry has a control string. Names outside the switch are
     * ignored, and a later entry with the same name replaces an earlier tag.
     */
    private void initUI(List<DeviceModelCMDList> list) {
        for (int i = 0; i < list.size(); i++) {

            DeviceModelCMDList model = list.get(i);
            boolean isCmd = false;
            String control = model.getControl();

            if (control != null && !model.getControl().equals("")) {
                isCmd = true;
            }


            String name = model.getName();

            // The numbers only link the two switches; 查询 maps to 11, which binds no button and
            // only sends the status query.
            int tag = -1;
            switch (name) {
                case "查询":
                    tag = 11;
                    break;
                case "开":
                    tag = 0;
                    break;
                case "关":
                    tag = 1;
                    break;
                case "上一曲":
                    tag = 2;
                    break;
                case "下一曲":
                    tag = 3;
                    break;
                case "静音":
                    tag = 4;
                    break;
                case "播放":
                    tag = 5;
                    break;
                case "暂停":
                    tag = 6;
                    break;
                case "AUX1":
                    tag = 7;
                    break;
                case "FM":
                    tag = 8;
                    break;
                case "MP3":
                    tag = 9;
                    break;
                case "AUX2":
                    tag = 10;
                    break;
            }
            switch (tag) {
                case 0:
                    btn_open.setTag(model);
                    setBtnInitState(btn_open, isCmd);
                    break;
                case 1:
                    btn_close.setTag(model);
                    setBtnInitState(btn_close, isCmd);
                    break;
                case 2:
                    btn_up.setTag(model);
                    setBtnInitState(btn_up, isCmd);
                    break;
                case 3:
                    btn_next.setTag(model);
                    setBtnInitState(btn_next, isCmd);
                    break;
                case 4:
                    btn_noSound.setTag(model);
                    setBtnInitState(btn_noSound, isCmd);
                    break;
                case 5:
                    btn_play.setTag(model);
                    setBtnInitState(btn_play, isCmd);
                    break;
                case 6:
                    btn_pause.setTag(model);
                    setBtnInitState(btn_pause, isCmd);
                    break;

                case 7:
                    btn_aux1.setTag(model);
                    setBtnInitState(btn_aux1, isCmd);
                    break;

                case 8:
                    btn_fm.setTag(model);
                    setBtnInitState(btn_fm, isCmd);
                    break;

                case 9:
                    btn_mp3.setTag(model);
                    setBtnInitState(btn_mp3, isCmd);
                    break;

                case 10:
                    btn_aux2.setTag(model);
                    setBtnInitState(btn_aux2, isCmd);
                    break;

                // The query entry is sent once per list load, guarded by isFirst.
                case 11:
                    try {
                        if (isFirst) {
                            isFirst = false;
                            sendKeyStatusQuery(model);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Sends the query entry's control to the device id stored on the entry; the answer comes back
     * as a status report in message 1.
     */
    private void sendKeyStatusQuery(DeviceModelCMDList model) throws JSONException {
        String control = model.getControl();
        if (control != null && !control.equals("")) {
            dialog.show();
            addCallTimer();
            // The device receives the command wrapped as a JSON object with a single cmd field.
            JSONObject cmd = new JSONObject();

            cmd.put("cmd", model.getControl());
            DeviceState state = new DeviceState();
            state.setDeviceStatus(cmd);
            state.setDeviceId(model.getDeviceId());
            controlService.cmd_device_control(MsgTool.buildMsgId(), userTel,
                    config.getCurrentSn(), gwToken, state);
        } else {
            showToast(R.string.toast_not_add_cmd);
        }


    }

    /**
     * Shows a key as the current state: power keys (names 开 and 关) use their own highlighted
     * image, the others a generic one, and the text turns white; an untagged button is left as it
     * is.
     */
    private void setChoiceUI(Button btn) {
        DeviceModelCMDList model = (DeviceModelCMDList) btn.getTag();
        if (model != null) {
            if (model.getName().equals("开") || model.getName().equals("关")) {
                btn.setBackgroundResource(R.mipmap.y_key_on);
            } else {
                btn.setBackgroundResource(R.mipmap.btn_key_on);

            }
            btn.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * Sends the control string of the entry tagged on the button; an untagged button or one with
     * an empty control only shows the not-added toast.
     */
    private void sendBtnControlCmd(Button btn) {
        DeviceModelCMDList model = (DeviceModelCMDList) btn.getTag();
        if (model != null) {
            try {
                if (model.getControl() != null && !model.getControl().equals("")) {
                    JSONObject cmd = new JSONObject();
                    cmd.put("cmd", model.getControl());
                    DeviceState state = new DeviceState();
                    state.setDeviceStatus(cmd);
                    state.setDeviceId(model.getDeviceId());
                    dialog.show();
                    addCallTimer();
                    controlService.cmd_device_control(MsgTool.buildMsgId(), userTel,
                            config.getCurrentSn(), gwToken, state);
                    // With a query string, message 2 re-sends it after getDelay() milliseconds, so
                    // a delay of 500 queries half a second after the control, and that send
                    // restarts the timeout.
                    if (model.getQuery() != null && !model.getQuery().equals("")) {
                        Message message = new Message();
                        message.obj = model.getQuery();
                        message.what = 2;
                        mHandler.sendMessageDelayed(message, model.getDelay());
                    }
                } else {
                    showToast(R.string.toast_not_add_cmd);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast(R.string.toast_not_add_cmd);
        }
    }

    /**
     * Sends a command string to deviceModel's id; null or empty input is ignored without a toast,
     * unlike the key paths.
     */
    private void sendControlCmd(String cmd2) throws JSONException {
        if (cmd2 != null && !cmd2.equals("")) {
            JSONObject cmd = new JSONObject();
            cmd.put("cmd", cmd2);
            DeviceState state = new DeviceState();
            state.setDeviceStatus(cmd);
            state.setDeviceId(deviceModel.getDevice_id());
            addCallTimer();
            dialog.show();
            controlService.cmd_device_control(MsgTool.buildMsgId(), userTel,
                    config.getCurrentSn(), gwToken, state);

        }
    }

    /**
     * Applies the state named by a matched entry: lights its key and returns its counterpart keys
     * to their base look, active if they have a control string; names not listed fall to the
     * volume case.
     */
    private void updateUI(String name) {
        switch (name) {
            case "开":
                setChoiceUI(btn_open);
                DeviceModelCMDList modelBtnClose = (DeviceModelCMDList) btn_close
                        .getTag();
                if (modelBtnClose != null && modelBtnClose.getControl() != null
                        && !modelBtnClose.getControl().equals("")) {
                    setBtnInitState(btn_close, true);
                } else {
                    setBtnInitState(btn_close, false);
                }
                break;
            case "关":
                // initUI first resets every bound key to its base look, so powering off clears all
                // highlights before the off key is lit.
                initUI(cmdList);
                setChoiceUI(btn_close);
                break;
            case "静音":
                setChoiceUI(btn_noSound);
                break;
            // 取消静音 has no key of its own; it only returns the mute key to its base look.
            case "取消静音":
                DeviceModelCMDList noSoundMode = (DeviceModelCMDList) btn_noSound
                        .getTag();
                if (noSoundMode != null && noSoundMode.getControl() != null
                        && !noSoundMode.getControl().equals("")) {
                    setBtnInitState(btn_noSound, true);
                } else {
                    setBtnInitState(btn_noSound, false);
                }
                break;

            case "播放":
                setChoiceUI(btn_play);
                DeviceModelCMDList pauseModel = (DeviceModelCMDList) btn_pause
                        .getTag();
                if (pauseModel != null && pauseModel.getControl() != null
                        && !pauseModel.getControl().equals("")) {
                    setBtnInitState(btn_pause, true);
                } else {
                    setBtnInitState(btn_pause, false);
                }
                break;
            case "暂停":
                setChoiceUI(btn_pause);
                DeviceModelCMDList playModel = (DeviceModelCMDList) btn_play.getTag();
                if (playModel != null && playModel.getControl() != null
                        && !playModel.getControl().equals("")) {
                    setBtnInitState(btn_play, true);
                } else {
                    setBtnInitState(btn_play, false);
                }
                break;
            // Each source key resets the other three, so only one source stays highlighted.
            case "AUX1":
                setChoiceUI(btn_aux1);
                DeviceModelCMDList model1 = (DeviceModelCMDList) btn_aux2.getTag();
                if (model1 != null && model1.getControl() != null
                        && !model1.getControl().equals("")) {
                    setBtnInitState(btn_aux2, true);
                } else {
                    setBtnInitState(btn_aux2, false);
                }
                DeviceModelCMDList model2 = (DeviceModelCMDList) btn_fm.getTag();
                if (model2 != null && model2.getControl() != null
                        && !model2.getControl().equals("")) {
                    setBtnInitState(btn_fm, true);
                } else {
                    setBtnInitState(btn_fm, false);
                }
                DeviceModelCMDList model3 = (DeviceModelCMDList) btn_mp3.getTag();
                if (model3 != null && model3.getControl() != null
                        && !model3.getControl().equals("")) {
                    setBtnInitState(btn_mp3, true);
                } else {
                    setBtnInitState(btn_mp3, false);
                }

                break;
            case "FM":
                setChoiceUI(btn_fm);
                DeviceModelCMDList mode_1 = (DeviceModelCMDList) btn_aux2.getTag();
                if (mode_1 != null && mode_1.getControl() != null
                        && !mode_1.getControl().equals("")) {
                    setBtnInitState(btn_aux2, true);
                } else {
                    setBtnInitState(btn_aux2, false);
                }
                DeviceModelCMDList mode_2 = (DeviceModelCMDList) btn_aux1.getTag();
                if (mode_2 != null && mode_2.getControl() != null
                        && !mode_2.getControl().equals("")) {
                    setBtnInitState(btn_aux1, true);
                } else {
                    setBtnInitState(btn_aux1, false);
                }
                DeviceModelCMDList mode_3 = (DeviceModelCMDList) btn_mp3.getTag();
                if (mode_3 != null && mode_3.getControl() != null
                        && !mode_3.getControl().equals("")) {
                    setBtnInitState(btn_mp3, true);
                } else {
                    setBtnInitState(btn_mp3, false);
                }
                break;
            case "MP3":
                setChoiceUI(btn_mp3);

                DeviceModelCMDList model3_1 = (DeviceModelCMDList) btn_aux2.getTag();
                if (model3_1 != null && model3_1.getControl() != null
                        && !model3_1.getControl().equals("")) {
                    setBtnInitState(btn_aux2, true);
                } else {
                    setBtnInitState(btn_aux2, false);
                }
                DeviceModelCMDList model3_2 = (DeviceModelCMDList) btn_aux1.getTag();
                if (model3_2 != null && model3_2.getControl() != null
                        && !model3_2.getControl().equals("")) {
                    setBtnInitState(btn_aux1, true);
                } else {
                    setBtnInitState(btn_aux1, false);
                }
                DeviceModelCMDList model3_3 = (DeviceModelCMDList) btn_fm.getTag();
                if (model3_3 != null && model3_3.getControl() != null
                        && !model3_3.getControl().equals("")) {
                    setBtnInitState(btn_fm, true);
                } else {
                    setBtnInitState(btn_fm, false);
                }
                break;
            case "AUX2":
                setChoiceUI(btn_aux2);

                DeviceModelCMDList model4_1 = (DeviceModelCMDList) btn_fm.getTag();
                if (model4_1 != null && model4_1.getControl() != null
                        && !model4_1.getControl().equals("")) {
                    setBtnInitState(btn_fm, true);
                } else {
                    setBtnInitState(btn_fm, false);
                }
                DeviceModelCMDList model4_2 = (DeviceModelCMDList) btn_aux1.getTag();
                if (model4_2 != null && model4_2.getControl() != null
                        && !model4_2.getControl().equals("")) {
                    setBtnInitState(btn_aux1, true);
                } else {
                    setBtnInitState(btn_aux1, false);
                }
                DeviceModelCMDList model4_3 = (DeviceModelCMDList) btn_mp3.getTag();
                if (model4_3 != null && model4_3.getControl() != null
                        && !model4_3.getControl().equals("")) {
                    setBtnInitState(btn_mp3, true);
                } else {
                    setBtnInitState(btn_mp3, false);
                }
                break;
            default:
                // Volume names carry the level after their first two characters, so 音量15 moves the
                // seek bar to 15; a non-numeric rest is logged and ignored.
                if (name.contains("音量") && name.length() > 2) {
                    String volume = name.substring(2);
                    try {
                        int seek = Integer.parseInt(volume);
                        seekBar.setProgress(seek);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    /**
     * Sets a key's base look: the selector backgrounds when it has a command, the no-command
     * variants otherwise, with power keys using their own pair; the text is green either way. The
     * tag must be set first, since the power check reads it.
     */
    private void setBtnInitState(Button btn, boolean isCmd) {
        DeviceModelCMDList model = (DeviceModelCMDList) btn.getTag();
        if (isCmd) {
            if (model != null && model.getName() != null
                    && (model.getName().equals("开") || model.getName().equals("关"))) {
                btn.setBackgroundResource(R.drawable.ykey_btn_selector);

            } else {
                btn.setBackgroundResource(R.drawable.add_key_selector);

            }
            btn.setTextColor(getResources().getColor(R.color.app_green));
        } else {
            if (model != null && model.getName() != null
                    && (model.getName().equals("开") || model.getName().equals("关"))) {
                btn.setBackgroundResource(R.drawable.ykey_btn_no_selector);
            } else {
                btn.setBackgroundResource(R.drawable.add_key_no_selector);
            }
            btn.setTextColor(getResources().getColor(R.color.app_green));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The layout ids for previous, next and mute differ from the field names, so each case
            // names its button explicitly.
            case R.id.btn_open:
                // The reply refills the list, so the loaded copy is dropped first; an unsaved
                // import is kept.
                if (!isEdit) {
                    cmdList.clear();
                }
                try {
                    service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(), userTel,
                            config.getCurrentSn(), gwToken, deviceModel.getDevice_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The power-on control is sent right after the list query, without waiting for
                // that reply.
                sendBtnControlCmd(btn_open);
                break;

            case R.id.btn_close:
                sendBtnControlCmd(btn_close);

                break;

            case R.id.btn_up_music:
                sendBtnControlCmd(btn_up);
                break;

            case R.id.btn_next_music:
                sendBtnControlCmd(btn_next);

                break;

            case R.id.btn_no_sound:
                sendBtnControlCmd(btn_noSound);

                break;

            case R.id.btn_play:
                sendBtnControlCmd(btn_play);

                break;

            case R.id.btn_pause:
                sendBtnControlCmd(btn_pause);
                break;

            case R.id.btn_aux1:
                sendBtnControlCmd(btn_aux1);

                break;

            case R.id.btn_fm:
                sendBtnControlCmd(btn_fm);

                break;

            case R.id.btn_mp3:
                sendBtnControlCmd(btn_mp3);

                break;

            case R.id.btn_aux2:
                sendBtnControlCmd(btn_aux2);

                break;
        }
    }


    /**
     * Walks the report bytes frame by frame: a marker byte picks the frame type and how far to
     * jump, and the loop's i++ then lands on the next marker. A read past the array throws and is
     * caught below, so parsing stops there and keeps the UI changes already made.
     */
    private void parserData(String cmd) {

        // The wait ends on any parse, even one with empty input.
        dialog.dismiss();
        removeCallTimer();

        if (cmd == null || cmd.length() == 0) {
            return;
        }

        try {
            // Hex text to bytes, two digits per byte, so FC00 gives 0xFC then 0x00.
            byte[] b = HexUtils.hexString2Bytes(cmd);
            for (int i = 0, len = b.length; i < len; i++) {
                System.out.printf("head[%d] = %02x\n", i, b[i]);
                // 0xFC status frame, 16 bytes from its marker to the next: type, length, a state
                // byte, four data bytes read only when powered on, then bytes that are skipped.
                if (b[i] == (byte) 0xFC) {

                    int index = ++i;
                    byte type = b[index++];
                    byte len1 = b[index++];
                    byte state = b[index++];
                    // Bit 6 of the state byte is power, so a state of 0x60 means on with bit 5,
                    // play, also set; the other bits are read only when on.
                    onoffState = (state >> 6) & 0x01;
                    if (onoffState == 1) {
                        isClose = false;
                        setChoiceUI(btn_open);
                        setBtnInitState(btn_close, true);

                    } else if (onoffState == 0) {
                        isClose = true;
                        initUI(cmdList);
                        setChoiceUI(btn_close);
                        txtName.setText(R.string.power_off);

                    }
                    if (onoffState == 1) {// 如果是开机才需要解析内部数据

                        // A set bit 5 means playing here, whereas E9 frames use 0 for playing.
                        playState = (state >> 5) & 0x01;
                        if (playState == 0) {
                            nowPlay = false;
                            setChoiceUI(btn_pause);
                            setBtnInitState(btn_play, true);
                        } else if (playState == 1) {
                            nowPlay = true;
                            setChoiceUI(btn_play);
                            setBtnInitState(btn_pause, true);
                        }
                        muteState = (state >> 4) & 0x01;
                        System.out.println("muteState = " + muteState);
                        if (muteState == 0) {
                            setBtnInitState(btn_noSound, true);
                        } else if (muteState == 1) {
                            setChoiceUI(btn_noSound);
                        }
                        loopState = (state >> 3) & 0x11;
                        orderState = (state >> 1) & 0x01;
                        // Volume, treble, bass and source follow the state byte as signed bytes.
                        voice = b[index++];
                        seekBar.setProgress(voice);
                        treble = b[index++];
                        bass = b[index++];
                        src = b[index++];

                        // Sources 0 to 3 pick a name from the bgmusic_src array, and only the
                        // names AUX, FM, MP3 and AUX2 light a key.
                        if (src >= 0 && src <= 3) {
                            String[] srcList = getResources().getStringArray(R.array.bgmusic_src);
                            String name = srcList[src];

                            switch (name) {
                                case "AUX":
                                    setChoiceUI(btn_aux1);
                                    break;
                                case "FM":
                                    setChoiceUI(btn_fm);
                                    break;
                                case "MP3":
                                    setChoiceUI(btn_mp3);
                                    break;
                                case "AUX2":
                                    setChoiceUI(btn_aux2);
                                    break;
                            }
                        }

                        // The signed values -128, -126 and -127 are the bytes 0x80, 0x82 and 0x81,
                        // mapped straight to AUX1, MP3 and FM.
                        if (src == -128) {
                            setChoiceUI(btn_aux1);

                        } else if (src == -126) {
                            setChoiceUI(btn_mp3);
                        } else if (src == -127) {
                            setChoiceUI(btn_fm);
                        }
                        // With the marker at m, the data bytes end at m+8, so i becomes m+15 and
                        // the loop's i++ gives m+16.
                        i = index + 4 + 4 - 1;//++i
                    } else {
                        // skip the four data bytes that are only parsed when powered on
                        i = index + 4 + 4 + 4 - 1;//++i
                    }
                    continue;

                } else if (b[i] == (byte) 0xF2) {
                    int index = ++i;
                    byte type = b[index++];
                    byte len1 = b[index++];

                    index++;
                    if (len1 > 0) {
                        new String(b, index, len1 - 5, "gb2312");
                    }
                    // Masking with 0xFF reads the length as 0 to 255, and lengths below 5 add
                    // nothing to the jump.
                    index += Math.max((len1 & 0xFF) - 5, 0);
                    i = index + 1 - 1;// ++i
                    continue;
                } else if (b[i] == (byte) 0xF1) {

                    int index = i + 1;
                    byte type = b[index++];
                    byte len1 = b[index++];
                    int x = 1;

                    index += x;
                    if (len1 > 0) {
                        // A length longer than the remaining bytes is capped: with 20 bytes and
                        // the marker at 0, length 30 decodes bytes 4 to 18.
                        if (len1 > (b.length - i)) {
                            song = new String(b, index, b.length - i - 5, "gb2312");
                        } else {
                            song = new String(b, index, len1 - 5, "gb2312");
                        }


                        if (song != null) {

                            if (nowPlay) {
                                txtName.setText(song);
                            } else {
                                txtName.setText(song);
                            }
                        }
                    }
                    // The jump still uses the full length, so in the capped example i reaches 30
                    // and the walk ends.
                    index += Math.max((len1 & 0xFF) - 5, 0);
                    i = index + 1 - 1;// ++i
                    continue;
                } else if (b[i] == (byte) 0xB9) {
                    int index = ++i;
                    byte type = b[index++];
                    byte data1 = b[index++];
                    byte data2 = b[index++];
                    byte data3 = b[index++];
                    // Placed before the branches so the next marker is reached whichever event
                    // this is.
                    i = index - 1;// ++i
                    if (data1 == 3) {
                        isClose = false;
                        setChoiceUI(btn_open);
                        setBtnInitState(btn_close, true);

                    } else if (data1 == 4) {
                        isClose = true;
                        initUI(cmdList);
                        setChoiceUI(btn_close);
                        txtName.setText(R.string.power_off);
                    } else if (data1 == 5) {
                        src = data2;
                        System.out.println("src" + src);
                        if (src >= 0 && src <= 3) {
                            String[] srcList = getResources().getStringArray(R.array.bgmusic_src);
                            System.out.println("111111111srclist" + srcList[0]);
                            String name = srcList[src];

                            switch (name) {
                                case "AUX":

                                    setChoiceUI(btn_aux1);

                                    break;
                                case "FM":

                                    setChoiceUI(btn_fm);

                                    break;
                                case "MP3":

                                    setChoiceUI(btn_mp3);

                                    break;
                                case "AUX2":

                                    setChoiceUI(btn_aux2);

                                    break;
                            }
                        }

                        if (src == -128) {
                            setChoiceUI(btn_aux1);

                        } else if (src == -126) {
                            setChoiceUI(btn_mp3);
                        } else if (src == -127) {
                            setChoiceUI(btn_fm);
                        }
                    } else if (data1 == 7) {
                        int volume = 0;
                        // Volume is offset by 128: the byte 0x8A is 138, giving level 10.
                        volume = data2 & 0xFF;
                        volume -= 128;
                        seekBar.setProgress(volume);
                    }
                    continue;
                } else if (b[i] == (byte) 0xBD) {
                    i += 4;
                    continue;
                } else if (b[i] == (byte) 0xfb) {
                    int index = ++i;
                    byte type = b[index++];
                    byte len1 = b[index++];

                    index = index + 1;
                    index += Math.max((len1 & 0xFF) - 5, 0);

                    i = index;
                    continue;
                } else if (b[i] == (byte) 0xe9) {
                    int index = ++i;
                    byte type = b[index++];
                    byte state = b[index++];
                    byte cmd_value = b[index++];

                    if (state == 0x02) {
                        playState = cmd_value;
                        if (cmd_value == 0) {
                            nowPlay = true;
                            setChoiceUI(btn_play);
                            setBtnInitState(btn_pause, true);
                        } else if (cmd_value == 1) {
                            nowPlay = false;
                            setChoiceUI(btn_pause);
                            setBtnInitState(btn_play, true);
                        }

                    } else if (state == 0x04) {
                        muteState = cmd_value;

                        if (cmd_value == 0) {
                            setBtnInitState(btn_noSound, true);
                        } else if (cmd_value == 1) {
                            setChoiceUI(btn_noSound);
                        }

                    }
                    // index is m+4 here, so i becomes m+3 and the loop's i++ reaches the next
                    // marker.
                    i = index - 1;// i++
                    Log.d("BGMusicHomeActivity", "cmd:" + state);
                    continue;
                } else if (b[i] == (byte) 0xE5) {
                    return;
                } else if ((b[i] & 0xFF) >= 0xE0) {
                    if (nowPlay) {
                        txtName.setText(song);
                    } else {
                        txtName.setText(song);
                    }

                    byte len1 = b[i + 2];
                    if (len1 == 0) {
                        len1 = 5;
                    }
                    int index = i + (len1 & 0xFF);
                    i = index - 1;
                    continue;

                } else {
                    i += 4;
                    continue;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        theme = (TextView) findViewById(R.id.theme);
        press_back = (FrameLayout) findViewById(R.id.press_back);
        btn_confirm = (FrameLayout) findViewById(R.id.btn_confirm);
        btn_open = (Button) findViewById(R.id.btn_open);
        btn_close = (Button) findViewById(R.id.btn_close);
        btn_up = (Button) findViewById(R.id.btn_up_music);
        btn_next = (Button) findViewById(R.id.btn_next_music);
        btn_noSound = (Button) findViewById(R.id.btn_no_sound);
        btn_play = (Button) findViewById(R.id.btn_play);
        btn_pause = (Button) findViewById(R.id.btn_pause);
        btn_aux1 = (Button) findViewById(R.id.btn_aux1);
        btn_aux2 = (Button) findViewById(R.id.btn_aux2);
        btn_fm = (Button) findViewById(R.id.btn_fm);
        btn_mp3 = (Button) findViewById(R.id.btn_mp3);

        btn_clear = (Button) findViewById(R.id.clear_cmd);
        btn_import = (Button) findViewById(R.id.import_cmd);
        txtName = (TextView) findViewById(R.id.txt_music_name);
        seekBar = (DiscreteSeekBar) findViewById(R.id.seek_bar);
        llCmd = (LinearLayout) findViewById(R.id.ll_cmd);
    }

    /**
     * Arms the 8000 ms timeout that posts message 10, cancelling any earlier timer so only the
     * latest request is timed. The TimerTask runs on the timer's own thread, so it only posts to
     * mHandler and leaves UI work to the main thread.
     */
    public void addCallTimer() {
        removeCallTimer();
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 10;
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        }, 8000);
    }

    /**
     * Cancels and forgets the pending timer, and does nothing when none is set, so reply paths can
     * call it freely.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages removed, including a pending delayed query,
        // so none of them reach the destroyed page.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
