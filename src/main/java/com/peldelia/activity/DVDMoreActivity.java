/*
 * Builds a grid of remote-control key buttons from the command list returned by
 * IRDVDActivity.getCmdList(). The grid holds keys with command index 19 to 23, then keys above 35
 * together with a "+" key. Tapping a key either learns it or sends it, depending on the isStudy
 * intent extra; tapping "+" adds a key, and long-pressing a key renames or deletes it. Every
 * change to cmdList is followed by refreshListData, which rebuilds the grid from scratch, and by
 * setting IRDVDActivity.isEdit. Each request opens a LoadingDialog and an 8-second timer; mHandler
 * closes the dialog on the timeout message 1, on message 200 or on message 2.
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

@ContentView(R.layout.activity_dvdmore)
public class DVDMoreActivity extends BaseActivity {
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Device from the "device" intent extra; its name titles the screen, and its id and product
     * type decide how added keys are filled in.
     */
    private DeviceModel model;

    /**
     * When true, taps learn the key instead of sending it; read once from the "isStudy" extra.
     */
    private boolean isStudy = false;

    /**
     * Loading dialog of the latest request; mHandler dismisses it, so sendStudyOrControlCmd must
     * have created it before messages 1, 2 or 200 arrive.
     */
    private LoadingDialog dialog;
    /**
     * One-shot timeout timer set by addCallTimer; null again once removeCallTimer has run.
     */
    private Timer mCallTimer;

    /**
     * Entries obtained from IRDVDActivity; renames, deletions, additions and learn results here
     * change these entries and this list object.
     */
    private List<DeviceModelCMDList> cmdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    private void init() {
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        isStudy = getIntent().getBooleanExtra("isStudy", false);

        cmdList = IRDVDActivity.getCmdList();
        // Without a command list the title and the grid stay empty.
        if (cmdList != null) {
            theme.setText(model.getDevice_name());
            refreshListData(cmdList);
        }
    }

    /**
     * Clears and refills the grid in two passes, so keys 19 to 23 come first. For example, indices
     * 20, 30 and 40 plus a "+" entry give buttons 20, then 40 and "+" in list order, while 30 is
     * left out.
     */
    private void refreshListData(List<DeviceModelCMDList> list) {
        gridLayout.removeAllViewsInLayout();
        for (final DeviceModelCMDList d : list) {
            // Both bounds are exclusive, so only indices 19 through 23 pass.
            if (d.getCmdIndex() > 18 && d.getCmdIndex() < 24) {
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                final Button btn = (Button) inflate.findViewById(R.id.btn_key);
                btn.setTag(d);
                setItemBgInfo(btn);
                gridLayout.addView(inflate);
                if (btn.getTag().equals(d)) {
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendStudyOrControlCmd(d);
                        }
                    });
                }
            }
        }

        for (final DeviceModelCMDList d : list) {
            // Forcing the "+" entry to index 0 changes the list item itself, so it passes the next
            // check whatever index it had before.
            if(d.getName().equals("+")){
                d.setCmdIndex(0);
            }
            // Indices 24 to 35 are skipped here; that range is the one DVDNumberActivity shows.
            if (d.getCmdIndex() > 35 || d.getCmdIndex()==0) {
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                final Button btn = (Button) inflate.findViewById(R.id.btn_key);
                btn.setTag(d);
                btn.setText(d.getName());
                // The "+" key is always drawn in the learned style; other keys are styled by their
                // learned flag below.
                if(d.getName().equals("+")){
                    btn.setBackgroundResource(R.mipmap.btn_key);
                    btn.setTextColor(getResources().getColor(R.color.app_green));
                }else{
                    btn.setTextColor(getResources().getColor(R.color.divider));
                }
                gridLayout.addView(inflate);
                if (btn.getTag().equals(d)) {
                    // Captured so the listeners can tell the "+" key apart without reading the
                    // tag.
                    final String name = d.getName();
                    if(!d.getName().equals("+")){
                        if (d.getIsstudy() == 1) {
                            btn.setBackgroundResource(R.mipmap.btn_key);
                            btn.setTextColor(getResources().getColor(R.color.app_green));
                        } else {
                            btn.setBackgroundResource(R.mipmap.btn_key_no);
                            btn.setTextColor(getResources().getColor(R.color.divider));
                        }
                    }
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(name.equals("+")){
                                showAddDeviceKeyDialog();
                            }else{
                                // Reads the command back from the tag, which holds the same d set
                                // above.
                                sendStudyOrControlCmd((DeviceModelCMDList) btn.getTag());
                            }
                        }
                    });
                    // Returns true (consumed) for real keys even when IRDVDActivity.isControl
                    // blocks editing, and false for "+", leaving that long press unconsumed.
                    btn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if(!name.equals("+")){
                                if(!IRDVDActivity.isControl){
                                    showEditDeviceKeyDialog(d);
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Edit dialog for one key: the cancel button deletes the key, confirm renames it, and close
     * only dismisses the dialog.
     */
    private void showEditDeviceKeyDialog(final DeviceModelCMDList cmd) {
        final Dialog dialog = new Dialog(this);
        dialog.show();
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.edit_ir_key_dialog);

        final EditText editName = (EditText)dialog.findViewById(R.id.edit_name);
        final Button cancelBtn = (Button)dialog.findViewById(R.id.btn_cancel);
        final Button confirmBtn = (Button)dialog.findViewById(R.id.btn_confirm);
        final ImageButton closeBtn = (ImageButton)dialog.findViewById(R.id.btn_close);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry by equals, then rebuilds the grid so the deleted button
                // disappears.
                cmdList.remove(cmd);
                dialog.dismiss();
                refreshListData(cmdList);
                IRDVDActivity.isEdit = true;
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name is not trimmed here, unlike in the add dialog, so leading or trailing
                // spaces count toward the 10-character limit.
                String name = editName.getText().toString();
                // Empty or over-long names leave the dialog open for another try; the
                // special-character and duplicate failures below close it.
                if (name.equals("")) {
                    showToast(R.string.toast_name_cannot_null);
                    return;
                }
                if (name.length() > 10) {
                    showToast(R.string.toast_length_cannot_over_ten);
                    return;
                }
                if (CheckInput.compileExChar(name)) {
                    showToast(R.string.toast_name_cannot_special_char);
                    dialog.dismiss();
                    return;
                }

                // The duplicate check skips entries that share cmd's index, so keeping the current
                // name passes; renaming key 40 to a name already used by key 41 is rejected.
                for (DeviceModelCMDList list : cmdList) {
                    if(!list.getCmdIndex().equals(cmd.getCmdIndex())){
                        if (list.getName().equals(name)) {
                            showToast(R.string.toast_button_exist);
                            dialog.dismiss();
                            return;
                        }
                    }
                }
                // Renames every entry with the same command index, not only cmd itself.
                for (DeviceModelCMDList list : cmdList) {
                    if(list.getCmdIndex().equals(cmd.getCmdIndex())){
                        list.setName(name);
                    }
                }
                dialog.dismiss();
                refreshListData(cmdList);
                IRDVDActivity.isEdit = true;
            }
        });


        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Add dialog opened from the "+" key; validation and insertion happen in checkAndAddDeviceKey.
     */
    private void showAddDeviceKeyDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_device_key_edit);

        final TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_title);
        txtTitle.setText(R.string.add_cmd_buttom);

        final EditText nameEdit = (EditText)dialog.findViewById(R.id.edit_name);
        final Button cancelBtn = (Button)dialog.findViewById(R.id.btn_cancel);
        final Button confirmBtn = (Button)dialog.findViewById(R.id.btn_confirm);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so " Play " is checked and stored as "Play".
                String name = nameEdit.getText().toString().trim();
                checkAndAddDeviceKey(name,dialog);
            }
        });

    }
    /**
     * On any validation failure a toast shows and the dialog stays open; only a successful add
     * dismisses it.
     */
    private void checkAndAddDeviceKey(String name,Dialog dialog) {
        if (name.equals("")) {
            showToast(R.string.toast_name_cannot_null);
            return;
        }
        if (name.length() > 10) {
            showToast(R.string.toast_length_cannot_over_ten);
            return;
        }
        if (CheckInput.compileExChar(name)) {
            showToast(R.string.toast_name_cannot_special_char);
            return;
        }
        // Compares against every entry, including the "+" key itself, so the name "+" is rejected
        // too.
        for (DeviceModelCMDList list : this.cmdList) {
            if (list.getName().equals(name)) {
                showToast(R.string.toast_button_exist);
                return;
            }
        }


        DeviceModelCMDList cmd = new DeviceModelCMDList();
        cmd.setName(name);
        cmd.setDeviceId(model.getDevice_id());
        // Only IR products get an unlearned flag and a command index from IRIndexUtil; for other
        // product types neither is set here.
        if (model.getProduct_type().equals("IR")) {
            cmd.setIsstudy(0);
            int cmdIndex = IRIndexUtil.getIRIndex(cmdList);
            cmd.setCmdIndex(cmdIndex);
        }
        // Inserts before the last entry, so a "+" key at the end stays last; with five entries the
        // new key lands at position 4. This method is reached only through the "+" button, so the
        // list is non-empty and size()-1 is at least 0.
        cmdList.add(cmdList.size()-1,cmd);
        dialog.dismiss();
        refreshListData(cmdList);
        IRDVDActivity.isEdit = true;
    }

    /**
     * In study mode every key, learned or not, is sent for learning; in control mode only keys
     * whose isstudy is 1 are sent, 0 only shows a toast, and any other value does nothing.
     */
    private void sendStudyOrControlCmd(DeviceModelCMDList cmd) {
        try {
            if (isStudy) {
                addCallTimer();
                dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();

                controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, cmd);
            } else {
                if (cmd.getIsstudy() == 0) {
                    showToast(R.string.toast_button_no_study);
                } else if (cmd.getIsstudy() == 1) {
                    // The control payload carries the key's name and command index, e.g.
                    // {"name":"Play","index":40}.
                    JSONObject object = new JSONObject();
                    object.put("name", cmd.getName());
                    object.put("index", cmd.getCmdIndex());
                    DeviceState devState = new DeviceState();
                    devState.setDeviceStatus(object);
                    devState.setDeviceId(cmd.getDeviceId());

                    dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    addCallTimer();
                    controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, devState);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlearned keys (isstudy 0) get btn_key_no in the divider colour; any other value is drawn as
     * learned.
     */
    private void setItemBgInfo(Button btn) {
        DeviceModelCMDList tag = (DeviceModelCMDList) btn.getTag();
        String name = tag.getName();

        if (tag.getIsstudy() == 0) {
            btn.setBackgroundResource(R.mipmap.btn_key_no);
            btn.setTextColor(getResources().getColor(R.color.divider));
        } else {
            btn.setBackgroundResource(R.mipmap.btn_key);
            btn.setTextColor(getResources().getColor(R.color.app_green));
        }
        btn.setText(name);

    }

    /**
     * Bound by xUtils to clicks on the press_back view.
     */
    @Event(value = R.id.press_back)
    private void click(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    /**
     * Cancels the timer and drops queued messages before nulling mHandler, so a timer task that is
     * already running finds null and posts nothing.
     */
    @Override
    protected void onDestroy() {
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Each call creates a new Timer whose single task posts message 1 to mHandler from the timer
     * thread 8000 ms later, unless removeCallTimer cancels it first.
     */
    public void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message fault = new Message();
                fault.what = 1;
                // mHandler is null after onDestroy.
                if (DVDMoreActivity.this.mHandler != null) {
                    DVDMoreActivity.this.mHandler.sendMessage(fault);
                }
            }
        }, 8000);
    }

    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Created with the activity, so messages run on that thread. Message 1 is the 8-second
     * timeout, 200 is handled as a control result and 2 as a learn result, and for both 200 and 2
     * an arg1 of 0 means success.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // mCallTimer keeps its reference until the next removeCallTimer, but its
                    // single task has already run.
                    showToast(R.string.toast_operat_overtime);
                    dialog.dismiss();
                    break;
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
                case 2:
                    //msg.arg1  !=  0 学习失败
                    if (msg.arg1 == 0) {
                        //msg.obj 学习成功指令
                        DeviceModelCMDList cmdObj = (DeviceModelCMDList) msg.obj;
                        // A learn result is matched on both device id and command index; every
                        // matching entry is marked learned and the grid is redrawn with green
                        // keys.
                        if (cmdObj != null) {
                            for (DeviceModelCMDList cmd : cmdList) {
                                if (cmdObj.getDeviceId().equals(cmd.getDeviceId()) &&
                                        cmdObj.getCmdIndex().equals(cmd.getCmdIndex())) {
                                    //更改学习状态
                                    cmd.setIsstudy(1);
                                    showToast(R.string.toast_study_success);
                                }
                            }
                            IRDVDActivity.isEdit = true;
                            refreshListData(cmdList);
                        }
                    } else {
                        showToast(R.string.toast_study_failed);
                    }
                    // The timer and the dialog are closed for both outcomes, including arg1 0 with
                    // a null obj.
                    removeCallTimer();
                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }

    };

}
