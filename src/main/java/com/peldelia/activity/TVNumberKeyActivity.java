/*
 * Shows the television number keys, those with command index 24 to 35, from the list returned by
 * IRTelevisionActivity.getCmdList(), and sends a learn or control request when one is pressed.
 * init reads the device and learn flag from the intent and builds the grid; unlike the
 * function-key screen there is no add, rename or delete here, and only a successful learn changes
 * the list. Each request shows a LoadingDialog and starts an 8-second timeout, and mHandler closes
 * it on timeout, on a learn result or on a control result.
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

@ContentView(R.layout.activity_tvnumber_key)
public class TVNumberKeyActivity extends BaseActivity {
    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;

    private DeviceModel model;
    private IControlMgmtDao controlService = new ControlMgmtDao();
    private List<DeviceModelCMDList> cmdList;
    /**
     * Only the latest loading dialog is kept; handler cases dismiss this one.
     */
    private LoadingDialog dialog;
    private boolean isStudy = false;//是否为学习
    // 定时器
    private Timer mCallTimer;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    private void init() {
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        isStudy = getIntent().getBooleanExtra("isStudy", false);
        cmdList = IRTelevisionActivity.getCmdList();
        if (cmdList != null) {
            theme.setText(model.getDevice_name());
            refreshListData(cmdList);
        }
    }

    //刷新列表
    private void refreshListData(List<DeviceModelCMDList> data) {
        // Clears the previous buttons so each refresh after a learn result rebuilds the grid from
        // the list.
        gridLayout.removeAllViewsInLayout();
        for (final DeviceModelCMDList cmd : data) {
            // 数字区键CMDIndex
            if (cmd.getCmdIndex() > 23 && cmd.getCmdIndex() < 36) {
                LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                Button item_btn = (Button) item.findViewById(R.id.btn_key);
                //设置按键间距
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are given in pixels: 10 left and right, 50 above and below each key.
                layoutParams.setMargins(10, 50, 10, 50);
                item_btn.setLayoutParams(layoutParams);
                item_btn.setTag(cmd); // 关联
                // Colours and label come from the command stored in the tag just above.
                setItemBgInfo(item_btn);
                gridLayout.addView(item);

                if (item_btn.getTag().equals(cmd)) {
                    item_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the command captured for this button; number keys have no
                            // long-click action.
                            sendStudyOrControlCmd(cmd);
                        }
                    });
                }
            }
        }
    }

    //控制或者学习状态
    private void sendStudyOrControlCmd(DeviceModelCMDList tempModel) {
        try {
            // A timeout timer is started with the loading dialog, so the dialog closes when a reply
            // message arrives or the timer expires.
            if (isStudy) {//学习状态
                dialog = new LoadingDialog(this, R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();
                addCallTimer();
                controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, tempModel);
            } else {//控制状态
                // In control mode isstudy 0 only shows a toast; 1 sends the request; any other
                // value does nothing.
                if (tempModel.getIsstudy() == 0) {
                    showToast(R.string.toast_button_no_study);
                } else if (tempModel.getIsstudy() == 1) {
                    // The device receives the key name and command index wrapped in a DeviceState
                    // for the key's device id.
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
            e.printStackTrace();
        }
    }

    /**
     * isstudy 0 gives the unlearned style, any other value the learned one; two stored names are
     * shown with a different label, a string resource for "数字返回" and "--/-" for "单双位", while the
     * stored name itself is left unchanged.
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
        switch (itemName) {
            case "数字返回":
                btn.setText(R.string.back);
                break;
            case "单双位":
                btn.setText("--/-");
                break;
            default:
                btn.setText(itemName);
                break;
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
        // Any earlier pending timeout is cancelled first, so only one timer is ever waiting.
        removeCallTimer();
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                // After onDestroy mHandler is null, so a late timeout is dropped.
                if (null != mHandler) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000); // 8 Seconds
    }

    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Message 1 is the timeout, 2 a learn result with arg1 0 meaning success, and 200 a control
     * result with the same arg1 rule.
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
                    if (msg.arg1 == 0x00) {//学习成功
                        DeviceModelCMDList model = (DeviceModelCMDList) msg.obj;
                        if (model != null) {
                            for (DeviceModelCMDList m : cmdList) {
                                // A learned entry is found by both device id and command index,
                                // and every match is set to learned.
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
                    removeCallTimer();
                    // The learn result may arrive when no loading dialog was ever created, so the
                    // dismiss is guarded here.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case 200:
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
        // Cancelling the timer and clearing queued messages before nulling mHandler keeps
        // callbacks from reaching the handler after teardown.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
