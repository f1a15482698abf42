/*
 * Shows a grid of digit keys and sends the matching TV instruction for the device_id and typeID
 * passed in by the caller. onCreate reads the extras and builds the dialog in init, then
 * refreshListData inflates one button per key. Each press goes through sendCmd, which shows the
 * loading dialog, arms an 8-second timeout and calls the control service. mHandler closes the
 * dialog on the timeout (what 1) or on a result message (what 200).
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceState;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_tvnumber_key)
public class CodeLibTVNumberKeyActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    private int device_id;
    private String typeID;
    private String title;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;

    /**
     * Parallel to keys: the button labelled keys[i] sends insts[i], so "0" sends "T_0".
     */
    private String[] insts;
    private String[] keys;
    private IControlMgmtService service = new ControlMgmtService();
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // init must run first, because refreshListData loops over keys and insts.
        init();
        refreshListData();
    }

    private void init() {
        keys = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" };
        insts = new String[] { "T_D1", "T_D2", "T_D3", "T_D4", "T_D5", "T_D6",
                "T_D7", "T_D8", "T_D9", "T_0" };

        // Falls back to -1 when the caller passed no device_id.
        device_id = getIntent().getIntExtra("device_id", -1);
        typeID = getIntent().getStringExtra("typeID");
        title = getIntent().getStringExtra("title");
        // The title is optional; without one the layout's own text stays.
        if (!TextUtils.isEmpty(title)) {
            theme.setText(title);
        }

        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中...");
        dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕不消失
    }

    /**
     * 刷新数据
     */
    private void refreshListData() {
        // Clears the grid first so a repeated call does not add a second set of keys.
        gridLayout.removeAllViewsInLayout();

        for (int i = 0; i < keys.length; i++) {
            // Inflated without a parent, so the button's layout params are set by hand below.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
                    this).inflate(R.layout.grid_layout_codelib_tv_key_item,
                    null);

            Button btn = (Button) linearLayout.findViewById(R.id.btn_key);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 10 left and right, 50 above and below.
            params.setMargins(10, 50, 10, 50);
            btn.setLayoutParams(params);
            // The tag holds the instruction while the text shows the digit.
            btn.setTag(insts[i]);
            btn.setText(keys[i]);

            gridLayout.addView(linearLayout);
            // The tag was set to insts[i] just above, so every key gets a listener.
            if (btn.getTag().equals(insts[i])) {
                // Final copy for the anonymous listener, which cannot capture the changing loop
                // index.
                final String inst = insts[i];
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 发送命令
                        sendCmd(inst);

                    }
                });
            }
        }
    }

    @Event(R.id.press_back)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    private void sendCmd(String cmd) {
        DeviceState state = new DeviceState();
        state.setDeviceId(device_id);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type_id", typeID);
            jsonObject.put("inst", cmd);
            state.setDeviceStatus(jsonObject);
            // The dialog and timer start before the service call; if the JSON put fails, neither
            // starts and nothing is sent.
            dialog.show();
            addCallTimer();
            service.cmd_device_control(MsgTool.buildMsgId(), userTel,
                    config.getCurrentSn(),
                    gwToken, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Timer mCallTimer;

    protected void addCallTimer() {
        // Clears any earlier timer first so only one is armed; each new press restarts the
        // 8-second window.
        removeCallTimer();
        mCallTimer = new Timer();
        // 定时
        mCallTimer.schedule(new TimerTask() {
            // Runs on the Timer's thread, so it posts what 1 to mHandler instead of touching the
            // dialog directly.
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                // 通知主线程进行对话框提示
                mHandler.sendMessage(msg);
            }
        }, 8 * 1000);
    }

    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
        // Also drops a timeout message already queued, so a reply that arrives just after the
        // timer fired does not also show the overtime toast.
        mHandler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        removeCallTimer();
        super.onDestroy();
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Timeout: clears the timer state, closes the dialog and shows the
                    // response-overtime toast.
                    removeCallTimer();
                    dialog.dismiss();
                    showToast(getString(R.string.toast_response_overtime)); // 响应超时
                    break;
                case 200:
                    // A result with arg1 0 only closes the dialog; any other arg1 also shows the
                    // control-failed toast.
                    if (msg.arg1 == 0) {
                        removeCallTimer();
                        dialog.dismiss();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(getString(R.string.toast_control_failed)); // 控制失败
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };
}
