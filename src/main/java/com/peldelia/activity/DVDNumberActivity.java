/*
 * Shows the keys with command index 24 to 35 from IRDVDActivity.getCmdList() as a grid of buttons,
 * each with 10 px side margins and 50 px vertical margins. Tapping a key learns it when the
 * "isStudy" extra is true, and otherwise sends it as a control command if it is already learned.
 * Each request opens a LoadingDialog that mHandler closes on message 200 or 2. A learned key
 * updates its list entry, sets IRDVDActivity.isEdit and rebuilds the grid. Only learn requests
 * start the 8-second timeout timer.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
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

@ContentView(R.layout.activity_dvdnumber)
public class DVDNumberActivity extends BaseActivity {
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;


    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Device from the "device" intent extra, used here only for the screen title.
     */
    private DeviceModel model;

    /**
     * Chooses learning over sending for every tap; read once at start-up.
     */
    private boolean isStudy = false;

    /**
     * Dialog of the latest request; mHandler dismisses it, so sendStudyOrControlCmd must have run
     * first.
     */
    private LoadingDialog dialog;
    /**
     * Set only by addCallTimer, which only the learn branch calls.
     */
    private Timer mCallTimer;
    /**
     * Entries obtained from IRDVDActivity; learn results change their isstudy flag in place.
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
        // With no list the title and the grid stay empty.
        if(cmdList!=null){
            theme.setText(model.getDevice_name());
            refreshListData(cmdList);
        }
    }

    /**
     * Rebuilds the grid from scratch; indices 23, 24, 35 and 36 give buttons only for 24 and 35,
     * since both bounds are exclusive.
     */
    private void refreshListData(List<DeviceModelCMDList> list){
        gridLayout.removeAllViewsInLayout();
        for (final DeviceModelCMDList d : list) {
            if (d.getCmdIndex() > 23 && d.getCmdIndex() < 36) {
                LinearLayout inflate = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                final Button btn = (Button) inflate.findViewById(R.id.btn_key);
                // The margins go on the button inside the inflated item and replace the layout
                // params it got from the item layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 50, 10, 50);
                btn.setLayoutParams(params);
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
    }
    /**
     * Study mode sends any key to be learned; control mode sends only keys whose isstudy is 1,
     * shows a toast for 0 and ignores any other value.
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
                    JSONObject object = new JSONObject();
                    object.put("name", cmd.getName());
                    object.put("index", cmd.getCmdIndex());
                    DeviceState devState = new DeviceState();
                    devState.setDeviceStatus(object);
                    devState.setDeviceId(cmd.getDeviceId());

                    dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    // No addCallTimer call is made here, so a control request has no 8-second
                    // timeout of its own.
                    controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, devState);
                }
            }
        } catch (JSONException e) {
            // A failing put is only logged; it happens before the dialog opens.
            e.printStackTrace();
        }
    }
    /**
     * isstudy 0 draws btn_key_no in the divider colour; any other value gets the learned style.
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
     * xUtils binds this method to clicks on press_back.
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
     * The timer and queued messages are cleared before mHandler is nulled, so the timer task finds
     * null and posts nothing.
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
     * Schedules one task on a new Timer that posts message 1 from the timer thread 8000 ms later,
     * unless removeCallTimer cancels it first.
     */
    public void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message fault = new Message();
                fault.what = 1;
                if (DVDNumberActivity.this.mHandler != null) {
                    DVDNumberActivity.this.mHandler.sendMessage(fault);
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
     * Created with the activity, so messages run on that thread; for both 200 and 2 an arg1 of 0
     * means success.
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
                case  2:
                    //msg.arg1  !=  0 学习失败
                    if (msg.arg1 == 0) {
                        //msg.obj 学习成功指令
                        DeviceModelCMDList cmdObj = (DeviceModelCMDList) msg.obj;
                        // Entries that match both device id and command index are marked learned,
                        // then the grid is redrawn.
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

                    // Runs for success and failure alike, including arg1 0 with a null obj.
                    removeCallTimer();
                    dialog.dismiss();
                    break;

            }
            super.handleMessage(msg);
        }


    };


}
