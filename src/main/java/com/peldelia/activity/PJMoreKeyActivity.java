/*
 * Shows the extra keys of an infrared device as a grid of buttons and lets the user learn, send,
 * rename, delete or add them. The command list comes from IRPJActivity and is rebuilt into the
 * GridLayout by refreshListData after every change, and each change also sets IRPJActivity.isEdit.
 * A button press goes through sendStudyOrControlCmd, which shows a LoadingDialog and calls the
 * control DAO. Replies and the 8-second control timeout arrive as messages on mHandler, which
 * closes that dialog, cancels the timer and, after a successful learn, marks the matching command
 * as learned.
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

@ContentView(R.layout.activity_pjmore_key)
public class PJMoreKeyActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;//返回

    @ViewInject(R.id.theme)
    private TextView theme;  //标题
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;

    /**
     * Loading dialog shared by sendStudyOrControlCmd and mHandler. Each send replaces it, and
     * every handler branch dismisses it, so a message that arrives before any send would find it
     * null.
     */
    private LoadingDialog dialog;
    /**
     * Commands shown in the grid. Every edit, removal, addition and learn result works on this
     * list and then redraws the grid from it.
     */
    private List<DeviceModelCMDList> cmdList;
    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Taken from the launching Intent. When true a key press starts learning, otherwise it sends a
     * control command.
     */
    private boolean isStudy = false;
    private DeviceModel model;
    /**
     * Only set while a control command waits for its reply. It is cancelled and cleared by
     * removeCallTimer.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event click method before init reads them.
        x.view().inject(this);
        init();
    }

    private void init() {
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        isStudy = getIntent().getBooleanExtra("isStudy", false);
        cmdList = IRPJActivity.getCmdList();
        // With no command list the activity stays open with an empty grid and no title.
        if (cmdList == null) {
            return;
        }
        theme.setText(model.getDevice_name());
        refreshListData(cmdList);
    }


    /**
     * Rebuilds the whole grid in two passes, so keys with index 17 to 30 always come first, in
     * list order, followed by custom keys (index 0 or above 30) in list order. Entries with index
     * 1 to 16 are not shown here.
     */
    private void refreshListData(List<DeviceModelCMDList> cmdLists) {
        gridLayout.removeAllViewsInLayout(); //清空GridLayout里的view
        for (final DeviceModelCMDList d : cmdLists) {
            // Fixed keys: their look comes from setItemBgInfo, and a click goes straight to
            // sendStudyOrControlCmd with no long-press editing.
            if (d.getCmdIndex() > 16 && d.getCmdIndex() < 31) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                final Button item = (Button) layout.findViewById(R.id.btn_key);//将文字与信息放到了Button中
                item.setTag(d);
                setItemBgInfo(item);
                gridLayout.addView(layout);
                if (item.getTag().equals(d)) {
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendStudyOrControlCmd(d);
                        }
                    });
                }
            }
        }
        for (final DeviceModelCMDList d : cmdLists) {
            // Custom keys, including the entry named "+", which acts as the add button rather than
            // a command.
            if (d.getCmdIndex() == 0 || d.getCmdIndex() > 30) {//自定义按钮的索引序号
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                final Button item = (Button) layout.findViewById(R.id.btn_key);//将文字与信息放到了Button中
                item.setTag(d);
                item.setText(d.getName());
                // The "+" button is always drawn in the learned style. Other keys get their style
                // in the block below from isstudy: 1 means learned, any other value not learned.
                if (d.getName().equals("+")) {
                    item.setBackgroundResource(R.mipmap.btn_key);
                    item.setTextColor(getResources().getColor(R.color.app_green));
                } else {
                    item.setTextColor(getResources().getColor(R.color.divider));
                }
                gridLayout.addView(layout);
                if (item.getTag().equals(d)) {
                    final String name = d.getName();
                    if (!d.getName().equals("+")) {
                        if (d.getIsstudy() == 1) {
                            item.setBackgroundResource(R.mipmap.btn_key);
                            item.setTextColor(getResources().getColor(R.color.app_green));
                        } else {
                            item.setBackgroundResource(R.mipmap.btn_key_no);
                            item.setTextColor(getResources().getColor(R.color.divider));
                        }
                    }
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (name.equals("+")) {
                                showAddDeviceKeyDialog();
                            } else {
                                // Reads the tag when clicked, so the command sent is the object
                                // bound to this button when the grid was built.
                                DeviceModelCMDList m = (DeviceModelCMDList) item.getTag();
                                sendStudyOrControlCmd(m);
                            }
                        }
                    });

                    item.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false for "+" leaves the long press unhandled, so "+"
                            // can't be renamed or deleted.
                            if (name.equals("+")) {
                                return false;
                            } else {
                                // Editing is offered only while IRPJActivity.isControl is false.
                                // The press is consumed either way.
                                if (!IRPJActivity.isControl) {
                                    showEditDeviceKeyDialog(d);
                                }
                                return true;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 编辑按键名称
     *
     * @param cmd
     */
    private void showEditDeviceKeyDialog(final DeviceModelCMDList cmd) {
        // Renames or deletes one custom key. Changes affect only the in-memory list and the
        // IRPJActivity.isEdit flag.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.edit_ir_key_dialog);
        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.btn_close);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button of this dialog deletes the key from the list instead of just
                // closing the dialog.
                cmdList.remove(cmd);
                dialog.dismiss();
                refreshListData(cmdList);
                IRPJActivity.isEdit = true;
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tagName = editName.getText().toString();
                // An empty or over-6-character name keeps the dialog open so the user can correct
                // it. A name with special characters or a duplicate name closes the dialog.
                if (tagName.equals("")) {
                    showToast(R.string.toast_name_cannot_null);
                    return;
                }
                if (tagName.length() > 6) {
                    showToast(R.string.toast_length_cannot_over_6);
                    return;
                }
                if (CheckInput.compileExChar(tagName)) {
                    showToast(R.string.toast_name_cannot_special_char);
                    dialog.dismiss();
                    return;
                }
                // 先检查重名，再修改名称
                for (DeviceModelCMDList d : cmdList) {
                    // Keys are matched by cmdIndex, so the key being renamed may keep its own
                    // name. For example, renaming index 31 to the name already used by index 32 is
                    // refused.
                    if (!d.getCmdIndex().equals(cmd.getCmdIndex())) {
                        if (d.getName().equals(tagName)) {
                            showToast(R.string.toast_button_exist);
                            dialog.dismiss();
                            return;
                        }
                    }
                }
                // Renames every entry sharing this cmdIndex, not only the object that was
                // long-pressed.
                for (DeviceModelCMDList d : cmdList) {
                    if (d.getCmdIndex().equals(cmd.getCmdIndex())) {
                        d.setName(tagName);
                    }
                }
                dialog.dismiss();
                refreshListData(cmdList);
                IRPJActivity.isEdit = true;
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加自定义按钮
     */
    private void showAddDeviceKeyDialog() {
        // Dialog opened by the "+" button. Validation and insertion happen in
        // checkAndAddDeviceKey.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_device_key_edit);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        txtTitle.setText(R.string.add_cmd_buttom);
        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the rename dialog, the new name is trimmed, so "  ab " is checked and
                // stored as "ab".
                String name = editName.getText().toString().trim();
                checkAndAddDeviceKey(name, dialog);
            }
        });
    }

    /**
     * 校验 并添加按钮
     *
     * @param name
     */
    private void checkAndAddDeviceKey(String name, Dialog mdialog) {
        // Same order of checks as renaming: empty, length, special characters, then duplicates.
        // The first two keep the dialog open, the last two close it.
        if (name.equals("")) {
            showToast(R.string.toast_name_cannot_null);
            return;
        }
        if (name.length() > 6) {
            showToast(R.string.toast_length_cannot_over_6);
            return;
        }
        if (CheckInput.compileExChar(name)) {
            showToast(R.string.toast_name_cannot_special_char);
            mdialog.dismiss();
            return;
        }
        // Here the name must differ from every entry, including the "+" entry, so a key can't be
        // named "+".
        for (DeviceModelCMDList d : cmdList) {
            if (d.getName().equals(name)) {
                showToast(R.string.toast_button_exist);
                mdialog.dismiss();
                return;
            }
        }
        DeviceModelCMDList cmd = new DeviceModelCMDList();
        cmd.setName(name);
        cmd.setDeviceId(model.getDevice_id());
        // Only IR devices get an index from IRIndexUtil and start as not learned. For other
        // product types both fields are left unset.
        if (model.getProduct_type().equals("IR")) {
            cmd.setIsstudy(0);
            cmd.setCmdIndex(IRIndexUtil.getIRIndex(cmdList));
        }
        // Inserts before the current last entry, so whatever is last, such as the "+" button,
        // stays at the end of the grid.
        cmdList.add(cmdList.size() - 1, cmd);
        mdialog.dismiss();
        refreshListData(cmdList);
        IRPJActivity.isEdit = true;
    }

    /**
     * In learn mode every press starts a learn. In control mode only learned keys (isstudy 1) are
     * sent, unlearned keys (0) show a toast, and any other value does nothing.
     */
    private void sendStudyOrControlCmd(DeviceModelCMDList cmd) {
        try {
            if (isStudy) {
                dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();
                // No timeout is armed for learning, so its loading dialog closes only when a
                // what=2 message reaches mHandler.
                controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, cmd);
            } else {
                if (cmd.getIsstudy() == 0) {
                    showToast(R.string.toast_button_no_study);
                } else if (cmd.getIsstudy() == 1) {
                    // The control payload names the key and its index, e.g.
                    // {"name":"ab","index":31}, wrapped in a DeviceState for the key's device.
                    JSONObject object = new JSONObject();
                    object.put("name", cmd.getName());
                    object.put("index", cmd.getCmdIndex());
                    DeviceState state = new DeviceState();
                    state.setDeviceStatus(object);
                    state.setDeviceId(cmd.getDeviceId());
                    dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    // The timer is started before the command is sent, so a reply that comes back
                    // at once can still cancel it.
                    addCallTimer();
                    controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, state);
                }
            }
        } catch (JSONException e) {
            // A JSONException here leaves the grid unchanged. It can only come from the control
            // branch.
            e.printStackTrace();
        }
    }

    /**
     * Styles a fixed key from the command in its tag: isstudy 0 gives the not-learned look, any
     * other value the learned look.
     */
    private void setItemBgInfo(Button btn) {
        DeviceModelCMDList cmd = (DeviceModelCMDList) btn.getTag();
        String name = cmd.getName();
        if (cmd.getIsstudy() == 0) {
            btn.setBackgroundResource(R.mipmap.btn_key_no);
            btn.setTextColor(getResources().getColor(R.color.divider));
        } else {
            btn.setBackgroundResource(R.mipmap.btn_key);
            btn.setTextColor(getResources().getColor(R.color.app_green));
        }
        btn.setText(name);
    }

    @Event(value = {R.id.press_back})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    /**
     * Arms an 8-second timeout for the pending control command. Calling it again replaces the
     * field without cancelling the earlier Timer, which can still fire.
     */
    public void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message callMessage = new Message();
                callMessage.what = 1;
                // TimerTask runs on the Timer's own thread, so the timeout is posted to mHandler,
                // which handles it on the thread that created the handler.
                if (PJMoreKeyActivity.this.mHandler != null) {
                    PJMoreKeyActivity.this.mHandler.sendMessage(callMessage);
                }
            }
        }, 8 * 1000);
    }

    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Receives the timeout (what 1), control replies (what 200) and learn results (what 2). In
     * each, arg1 0 means success.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 超时
                    // The toast is shown only while this activity is the current one, but the
                    // loading dialog is dismissed in every case.
                    if (mCurrentActivity instanceof PJMoreKeyActivity) {
                        showToast(R.string.toast_operat_overtime);
                    }
                    dialog.dismiss();
                    break;
                case 200: // 控制回复
                    if (msg.arg1 == 0) {
                        removeCallTimer();
                        dialog.dismiss();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;
                // On success, obj must be the learned command. Entries are matched on both device
                // id and index, so the same index on another device is left alone.
                case 2: // 学习结果
                    if (msg.arg1 == 0) {
                        DeviceModelCMDList cmd = (DeviceModelCMDList) msg.obj;
                        if (cmd != null) {
                            for (DeviceModelCMDList d : cmdList) {
                                if (cmd.getDeviceId().equals(d.getDeviceId())) {
                                    if (cmd.getCmdIndex().equals(d.getCmdIndex())) {
                                        d.setIsstudy(1);
                                        showToast(R.string.toast_study_success);
                                    }
                                }
                            }
                            IRPJActivity.isEdit = true;
                            refreshListData(cmdList);
                        }
                    } else {
                        showToast(R.string.toast_study_failed);
                    }
                    // Learning never starts the timer, so this only guards against a control timer
                    // still running.
                    removeCallTimer();
                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels the timeout and drops queued messages so no handler code touches the dialog
        // after the activity is gone.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
