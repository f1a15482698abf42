/*
 * Activity that shows a projector-style infrared remote with a fixed set of buttons and lets the
 * user either learn each key through the gateway or send the learned key as a control command. On
 * creation it reads the device from the intent, shows a loading dialog, arms an 8-second timeout
 * and asks the gateway for the device's stored key list. Replies come back through mHandler, where
 * list pages are filtered by device id and merged with the built-in key table from BwIRKeyData;
 * each resulting command is attached as a tag to its button. Clicks read that tag back, and the
 * confirm action uploads the learned keys. The static cmdList and flags are shared with other
 * screens through getCmdList and the public fields.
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

@ContentView(R.layout.activity_irpj)
public class IRPJActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.btn_back)
    private ImageButton btnBack;
    @ViewInject(R.id.btn_menu)
    private ImageButton btnMenu;
    @ViewInject(R.id.btn_no_sound)
    private ImageButton btnNoSound;
    @ViewInject(R.id.btn_sound_down)
    private ImageButton btnSoundDown;
    @ViewInject(R.id.btn_sound_up)
    private ImageButton btnSoundUp;
    @ViewInject(R.id.btn_to_max)
    private ImageButton btnToMax;
    @ViewInject(R.id.btn_to_min)
    private ImageButton btnToMin;
    @ViewInject(R.id.turn_on)
    private ImageButton btnOn;
    @ViewInject(R.id.turn_off)
    private ImageButton btnOff;
    @ViewInject(R.id.btn_ok)
    private ImageButton btnOk;
    @ViewInject(R.id.btn_right)
    private ImageButton btnRight;
    @ViewInject(R.id.btn_left)
    private ImageButton btnLeft;
    @ViewInject(R.id.btn_up)
    private ImageButton btnUp;
    @ViewInject(R.id.btn_down)
    private ImageButton btnDown;
    @ViewInject(R.id.btn_more)
    private ImageButton btnMore;
    @ViewInject(R.id.btn_next_page)
    private Button btnDownPage;
    @ViewInject(R.id.btn_up_page)
    private Button btnUpPage;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.ll_study)
    private LinearLayout llStudy;
    @ViewInject(R.id.start_study)
    private Button startStudy;
    @ViewInject(R.id.stop_study)
    private Button stopStudy;

    /**
     * Static, so the list outlives this screen and is reachable through getCmdList; onCreate
     * clears it so a previously opened device's keys do not mix into this one.
     */
    private static List<DeviceModelCMDList> cmdList = new ArrayList<DeviceModelCMDList>();
    private DeviceMgmtService service;
    private IControlMgmtDao controlService = new ControlMgmtDao();
    private DeviceModel parent;
    private LoadingDialog dialog;
    private Timer mCallTimer;
    /**
     * True while learn mode is toggled on; then a button press asks the gateway to learn that key
     * instead of sending it.
     */
    private boolean isStudy = false;
    /**
     * Set once the key list is final, either by the last reply page or by the timeout fallback, so
     * a late timeout does not overwrite a list that already arrived.
     */
    private boolean cmdLoaded = false;
    /**
     * 是否处于编辑状态,true--编辑状态
     */
    public static boolean isEdit = false;
    /**
     * True when opened for plain control; the learn panel and confirm button are hidden and the
     * trailing "+" entry is never added.
     */
    public static boolean isControl = false;
    private DeviceModel model;

    /**
     * Dispatches gateway replies and the local timeout by msg.what: 0 is a page of the stored key
     * list, 1 the timeout posted by addCallTimer, 2 a learn result, 3 a save result and 200 a
     * control result; for 0, 2, 3 and 200, arg1 0 means success.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A control reply only closes the dialog and cancels the timeout; the button look
                // does not change either way.
                case 200:
                    if (msg.arg1 == 0) {
                        removeCallTimer();
                        dialog.dismiss();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;
                // arg2 equal to 1 marks the last page; earlier pages only accumulate matching
                // entries into cmdList.
                case 0:
                    int status = msg.arg1;
                    int msg_end = msg.arg2;
                    if (status == 0) {
                        List<DeviceModelCMDList> list = (List<DeviceModelCMDList>) msg.obj;
                        for (DeviceModelCMDList d : list) {
                            // Replies may include other devices' commands, so only entries whose
                            // device id equals this device's are kept.
                            if (d.getDeviceId() == (model.getDevice_id())) {
                                cmdList.add(d);
                            }
                        }
                        if (msg_end == 1) {
                            cmdLoaded = true;
                            dialog.dismiss();
                            removeCallTimer();
                            // The received list is cached in the local database before any
                            // defaults are merged in, so an empty reply is also stored as empty.
                            service.insertDeviceCmdInfo(db, cmdList);
                            // Nothing learned yet for this device: the whole default key table is
                            // used, stamped with this device id, so every button still gets a tag
                            // even though none are learned.
                            if (cmdList == null || cmdList.size() == 0) {
                                cmdList = BwIRKeyData.getIRPJKeyData();
                                for (DeviceModelCMDList tmp : cmdList) {
                                    tmp.setDeviceId(model.getDevice_id());
                                }
                                // Outside control mode a "+" entry with index 0 is appended;
                                // refreshGridLayout skips it for the buttons, and
                                // saveDeviceKeyInfo strips it before upload.
                                if (!isControl) {
                                    DeviceModelCMDList tmp = new DeviceModelCMDList();
                                    tmp.setDeviceId(model.getDevice_id());
                                    tmp.setName("+");
                                    tmp.setCmdIndex(0);
                                    cmdList.add(tmp);
                                }
                                refreshGridLayout(cmdList);
                                addClickListener();
                                return;
                            }
                            // A list whose last entry is already "+" is kept as it is and no
                            // buttons are refreshed; otherwise the received entries are folded
                            // into a fresh copy of the default table.
                            if (!cmdList.get(cmdList.size() - 1).getName().equals("+")) {
                                List<DeviceModelCMDList> defaultList = BwIRKeyData.getIRPJKeyData();
                                for (DeviceModelCMDList def : defaultList) {
                                    def.setDeviceId(model.getDevice_id());
                                }
                                for (int j = 0; j < cmdList.size(); j++) {
                                    DeviceModelCMDList cmd_1 = cmdList.get(j);
                                    // Indices 1 to 30 are fixed keys: the learned flag is copied
                                    // onto the default entry with the same index. For example,
                                    // received {index 3, learned} and {index 40} give the default
                                    // table with index 3 marked learned, plus the index-40 entry
                                    // appended at the end.
                                    if (cmd_1.getCmdIndex() > 0 && cmd_1.getCmdIndex() < 31) {
                                        for (int k = 0; k < defaultList.size(); k++) {
                                            DeviceModelCMDList cmd_2 = defaultList.get(k);
                                            cmd_2.setDeviceId(model.getDevice_id());
                                            if (cmd_1.getCmdIndex().equals(cmd_2.getCmdIndex())) {
                                                cmd_2.setIsstudy(cmd_1.getIsstudy());
                                            }
                                        }
                                    } else {
                                        // Entries outside 1 to 30 (custom keys) have no default
                                        // counterpart, so they are appended unchanged after the
                                        // default keys.
                                        defaultList.add(cmd_1);
                                    }
                                }
                                cmdList = defaultList;
                                if (!isControl) {
                                    DeviceModelCMDList tmp = new DeviceModelCMDList();
                                    tmp.setDeviceId(model.getDevice_id());
                                    tmp.setName("+");
                                    tmp.setCmdIndex(0);
                                    cmdList.add(tmp);
                                }
                                refreshGridLayout(cmdList);
                            }
                            // Listeners are attached only here or in the timeout path, so the
                            // buttons ignore taps until the key list has been settled.
                            addClickListener();
                        }
                    }
                    break;
                // Timeout: if the key list has not been loaded yet, it falls back to the
                // defaults, as if the gateway had no learned keys.
                case 1:
                    showToast(R.string.toast_operat_overtime);
                    dialog.dismiss();
                    if (!cmdLoaded) {
                        cmdLoaded = true;
                        cmdList = BwIRKeyData.getIRPJKeyData();
                        for (DeviceModelCMDList tmp : cmdList) {
                            tmp.setDeviceId(model.getDevice_id());
                        }
                        if (!isControl) {
                            DeviceModelCMDList tmp = new DeviceModelCMDList();
                            tmp.setDeviceId(model.getDevice_id());
                            tmp.setName("+");
                            tmp.setCmdIndex(0);
                            cmdList.add(tmp);
                        }
                        refreshGridLayout(cmdList);
                        addClickListener();
                    }
                    break;
                // A learn reply carries the learned command; the entry with the same device id and
                // index is marked learned and its button is redrawn in the learned style.
                case 2:
                    if (msg.arg1 == 0) {
                        DeviceModelCMDList cmd = (DeviceModelCMDList) msg.obj;
                        if (cmd != null) {
                            for (DeviceModelCMDList clist : cmdList) {
                                if (cmd.getDeviceId().equals(clist.getDeviceId())) {
                                    if (cmd.getCmdIndex().equals(clist.getCmdIndex())) {
                                        clist.setIsstudy(1);
                                        showToast(R.string.toast_study_success);
                                    }
                                }
                            }
                            // Marks the screen as edited so the confirm action uploads the keys
                            // instead of just closing.
                            isEdit = true;
                            refreshGridLayout(cmdList);
                        }
                    } else {
                        showToast(R.string.toast_study_failed);
                    }
                    removeCallTimer();
                    dialog.dismiss();
                    break;
                // On a successful save the returned list is cached locally before the screen
                // closes; on failure the screen stays open so the user can retry.
                case 3:
                    if (msg.arg1 == 0) {
                        List<DeviceModelCMDList> list = (List<DeviceModelCMDList>) msg.obj;
                        if (list != null && list.size() > 0) {
                            service.insertDeviceCmdInfo(db, list);
                        }
                        removeCallTimer();
                        dialog.dismiss();
                        finishActivity();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_save_failed);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Must run before initView sends the query, otherwise reply pages would be appended to a
        // stale list.
        cmdList.clear();
        try {
            initView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires all button clicks once the key list exists; the sixteen fixed keys share onClick,
     * which reads the command from the view tag.
     */
    private void addClickListener() {
        // Opens the extra-keys screen with the current list, the device and the learn flag, using
        // request code 706.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCurrentActivity, PJMoreKeyActivity.class);
                intent.putExtra("cmdList", (Serializable) cmdList);
                intent.putExtra("device", model);
                intent.putExtra("isStudy", isStudy);
                startActivityForResult(intent, 706);
            }
        });
        // Learn toggling only applies to IR parents; for other product types the button labels are
        // set in initView but a click changes nothing here.
        startStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Always leaves learn mode and restores the normal label, regardless of the current state.
        stopStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parent.getProduct_type().equals("IR")) {
                    startStudy.setText(R.string.ir_learn);
                    startStudy.setTextColor(getResources().getColor(R.color.white));
                    isStudy = false;
                }
            }
        });
        btnOn.setOnClickListener(this);
        btnOff.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnDownPage.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnUpPage.setOnClickListener(this);
        btnToMin.setOnClickListener(this);
        btnToMax.setOnClickListener(this);
        btnSoundDown.setOnClickListener(this);
        btnSoundUp.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnMenu.setOnClickListener(this);
        btnNoSound.setOnClickListener(this);
    }

    /**
     * Static accessor for the shared key list; recreates an empty list if the field was ever null
     * so callers never receive null.
     */
    public static List<DeviceModelCMDList> getCmdList() {
        if (cmdList == null) {
            cmdList = new ArrayList<DeviceModelCMDList>();
        }
        return cmdList;
    }

    /**
     * Reads the launch extras, sets up the header and learn panel, then starts the key-list query
     * guarded by the timeout and loading dialog.
     */
    private void initView() throws JSONException {
        isControl = getIntent().getBooleanExtra("isControl", false);
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        // In control mode the device comes from the parcelable RoomDeviceSort instead of the
        // "device" extra, and only its id and name are filled in.
        if (isControl) {
            llStudy.setVisibility(View.GONE);
            RoomDeviceSort mRDS = (RoomDeviceSort) getIntent().getParcelableExtra("deviceSort");
            theme.setText(mRDS.getDeviceSort());
            model = new DeviceModel();
            model.setDevice_id(mRDS.getDeviceId());
            model.setDevice_name(mRDS.getDeviceSort());
            confirm.setVisibility(View.GONE);
        } else {
            // The parent's product type picks the labels of the two learn-panel buttons: learn and
            // stop learning for "IR", clear and import for "Data Transport".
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
        // The timer is armed before the query so a missing reply still ends in the default-key
        // fallback of case 1.
        addCallTimer();
        dialog.show();
        service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, model.getDevice_id());
    }

    /**
     * 加载按键，有学习的显示深色，没有学习的显示浅色
     */
    private void refreshGridLayout(List<DeviceModelCMDList> list) {
        // Maps each command onto a button by its index; entries named "+" are forced to index 0
        // first, so they never match a button.
        for (DeviceModelCMDList cmd : list) {
            if (cmd.getName().equals("+")) {
                cmd.setCmdIndex(0);
            }
            // Only indices 1 to 30 are passed on; setButtonData has cases for 1 to 16, so 17 to 30
            // reach it but change no button.
            if (cmd.getCmdIndex() <= 30 && cmd.getCmdIndex() > 0) {
                setButtonData(cmd);
            }
        }
    }

    /**
     * 学习或控制指令
     */
    private void sendStudyOrControlCmd(DeviceModelCMDList cmd) {
        try {
            // Learn mode sends a learn request for this key whatever its current state; its result
            // arrives as what 2 in mHandler.
            if (isStudy) {
                dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();
                controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, cmd);
            } else {
                // Outside learn mode an unlearned key only shows a toast; a learned key is sent as
                // a JSON object with its name and index wrapped in a DeviceState for this device.
                if (cmd.getIsstudy() == 0) {
                    showToast(R.string.toast_button_no_study);
                } else if (cmd.getIsstudy() == 1) {
                    JSONObject obj = new JSONObject();
                    obj.put("name", cmd.getName());
                    obj.put("index", cmd.getCmdIndex());
                    DeviceState status = new DeviceState();
                    status.setDeviceStatus(obj);
                    status.setDeviceId(cmd.getDeviceId());
                    dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    addCallTimer();
                    controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, status);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the command as the button's tag and picks the learned or unlearned drawable from its
     * isstudy flag; index 1 is power on, 2 power off, and so on up to 16.
     */
    private void setButtonData(DeviceModelCMDList cmd) {
        switch (cmd.getCmdIndex()) {
            case 1:
                btnOn.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnOn.setBackgroundResource(R.drawable.on_selector);
                } else {
                    btnOn.setBackgroundResource(R.drawable.on_no_selector);
                }
                break;
            case 2:
                btnOff.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnOff.setBackgroundResource(R.drawable.off_selector);
                } else {
                    btnOff.setBackgroundResource(R.drawable.off_no_selector);
                }
                break;
            case 3:
                btnOk.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnOk.setBackgroundResource(R.drawable.ok_selector);
                } else {
                    btnOk.setBackgroundResource(R.drawable.ok_no_selector);
                }
                break;
            case 4:
                btnUp.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnUp.setBackgroundResource(R.drawable.up_selector);
                } else {
                    btnUp.setBackgroundResource(R.drawable.up_no_selector);
                }
                break;
            case 5:
                btnDown.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnDown.setBackgroundResource(R.drawable.down_selector);
                } else {
                    btnDown.setBackgroundResource(R.drawable.down_no_selector);
                }
                break;
            case 6:
                btnLeft.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnLeft.setBackgroundResource(R.drawable.left_selector);
                } else {
                    btnLeft.setBackgroundResource(R.drawable.left_no_selector);
                }
                break;
            case 7:
                btnRight.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnRight.setBackgroundResource(R.drawable.right_selector);
                } else {
                    btnRight.setBackgroundResource(R.drawable.right_no_selector);
                }
                break;
            // The two page buttons are text buttons, so besides the background their text colour
            // is switched between the normal and grey variants.
            case 8:
                btnUpPage.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnUpPage.setBackgroundResource(R.drawable.slc_btn_green_white);
                    btnUpPage.setTextColor(getResources().getColor(R.color.btn_text_color));
                } else {
                    btnUpPage.setBackgroundResource(R.drawable.slc_btn_green_gray);
                    btnUpPage.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
                }
                break;
            case 9:
                btnToMax.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnToMax.setBackgroundResource(R.drawable.max_selector);
                } else {
                    btnToMax.setBackgroundResource(R.drawable.max_no_selector);
                }
                break;
            case 10:
                btnDownPage.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnDownPage.setBackgroundResource(R.drawable.slc_btn_green_white);
                    btnDownPage.setTextColor(getResources().getColor(R.color.btn_text_color));
                } else {
                    btnDownPage.setBackgroundResource(R.drawable.slc_btn_green_gray);
                    btnDownPage.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
                }

                break;
            case 11:
                btnToMin.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnToMin.setBackgroundResource(R.drawable.min_selector);
                } else {
                    btnToMin.setBackgroundResource(R.drawable.min_no_selector);
                }
                break;
            case 12:
                btnSoundUp.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnSoundUp.setBackgroundResource(R.drawable.sound_up_selector);
                } else {
                    btnSoundUp.setBackgroundResource(R.drawable.sound_up_no_selector);
                }
                break;
            case 13:
                btnSoundDown.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnSoundDown.setBackgroundResource(R.drawable.sound_down_selector);
                } else {
                    btnSoundDown.setBackgroundResource(R.drawable.sound_down_no_selector);
                }
                break;
            case 14:
                btnBack.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnBack.setBackgroundResource(R.drawable.back_selector);
                } else {
                    btnBack.setBackgroundResource(R.drawable.back_no_selector);
                }
                break;
            case 15:
                btnNoSound.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnNoSound.setBackgroundResource(R.drawable.no_sound_selector);
                } else {
                    btnNoSound.setBackgroundResource(R.drawable.no_sound_no_selector);
                }
                break;
            case 16:
                btnMenu.setTag(cmd);
                if (cmd.getIsstudy() == 1) {
                    btnMenu.setBackgroundResource(R.drawable.menu_selector);
                } else {
                    btnMenu.setBackgroundResource(R.drawable.menu_no_selector);
                }
                break;
        }
    }

    /**
     * Handles the header back and confirm views, which are bound by the injection framework rather
     * than by addClickListener.
     */
    @Event(value = {R.id.press_back, R.id.btn_confirm})
    private void click(View v) throws JSONException {
        switch (v.getId()) {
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

    @Override
    public void onClick(View v) {
        // Buttons whose index never appeared in the list have no tag and are ignored.
        DeviceModelCMDList cmd = (DeviceModelCMDList) v.getTag();
        if (cmd != null) {
            sendStudyOrControlCmd(cmd);
        }
    }

    /**
     * 编辑过时提交已学习的按键，否则直接关闭
     */
    private void saveDeviceKeyInfo() throws JSONException {
        // Without edits the screen simply closes; otherwise it builds the upload list and sends
        // it, and the reply is handled as what 3.
        List<DeviceModelCMDList> list = new ArrayList<DeviceModelCMDList>();
        if (isEdit) {
            for (int i = 0; i < cmdList.size(); i++) {
                DeviceModelCMDList tmp = cmdList.get(i);
                // Removing from cmdList while walking it by index needs the i-- so the element
                // that slides into position i is not skipped.
                if (tmp.getName().equals("+") || tmp.getCmdIndex() == 0) {
                    cmdList.remove(tmp);
                    i--;
                } else if (tmp.getCmdIndex() <= 30 && tmp.getCmdIndex() > 0) {
                    if (tmp.getIsstudy() == 1) {
                        list.add(tmp);
                    }
                } else {
                    list.add(tmp);
                }
            }
            dialog = new LoadingDialog(this, R.layout.view_tips_loading);
            addCallTimer();
            service.cmd_gateway_device_edit_ir_data_transport(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, model, list);
        } else {
            finishActivity();
        }
    }

    /**
     * Posts what 1 to mHandler once after 8 seconds unless removeCallTimer cancels it first; each
     * call stores a new Timer in mCallTimer.
     */
    public void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                // The task runs on the timer thread and mHandler is cleared in onDestroy, so the
                // null check keeps a late timeout from posting after the screen is gone.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000L);
    }

    /**
     * Cancels the pending timeout and clears the field so a second call does nothing.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages dropped before the handler is cleared, so no
        // reply or timeout touches views of the finished screen.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
