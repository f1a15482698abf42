/*
 * Shows a grid of television remote keys built from the command list returned by
 * IRTelevisionActivity.getCmdList(), and sends a learn or control request when a key is pressed.
 * init reads the device and learn flag from the intent, then refreshListData rebuilds the grid in
 * two passes: first keys with command index 17 to 23, then keys with index 0 or above 35,
 * including a "+" entry that opens the add dialog. The add, rename and delete dialogs change that
 * list directly, redraw the grid and set IRTelevisionActivity.isEdit. Each request shows a
 * LoadingDialog and starts an 8-second Timer, and mHandler closes the dialog on timeout (what 1),
 * on a learn result (what 2) or on a control result (what 200).
 */
package com.peldelia.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.IRIndexUtil;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tvmore_key)
public class TVMoreKeyActivity extends BaseActivity {

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;

    /**
     * Filled in init from the "device" extra; supplies the title text and the device id and
     * product type given to newly added keys.
     */
    private DeviceModel model;
    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Entries of this list are added, renamed and removed here without any local copy being made,
     * and every grid refresh is drawn from it.
     */
    private List<DeviceModelCMDList> cmdList;
    /**
     * Holds only the most recently shown loading dialog; the handler dismisses whichever one this
     * field points to when a reply or timeout arrives.
     */
    private LoadingDialog dialog;
    /**
     * Read once in init; when true, a key press sends a learn request instead of a control
     * request.
     */
    private boolean isStudy = false;//是否为学习
    // 定时器
    private Timer mCallTimer;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event click handler; it must run before init,
        // which writes to theme and gridLayout.
        x.view().inject(this);
        init();
    }

    private void init() {
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        isStudy = getIntent().getBooleanExtra("isStudy", false);
        cmdList = IRTelevisionActivity.getCmdList();
        // With no command list the title stays unset and the grid stays empty.
        if (cmdList != null) {
            theme.setText(model.getDevice_name());
            refreshListData(cmdList);
        }
    }

    //刷新列表
    private void refreshListData(List<DeviceModelCMDList> data) {
        // Clears the buttons of the previous pass so each refresh rebuilds the whole grid; without
        // it every edit would append a second copy of every key.
        gridLayout.removeAllViewsInLayout();
        for (final DeviceModelCMDList cmd : data) {
            // 多功能区功能键CMDIndex在17到23之间
            if (cmd.getCmdIndex() > 16 && cmd.getCmdIndex() < 24) {
                // Each key gets its own inflated item; the Button inside carries its command as
                // the view tag, which later handlers read back.
                LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                final Button item_btn = (Button) item.findViewById(R.id.btn_key);
                item_btn.setTag(cmd); // 关联
                setItemBgInfo(item_btn);
                gridLayout.addView(item);

                if (item_btn.getTag().equals(cmd)) {
                    item_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the command captured for this button; these function-area keys
                            // get no long-click handler, so they cannot be renamed or deleted
                            // here.
                            sendStudyOrControlCmd(cmd);
                        }
                    });
                }
            }
        }
        // A second pass over the same list places these keys after the function-area keys; for
        // indices 40, 18, 0 the grid order is 18, then 40, then 0.
        for (final DeviceModelCMDList cmd : data) {
            // CMDIndex为0或大于35的按键
            if (cmd.getCmdIndex() == 0 || cmd.getCmdIndex() > 35) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                final Button item_btn = (Button) item.findViewById(R.id.btn_key);
                item_btn.setTag(cmd); // 关联
                item_btn.setText(cmd.getName());
                // The "+" entry is always drawn in the learned style, whatever its isstudy value.
                if (cmd.getName().equals("+")) {
                    item_btn.setBackgroundResource(R.mipmap.btn_key);
                    item_btn.setTextColor(getResources().getColor(R.color.app_green));
                } else {
                    item_btn.setTextColor(getResources().getColor(R.color.divider));
                }
                gridLayout.addView(item);
                if (item_btn.getTag().equals(cmd)) {
                    final String name = cmd.getName();
                    // For every other key the colours set just above are replaced by ones chosen
                    // from isstudy: 1 gives the learned style, any other value the unlearned one.
                    if (!cmd.getName().equals("+")) {
                        if (cmd.getIsstudy() == 1) {
                            item_btn.setBackgroundResource(R.mipmap.btn_key);
                            item_btn.setTextColor(getResources().getColor(R.color.app_green));
                        } else {
                            item_btn.setBackgroundResource(R.mipmap.btn_key_no);
                            item_btn.setTextColor(getResources().getColor(R.color.divider));
                        }
                    }
                    item_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (name.equals("+")) {
                                showAddDeviceKeyDialog();
                            } else {
                                // Reads the command back from the tag rather than using the loop
                                // variable.
                                sendStudyOrControlCmd((DeviceModelCMDList) item_btn.getTag());
                            }
                        }
                    });
                    item_btn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long press on "+" unconsumed.
                            if (name.equals("+")) {
                                return false;
                            }
                            // The rename dialog opens only while IRTelevisionActivity.isControl is
                            // false, but the long press is consumed either way.
                            if (!IRTelevisionActivity.isControl) {
                                showEditDeviceKeyDialog(cmd);
                            }
                            return true;
                        }
                    });
                }
            }
        }
    }

    /**
     * Styles a button from the command in its tag: isstudy 0 gives the unlearned background and
     * divider colour, any other value the learned background and green text.
     */
    private void setItemBgInfo(Button btn) {
        DeviceModelCMDList cmd = (DeviceModelCMDList) btn.getTag();
        String itemName = cmd.getName();
        if (cmd.getIsstudy() == 0) {
            btn.setBackgroundResource(R.mipmap.btn_key_no);
            btn.setTextColor(this.getResources().getColor(R.color.divider));
        } else {
            btn.setBackgroundResource(R.mipmap.btn_key);
            btn.setTextColor(this.getResources().getColor(R.color.app_green));
        }
        btn.setText(itemName);
    }

    /**
     * 编辑设备按键弹窗
     */
    private void showEditDeviceKeyDialog(final DeviceModelCMDList cmd) {
        // The dialog is shown before its content is set, then given a transparent window
        // background so only the layout's own shape is visible.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.edit_ir_key_dialog);
        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        ImageButton btn_close = (ImageButton) dialog.findViewById(R.id.btn_close);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button deletes the key from the command list, then closes the dialog,
                // redraws the grid and marks the list as edited.
                cmdList.remove(cmd);
                dialog.dismiss();
                refreshListData(cmdList);
                IRTelevisionActivity.isEdit = true;
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editName.getText().toString();
                if (text.equals("")) {
                    showToast(R.string.toast_name_cannot_null);
                    return;
                }
                // Names over six characters are rejected with the dialog left open; "ABCDEFG" (7)
                // fails, "ABCDEF" (6) passes.
                if (text.length() > 6) {
                    showToast(R.string.toast_length_cannot_over_6);
                    return;
                }
                // Unlike the empty and length checks, a name with special characters closes the
                // dialog.
                if (CheckInput.compileExChar(text)) {
                    showToast(R.string.toast_name_cannot_special_char);
                    dialog.dismiss();
                    return;
                }

                // Entries with the same command index as the key being edited are skipped, so
                // saving a key under its current name does not count as a clash.
                for (DeviceModelCMDList model : cmdList) {
                    if (!model.getCmdIndex().equals(cmd.getCmdIndex())) {
                        if (model.getName().equals(text)) {
                            showToast(R.string.toast_button_exist);
                            dialog.dismiss();
                            return;
                        }
                    }
                }
                // Renames every entry that shares the edited key's command index, not only the
                // object that was long-pressed.
                for (DeviceModelCMDList model : cmdList) {
                    if (model.getCmdIndex().equals(cmd.getCmdIndex())) {
                        model.setName(text);
                    }
                }
                dialog.dismiss();
                refreshListData(cmdList);
                IRTelevisionActivity.isEdit = true;
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 添加新按键对话框
     */
    private void showAddDeviceKeyDialog() {
        // Unlike the rename dialog, the add dialog trims the typed name before it is checked.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_device_key_edit);
        TextView title = (TextView) dialog.findViewById(R.id.txt_title);
        title.setText(R.string.add_cmd_buttom);
        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editName.getText().toString().trim();
                checkAndAddDeviceKey(text, dialog);
            }
        });
    }

    /**
     * Checks run in order: empty name, length over six, special characters, then a name already
     * used by any entry; the first failure shows a toast and stops, and only the last two also
     * close the dialog.
     */
    private void checkAndAddDeviceKey(String text, Dialog dialog) {
        if (text.equals("")) {
            showToast(R.string.toast_name_cannot_null);
            return;
        }
        if (text.length() > 6) {
            showToast(R.string.toast_length_cannot_over_6);
            return;
        }
        if (CheckInput.compileExChar(text)) {
            showToast(R.string.toast_name_cannot_special_char);
            dialog.dismiss();
            return;
        }

        for (DeviceModelCMDList model : cmdList) {
            if (model.getName().equals(text)) {
                showToast(R.string.toast_button_exist);
                dialog.dismiss();
                return;
            }
        }

        DeviceModelCMDList newCmd = new DeviceModelCMDList();
        newCmd.setName(text);
        newCmd.setDeviceId(model.getDevice_id());
        // Only IR devices get isstudy 0 and an index from IRIndexUtil.getIRIndex; for other
        // product types those fields are left at whatever the new object holds.
        if (model.getProduct_type().equals("IR")) {
            newCmd.setIsstudy(0);
            newCmd.setCmdIndex(IRIndexUtil.getIRIndex(cmdList));
        }
        // Inserts before the current last entry so that entry stays last; with 5 entries the new
        // key goes to position 4 and the old last one moves to 5.
        cmdList.add(cmdList.size() - 1, newCmd);
        dialog.dismiss();
        refreshListData(cmdList);
        IRTelevisionActivity.isEdit = true;
    }

    //控制或者学习状态
    private void sendStudyOrControlCmd(DeviceModelCMDList tempModel) {
        try {
            // In learn mode the request is sent whatever the key's isstudy value.
            if (isStudy) {//学习状态
                addCallTimer();
                dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();
                controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, tempModel);
            } else {//控制状态
                // In control mode only isstudy 1 sends a request; 0 shows a toast, and any other
                // value does nothing.
                if (tempModel.getIsstudy() == 0) {
                    showToast(R.string.toast_button_no_study);
                } else if (tempModel.getIsstudy() == 1) {
                    // The control payload carries the key name and its command index inside a
                    // DeviceState for the key's device.
                    JSONObject tempJSON = new JSONObject();
                    tempJSON.put("name", tempModel.getName());
                    tempJSON.put("index", tempModel.getCmdIndex());
                    DeviceState tempState = new DeviceState();
                    tempState.setDeviceStatus(tempJSON);
                    tempState.setDeviceId(tempModel.getDeviceId());
                    dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    addCallTimer();
                    controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, tempState);
                }
            }
        } catch (JSONException e) {
            // A JSON failure is only logged; no dialog or timer has been started at that point in
            // the control branch.
            e.printStackTrace();
        }
    }

    @Event(value = {R.id.press_back})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    //定时器
    public void addCallTimer() {
        // Each call creates a new one-shot Timer that fires after 8000 ms and posts message 1 from
        // the timer thread to mHandler.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                // mHandler is null after onDestroy, so a timeout that fires after the activity is
                // gone is dropped.
                if (null != mHandler) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000); // 8 Seconds
    }

    /**
     * Cancelling the Timer stops a pending timeout; the field is cleared so a second call does
     * nothing.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Runs on the thread that creates the activity; message 1 is the timeout, 2 a learn result and
     * 200 a control result, and each closes the current loading dialog.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //操作超时
                    showToast(R.string.toast_operat_overtime);
                    dialog.dismiss();
                    break;
                case 2: //用户学习结果反馈
                    // An arg1 of 0 means the learn succeeded; obj is matched by device id and
                    // command index, and each matching entry is marked learned before the grid is
                    // redrawn.
                    if (msg.arg1 == 0x00) {//学习成功
                        DeviceModelCMDList model = (DeviceModelCMDList) msg.obj;
                        if (model != null) {
                            for (DeviceModelCMDList m : cmdList) {
                                if (model.getDeviceId().equals(m.getDeviceId()) && model.getCmdIndex().equals(m.getCmdIndex())) {
                                    m.setIsstudy(1);
                                    showToast(R.string.toast_study_success);
                                }
                            }
                            IRTelevisionActivity.isEdit = true;
                            refreshListData(cmdList);
                        }
                    } else {
                        showToast(R.string.toast_study_failed);
                    }
                    // For both learn outcomes the timeout is cancelled so it does not fire a
                    // second toast later.
                    removeCallTimer();
                    dialog.dismiss();
                    break;
                case 200:
                    // An arg1 of 0 closes the dialog silently; any other value also shows a
                    // control-failed toast.
                    if (msg.arg1 == 0x00) {
                        removeCallTimer();
                        dialog.dismiss();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages cleared before mHandler is nulled, so no
        // callback reaches the handler after teardown.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
