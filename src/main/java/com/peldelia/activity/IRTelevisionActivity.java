/*
 * Runs a TV remote screen whose keys are bound to command entries fetched from a gateway. onCreate
 * reads the intent to choose control mode or edit/learn mode, shows a loading dialog, arms an
 * 8-second timeout and sends a command query for the device. mHandler takes the replies by message
 * code: 0 for query parts, 2 for a learn result, 3 for a save result, 200 for a control reply and
 * 1 for the timeout. Query parts are gathered into the static cmdList, merged with the default key
 * data and copied into data, and refreshGridLayout then tags each button with its entry. A key
 * press learns a code when isStudy is set and sends a control command otherwise, and confirm saves
 * the learned keys when isEdit is set.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.io.Serializable;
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
 * 描述：电视红外页面
 */
@ContentView(R.layout.activity_irtelevision)
public class IRTelevisionActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.ll_study)
    private LinearLayout llStudy;
    @ViewInject(R.id.start_study)
    private Button startStudy;
    @ViewInject(R.id.stop_study)
    private Button stopStudy;

    /**
     * Each remote key below receives its DeviceModelCMDList as a view tag in setButtonData; a key
     * that never got a tag ignores clicks in onClick.
     */
    @ViewInject(R.id.btn_back)
    private ImageButton btnBack;
    @ViewInject(R.id.btn_ch_down)
    private ImageButton btnChDown;
    @ViewInject(R.id.btn_ch_up)
    private ImageButton btnChUp;
    @ViewInject(R.id.btn_down)
    private ImageButton btnDown;
    @ViewInject(R.id.btn_home)
    private ImageButton btnHome;
    @ViewInject(R.id.btn_info)
    private Button btnInfo;
    @ViewInject(R.id.btn_left)
    private ImageButton btnLeft;
    @ViewInject(R.id.btn_menu)
    private ImageButton btnMenu;
    @ViewInject(R.id.btn_more)
    private ImageButton btnMore;
    @ViewInject(R.id.btn_no_sound)
    private ImageButton btnNoSound;
    @ViewInject(R.id.btn_number)
    private ImageButton btnNumber;
    @ViewInject(R.id.btn_object)
    private ImageButton btnObject;
    @ViewInject(R.id.btn_ok)
    private ImageButton btnOk;
    @ViewInject(R.id.btn_power)
    private ImageButton btnPower;
    @ViewInject(R.id.btn_right)
    private ImageButton btnRight;
    @ViewInject(R.id.btn_sound_down)
    private ImageButton btnSoundDown;
    @ViewInject(R.id.btn_sound_up)
    private ImageButton btnSoundUp;
    @ViewInject(R.id.btn_up)
    private ImageButton btnUp;

    /**
     * Gives the product type that picks the learn-row labels; it is read in edit mode and by the
     * learn buttons, whose row is hidden in control mode.
     */
    private DeviceModel parent;
    /**
     * In control mode this is rebuilt from the deviceSort extra with only an id and a name, and
     * that id is used for the query and for every default entry.
     */
    private DeviceModel model;
    /**
     * Working copy that refreshGridLayout binds to buttons; it is filled only through
     * clearAndAddAll, after a query or learn reply.
     */
    private List<DeviceModelCMDList> data = new ArrayList<DeviceModelCMDList>();
    private LoadingDialog dialog;
    private DeviceMgmtService service;
    /**
     * Static, so it is shared by every instance and read by the sub-screens through getCmdList;
     * onCreate clears it so each new screen starts empty. After clearAndAddAll, data and this list
     * hold the same entry objects, so a change made through one shows in the other.
     */
    private static List<DeviceModelCMDList> cmdList = new ArrayList<DeviceModelCMDList>();
    /**
     * Set true by a successful learn reply (what 2); the confirm button sends a save only while it
     * is true.
     */
    public static boolean isEdit = false;
    /**
     * Copied from the intent; when true the learn row and the confirm button are hidden, and no
     * "+" entry is added to the key lists.
     */
    public static boolean isControl = false;
    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Toggled by the start button; while true a key press sends a learn request instead of a
     * control command, and the value is passed on to the number and more screens.
     */
    private boolean isStudy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before init, which sets texts and visibility on the injected views.
        x.view().inject(this);
        // Clears whatever a previous instance left in the shared static list, so replies for this
        // device are not mixed with old entries.
        cmdList.clear();
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Listeners are attached after init, so parent and model are already set when a click
        // reads them.
        addClickListener();
    }

    /**
     * Gives other screens the shared list and creates an empty list if the field was ever null, so
     * callers never get null.
     */
    public static List<DeviceModelCMDList> getCmdList() {
        if (cmdList == null) {
            cmdList = new ArrayList<DeviceModelCMDList>();
        }
        return cmdList;
    }

    private void init() throws JSONException {
        // Control mode takes its device from the parcelable deviceSort extra; edit mode takes the
        // serializable device and parent extras.
        isControl = getIntent().getBooleanExtra("isControl", false);
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        if (isControl) {
            llStudy.setVisibility(View.GONE);
            RoomDeviceSort deviceSort = getIntent().getParcelableExtra("deviceSort");
            theme.setText(deviceSort.getDeviceSort());
            model = new DeviceModel();
            model.setDevice_id(deviceSort.getDeviceId());
            model.setDevice_name(deviceSort.getDeviceSort());
            confirm.setVisibility(View.GONE);
        } else {
            // Only the IR and Data Transport product types relabel the two learn buttons; any
            // other type keeps the labels from the layout.
            if (parent.getProduct_type().equals("IR")) {
                startStudy.setText(R.string.ir_learn);
                stopStudy.setText(R.string.stop_ir_learn);
            } else if (parent.getProduct_type().equals("Data Transport")) {
                startStudy.setText(R.string.clear_cmd);
                stopStudy.setText(R.string.import_cmd);
            }
            theme.setText(model.getDevice_name());
        }
        service = new DeviceMgmtService();
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("查询中....");
        // The timer is armed before the query, so a gateway that never answers still ends in the
        // timeout branch of mHandler, which closes the dialog.
        addCallTimer();
        dialog.show();
        service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken,
                model.getDevice_id());
        // Buttons are bound from data, which only the handler fills, so keys get their commands
        // once the query reply has been merged.
        refreshGridLayout();
    }

    private void addClickListener() {
        btnNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The whole shared cmdList goes to the number-key screen, together with the device
                // and the current learn flag; 606 is the request code.
                Intent intent = new Intent(BaseActivity.mCurrentActivity, TVNumberKeyActivity.class);
                intent.putExtra("cmdList", (Serializable) cmdList);
                intent.putExtra("device", model);
                intent.putExtra("isStudy", isStudy);
                startActivityForResult(intent, 606);
            }
        });

        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same hand-off as the number screen, but for the extra keys, with request code
                // 607.
                Intent intent = new Intent(BaseActivity.mCurrentActivity, TVMoreKeyActivity.class);
                intent.putExtra("cmdList", (Serializable) cmdList);
                intent.putExtra("device", model);
                intent.putExtra("isStudy", isStudy);
                startActivityForResult(intent, 607);
            }
        });

        // The click toggles learn mode only for IR parents, switching the label and text colour
        // between idle and learning; for Data Transport it does nothing here.
        startStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (parent.getProduct_type().equals("IR")) {
                    if (isStudy) {
                        startStudy.setText(R.string.ir_learn);
                        startStudy.setTextColor(getResources().getColor(R.color.white));
                        isStudy = false;
                    } else {
                        startStudy.setText(R.string.ir_learning);
                        startStudy.setTextColor(getResources().getColor(R.color.red));
                        isStudy = true;
                    }
                }
            }
        });

        // Forces learn mode off and restores the idle label and white text, whatever the current
        // state.
        stopStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (parent.getProduct_type().equals("IR")) {
                    startStudy.setText(R.string.ir_learn);
                    startStudy.setTextColor(getResources().getColor(R.color.white));
                    isStudy = false;
                }
            }
        });

        // All sixteen remote keys share the activity's onClick, which picks a key by view id.
        btnHome.setOnClickListener(this);
        btnPower.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnChUp.setOnClickListener(this);
        btnChDown.setOnClickListener(this);
        btnSoundUp.setOnClickListener(this);
        btnSoundDown.setOnClickListener(this);
        btnObject.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnInfo.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnNoSound.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case reads the entry stored as the button's tag; a null tag means the query gave no
        // entry with that name, and the press is ignored.
        switch (v.getId()) {
        case R.id.btn_back:
            DeviceModelCMDList clickBack = (DeviceModelCMDList) btnBack.getTag();
            if (clickBack != null)
                sendStudyOrControlCmd(clickBack);
            break;
        case R.id.btn_ch_down:
            DeviceModelCMDList clickChDown = (DeviceModelCMDList) btnChDown.getTag();
            if (clickChDown != null)
                sendStudyOrControlCmd(clickChDown);
            break;
        case R.id.btn_ch_up:
            DeviceModelCMDList clickChUp = (DeviceModelCMDList) btnChUp.getTag();
            if (clickChUp != null)
                sendStudyOrControlCmd(clickChUp);
            break;
        case R.id.btn_down:
            DeviceModelCMDList clickDown = (DeviceModelCMDList) btnDown.getTag();
            if (clickDown != null)
                sendStudyOrControlCmd(clickDown);
            break;
        case R.id.btn_home:
            DeviceModelCMDList clickHome = (DeviceModelCMDList) btnHome.getTag();
            if (clickHome != null)
                sendStudyOrControlCmd(clickHome);
            break;
        case R.id.btn_info:
            DeviceModelCMDList clickInfo = (DeviceModelCMDList) btnInfo.getTag();
            if (clickInfo != null)
                sendStudyOrControlCmd(clickInfo);
            break;
        case R.id.btn_left:
            DeviceModelCMDList clickLeft = (DeviceModelCMDList) btnLeft.getTag();
            if (clickLeft != null)
                sendStudyOrControlCmd(clickLeft);
            break;
        case R.id.btn_menu:
            DeviceModelCMDList clickMenu = (DeviceModelCMDList) btnMenu.getTag();
            if (clickMenu != null)
                sendStudyOrControlCmd(clickMenu);
            break;
        case R.id.btn_no_sound:
            DeviceModelCMDList clickNoSound = (DeviceModelCMDList) btnNoSound.getTag();
            if (clickNoSound != null)
                sendStudyOrControlCmd(clickNoSound);
            break;
        case R.id.btn_object:
            DeviceModelCMDList clickObject = (DeviceModelCMDList) btnObject.getTag();
            if (clickObject != null)
                sendStudyOrControlCmd(clickObject);
            break;
        case R.id.btn_ok:
            DeviceModelCMDList clickOk = (DeviceModelCMDList) btnOk.getTag();
            if (clickOk != null)
                sendStudyOrControlCmd(clickOk);
            break;
        case R.id.btn_power:
            DeviceModelCMDList clickPower = (DeviceModelCMDList) btnPower.getTag();
            if (clickPower != null)
                sendStudyOrControlCmd(clickPower);
            break;
        case R.id.btn_right:
            DeviceModelCMDList clickRight = (DeviceModelCMDList) btnRight.getTag();
            if (clickRight != null)
                sendStudyOrControlCmd(clickRight);
            break;
        case R.id.btn_sound_down:
            DeviceModelCMDList clickSoundDown = (DeviceModelCMDList) btnSoundDown.getTag();
            if (clickSoundDown != null)
                sendStudyOrControlCmd(clickSoundDown);
            break;
        case R.id.btn_sound_up:
            DeviceModelCMDList clickSoundUp = (DeviceModelCMDList) btnSoundUp.getTag();
            if (clickSoundUp != null)
                sendStudyOrControlCmd(clickSoundUp);
            break;
        case R.id.btn_up:
            DeviceModelCMDList clickUp = (DeviceModelCMDList) btnUp.getTag();
            if (clickUp != null)
                sendStudyOrControlCmd(clickUp);
            break;
        default:
            break;
        }
    }

    /**
     * Learn mode shows a dialog and sends a learn request for the entry; no timer is armed on this
     * path, and the learn reply (what 2) dismisses the dialog. Control mode sends the entry only
     * if it has been learned.
     */
    private void sendStudyOrControlCmd(DeviceModelCMDList cmd) {
        try {
            if (isStudy) {
                dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();
                controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, cmd);
            } else {
                // isstudy 0 means the key has no learned code, so only a toast is shown; any value
                // other than 0 or 1 does nothing.
                if (cmd.getIsstudy() == 0) {
                    showToast(R.string.toast_button_no_study);
                } else if (cmd.getIsstudy() == 1) {
                    // The control payload names the key and its index, for example {"name": <key
                    // name>, "index": 7} for an entry with cmdIndex 7, wrapped in a DeviceState
                    // for the entry's device.
                    JSONObject deviceStatus = new JSONObject();
                    deviceStatus.put("name", cmd.getName());
                    deviceStatus.put("index", cmd.getCmdIndex());
                    DeviceState deviceControl = new DeviceState();
                    deviceControl.setDeviceStatus(deviceStatus);
                    deviceControl.setDeviceId(cmd.getDeviceId());

                    dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    // A control request that gets no 200 reply ends in the timeout branch, which
                    // keeps a filled cmdList as it is.
                    addCallTimer();
                    controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken,
                            deviceControl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新九宫格按键
     */
    private void refreshGridLayout() {
        // Indices 1 to 35 are grid keys; entries outside that range, including the "+" entry, are
        // not bound here.
        for (int i = 0; i < data.size(); i++) {
            DeviceModelCMDList cmd = data.get(i);
            if (cmd.getName().equals("+")) {
                // Forces the "+" entry to index 0 so the range check below skips it; this changes
                // the shared entry object, so cmdList sees the change too.
                cmd.setCmdIndex(0);
            }
            if (cmd.getCmdIndex() <= 35 && cmd.getCmdIndex() > 0) {
                setButtonData(cmd);
            }
        }
    }

    /**
     * Chooses the button by the entry's name, stores the entry as its tag and picks the normal
     * background when isstudy is 1 and the greyed one for any other value. Names with no case,
     * such as number keys in the 1 to 35 range, are skipped.
     */
    private void setButtonData(DeviceModelCMDList cmd) {
        switch (cmd.getName()) {
        case "主页":
            btnHome.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnHome.setBackgroundResource(R.drawable.home_selector);
            } else {
                btnHome.setBackgroundResource(R.drawable.home_no_selector);
            }
            break;
        case "电源":
            btnPower.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnPower.setBackgroundResource(R.drawable.power_selector);
            } else {
                btnPower.setBackgroundResource(R.drawable.power_no_selector);
            }
            break;
        case "OK":
            btnOk.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnOk.setBackgroundResource(R.drawable.ok_selector);
            } else {
                btnOk.setBackgroundResource(R.drawable.ok_no_selector);
            }
            break;
        case "上":
            btnUp.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnUp.setBackgroundResource(R.drawable.up_selector);
            } else {
                btnUp.setBackgroundResource(R.drawable.up_no_selector);
            }
            break;
        case "下":
            btnDown.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnDown.setBackgroundResource(R.drawable.down_selector);
            } else {
                btnDown.setBackgroundResource(R.drawable.down_no_selector);
            }
            break;
        case "左":
            btnLeft.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnLeft.setBackgroundResource(R.drawable.left_selector);
            } else {
                btnLeft.setBackgroundResource(R.drawable.left_no_selector);
            }
            break;
        case "右":
            btnRight.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnRight.setBackgroundResource(R.drawable.right_selector);
            } else {
                btnRight.setBackgroundResource(R.drawable.right_no_selector);
            }
            break;
        case "频道+":
            btnChUp.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnChUp.setBackgroundResource(R.drawable.ch_up_selector);
            } else {
                btnChUp.setBackgroundResource(R.drawable.ch_up_no_selector);
            }
            break;
        case "频道-":
            btnChDown.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnChDown.setBackgroundResource(R.drawable.ch_down_selector);
            } else {
                btnChDown.setBackgroundResource(R.drawable.ch_down_no_selector);
            }
            break;
        case "音量+":
            btnSoundUp.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnSoundUp.setBackgroundResource(R.drawable.sound_up_selector);
            } else {
                btnSoundUp.setBackgroundResource(R.drawable.sound_up_no_selector);
            }
            break;
        case "音量-":
            btnSoundDown.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnSoundDown.setBackgroundResource(R.drawable.sound_down_selector);
            } else {
                btnSoundDown.setBackgroundResource(R.drawable.sound_down_no_selector);
            }
            break;
        case "输出":
            btnObject.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnObject.setBackgroundResource(R.drawable.object_selector);
            } else {
                btnObject.setBackgroundResource(R.drawable.object_no_selector);
            }
            break;
        case "返回":
            btnBack.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnBack.setBackgroundResource(R.drawable.back_selector);
            } else {
                btnBack.setBackgroundResource(R.drawable.back_no_selector);
            }
            break;
        case "静音":
            btnNoSound.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnNoSound.setBackgroundResource(R.drawable.no_sound_selector);
            } else {
                btnNoSound.setBackgroundResource(R.drawable.no_sound_no_selector);
            }
            break;
        case "信息":
            btnInfo.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                // The info key is a text Button, so besides its background its text colour also
                // shows whether it has been learned.
                btnInfo.setBackgroundResource(R.drawable.slc_btn_green_white);
                btnInfo.setTextColor(getResources().getColor(R.color.btn_text_color));
            } else {
                btnInfo.setBackgroundResource(R.drawable.slc_btn_green_gray);
                btnInfo.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
            }
            break;
        case "菜单":
            btnMenu.setTag(cmd);
            if (cmd.getIsstudy() == 1) {
                btnMenu.setBackgroundResource(R.drawable.menu_selector);
            } else {
                btnMenu.setBackgroundResource(R.drawable.menu_no_selector);
            }
            break;
        default:
            break;
        }
    }

    /**
     * xUtils binds this method to the back and confirm views through the annotation, and no
     * setOnClickListener call is needed for them.
     */
    @Event(value = { R.id.press_back, R.id.btn_confirm })
    private void onClicks(View view) throws JSONException {
        switch (view.getId()) {
        case R.id.press_back:
            finishActivity();
            break;
        case R.id.btn_confirm:
            saveDeviceKeyInfo();
            break;
        default:
            break;
        }

    }

    /**
     * Cuts cmdList down in place and collects what is saved. Grid keys (1 to 35) are kept only
     * when learned, and every other index is kept. Example: entries with index 3 (learned), 4 (not
     * learned), 40 and a "+" entry at 0 give a studyList of 3 and 40, and the "+" entry is removed
     * from cmdList.
     */
    private void saveDeviceKeyInfo() throws JSONException {
        List<DeviceModelCMDList> studyList = new ArrayList<>();
        if (isEdit) {
            for (int i = 0; i < cmdList.size(); i++) {
                DeviceModelCMDList cmd = cmdList.get(i);
                if (cmd.getName().equals("+") || cmd.getCmdIndex() == 0) {
                    cmdList.remove(cmd);
                    // Stepping i back after a remove keeps the loop from skipping the entry that
                    // shifted into slot i.
                    i--;
                } else {
                    if (cmd.getCmdIndex() < 36 && cmd.getCmdIndex() > 0) {
                        if (cmd.getIsstudy() == 1) {
                            studyList.add(cmd);
                        }
                    } else {
                        studyList.add(cmd);
                    }
                }
            }
            dialog = new LoadingDialog(this, R.layout.view_tips_loading);
            dialog.setMessage("保存中...");
            // The save result comes back as what 3, and the timer covers a gateway that never
            // answers.
            addCallTimer();
            service.cmd_gateway_device_edit_ir_data_transport(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                    gwToken, model, studyList);
        } else {
            // With no learned change the screen closes without a save request.
            finishActivity();
        }
    }

    /**
     * Holds the most recently armed timeout; removeCallTimer cancels this one and clears the
     * field.
     */
    private Timer mCallTimer;

    /**
     * 功能：添加超时处理(8s)
     */
    public void addCallTimer() {
        // A Timer runs its task on a background thread, so the task only posts what 1 to mHandler,
        // which then does the UI work on the thread it was created on.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                // onDestroy sets mHandler to null, and this check then keeps a late timer from
                // posting.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    /**
     * 功能：取消超时处理
     */
    public void removeCallTimer() {
        // The null check lets this be called many times, for example from both a reply and
        // onDestroy.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }

    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that built the
     * activity. Its codes are: 1 timeout, 200 control reply, 0 query part, 2 learn reply, 3 save
     * reply.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                showToast(R.string.toast_response_overtime);
                // A timeout closes the dialog without cancelling the timer field, because the
                // timer has already fired.
                dialog.dismiss();
                // On timeout, an empty cmdList is replaced by the default keys plus "+" outside
                // control mode. The on-screen buttons are not refreshed here; the new list reaches
                // the sub-screens through getCmdList.
                if (cmdList.isEmpty()) {
                    cmdList = BwIRKeyData.getIRTvKeyData();
                    for (DeviceModelCMDList cmd : cmdList) {
                        cmd.setDeviceId(model.getDevice_id());
                    }
                    if (!isControl) {
                        DeviceModelCMDList addBtn = new DeviceModelCMDList();
                        addBtn.setDeviceId(model.getDevice_id());
                        addBtn.setName("+");
                        addBtn.setCmdIndex(0);
                        cmdList.add(addBtn);
                    }
                }
                break;
            case 200:
                // arg1 0 is a successful control reply; both branches stop the timeout and close
                // the dialog, and a failure also shows a toast.
                if (msg.arg1 == 0) {
                    removeCallTimer();
                    dialog.dismiss();
                } else {
                    removeCallTimer();
                    dialog.dismiss();
                    showToast(R.string.toast_control_failed);
                }
                break;
            case 0:
                int current = msg.arg1;
                int total = msg.arg2;
                // For a query, arg1 is the status (0 is success) and arg2 the end flag. Every
                // successful part is added, and the list is finished when the end flag is 1.
                if (current == 0) {
                    List<DeviceModelCMDList> list = (List<DeviceModelCMDList>) msg.obj;
                    for (DeviceModelCMDList cmd : list) {
                        // Entries from the reply that belong to another device are dropped.
                        if (cmd.getDeviceId().intValue() == model.getDevice_id()) {
                            cmdList.add(cmd);
                        }
                    }
                    if (total == 1) {
                        dialog.dismiss();
                        removeCallTimer();
                        // The received entries are stored before any defaults are added, so the
                        // defaults and the "+" entry are not saved here.
                        service.insertDeviceCmdInfo(db, cmdList);
                        // An empty reply falls back to the full default key set for this device,
                        // plus "+" when not in control mode, and this list is bound to the grid.
                        if (cmdList == null || cmdList.size() == 0) {
                            cmdList = BwIRKeyData.getIRTvKeyData();
                            for (DeviceModelCMDList cmd : cmdList) {
                                cmd.setDeviceId(model.getDevice_id());
                            }
                            if (!isControl) {
                                DeviceModelCMDList addBtn = new DeviceModelCMDList();
                                addBtn.setDeviceId(model.getDevice_id());
                                addBtn.setName("+");
                                addBtn.setCmdIndex(0);
                                cmdList.add(addBtn);
                            }
                            clearAndAddAll(cmdList);
                            refreshGridLayout();
                        } else {
                            if (!cmdList.get(cmdList.size() - 1).getName().equals("+")) {
                                // 增加按钮不是最后一个
                                List<DeviceModelCMDList> newList = BwIRKeyData.getIRTvKeyData();
                                for (int i = 0; i < cmdList.size(); i++) {
                                    DeviceModelCMDList data = cmdList.get(i);
                                    if (data.getCmdIndex() <= 35 && data.getCmdIndex() > 0) {
                                        for (int j = 0; j < newList.size(); j++) {
                                            DeviceModelCMDList cmd = newList.get(j);
                                            cmd.setDeviceId(model.getDevice_id());
                                            // cmdIndex values are compared with equals, which
                                            // matches on value rather than on object identity.
                                            if (data.getCmdIndex().equals(cmd.getCmdIndex())) {
                                                cmd.setIsstudy(data.getIsstudy());
                                            }
                                        }
                                    } else {
                                        newList.add(data);
                                    }
                                }
                                cmdList = newList;
                                if (!isControl) {
                                    DeviceModelCMDList addBtn = new DeviceModelCMDList();
                                    addBtn.setDeviceId(model.getDevice_id());
                                    addBtn.setName("+");
                                    addBtn.setCmdIndex(0);
                                    cmdList.add(addBtn);
                                }
                                clearAndAddAll(cmdList);
                                refreshGridLayout();
                            }
                        }
                    }
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    // A successful learn reply marks each entry with the same device id and index
                    // as learned, sets isEdit so confirm will save, and rebinds the grid so the
                    // key takes its normal background.
                    DeviceModelCMDList cmd = (DeviceModelCMDList) msg.obj;
                    if (cmd != null) {
                        for (DeviceModelCMDList model : cmdList) {
                            if (cmd.getDeviceId().equals(model.getDeviceId())
                                    && cmd.getCmdIndex().equals(model.getCmdIndex())) {
                                model.setIsstudy(1);
                                showToast(R.string.toast_study_success);
                            }
                        }
                        IRTelevisionActivity.isEdit = true;
                        clearAndAddAll(cmdList);
                        refreshGridLayout();
                    }
                } else {
                    showToast(R.string.toast_study_failed);
                }
                // Both the success and the failure branch reach this point, so a learn reply in
                // any case stops the timer and closes the dialog.
                removeCallTimer();
                dialog.dismiss();
                break;
            case 3:
                if (msg.arg1 == 0) {
                    // A successful save stores the returned entries, if there are any, and closes
                    // the screen. On failure the timer is stopped and the screen stays open.
                    List<DeviceModelCMDList> cmds = (List<DeviceModelCMDList>) msg.obj;
                    if (cmds != null && cmds.size() > 0) {
                        service.insertDeviceCmdInfo(db, cmds);
                    }
                    removeCallTimer();
                    dialog.dismiss();
                    finishActivity();
                } else {
                    removeCallTimer();
                    showToast(R.string.toast_save_failed);
                }
                break;
            }
            // After the switch the message is passed on to Handler's own handleMessage.
            super.handleMessage(msg);
        }
    };

    /**
     * 功能：添加到所有List
     */
    public void addAll(List<DeviceModelCMDList> list) {
        // A null list is ignored, so data stays as it is.
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * 功能：清除所有list
     */
    public void clear() {
        this.data.clear();
    }

    /**
     * 功能：清除所有并且添加到所有list
     */
    public void clearAndAddAll(List<DeviceModelCMDList> list) {
        // Replaces data with the given entries; the entry objects are shared, not copied.
        clear();
        addAll(list);
    };

    @Override
    protected void onDestroy() {
        // Cancels the pending timeout, drops queued messages and nulls mHandler, so the timer
        // task's null check stops any later post to this activity.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        // Swaps in an empty layout before the base class finishes tearing down the activity.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

}
