/*
 * Drives a TV remote screen that sends key commands for one device and, when opened with a
 * code-library sort, lets the user page through candidate type IDs and confirm one. The extras
 * read in initView pick the mode. A saved "device" hides the bottom bar and the confirm button.
 * Otherwise device_id comes from "parent" and typeID follows the entry on show. Each key press
 * goes through sendCmd, which shows the loading dialog, arms an 8-second timer and calls the
 * control service, and mHandler closes the dialog on a timeout message (what 1) or a result
 * message (what 200).
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.SortModel;
import com.peldelia.bean.TypeContentModel;
import com.peldelia.service.IControlMgmtService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_code_lib_tv_dev_set)
public class CodeLibTVDevSetActivity extends BaseActivity {
    /**
     * Type ID sent with every command; taken from the saved device, or overwritten by updateInfo
     * each time the shown index changes.
     */
    private String typeID;
    private DeviceModel model;
    /**
     * Starts empty so the next-item check has a size to test when no sort was passed; with it
     * empty, flag < -1 fails and the last-item toast shows.
     */
    private List<TypeContentModel> typeList = new ArrayList<>();
    /**
     * Candidate list from the intent; when null, updateInfo and saveInfo do nothing.
     */
    private SortModel sort;
    /**
     * Zero-based index of the candidate on show; the up and next handlers keep it between 0 and
     * typeList.size()-1.
     */
    private int flag = 0;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.rl_code_lib_ac_bottm)
    private RelativeLayout rl_bottm;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.count_info)
    private TextView countInfo;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;

    @ViewInject(R.id.next_info)
    private TextView nextInfo;

    @ViewInject(R.id.up_info)
    private TextView upInfo;

    @ViewInject(R.id.btn_home)
    private ImageButton btnBack;
    @ViewInject(R.id.btn_left)
    private ImageButton btnLeft;
    @ViewInject(R.id.btn_right)
    private ImageButton btnRight;
    @ViewInject(R.id.btn_up)
    private ImageButton btnUp;
    @ViewInject(R.id.btn_down)
    private ImageButton btnDown;
    @ViewInject(R.id.btn_ok)
    private ImageButton btnOk;

    @ViewInject(R.id.btn_no_sound)
    private ImageButton btnNoSound;
    @ViewInject(R.id.btn_sound_up)
    private ImageButton btnSoundUp;
    @ViewInject(R.id.btn_sound_down)
    private ImageButton btnSoundDown;
    @ViewInject(R.id.btn_power)
    private ImageButton btnPower;

    @ViewInject(R.id.btn_ch_up)
    private ImageButton btnChUp;
    @ViewInject(R.id.btn_ch_down)
    private ImageButton btnChDown;
    @ViewInject(R.id.btn_number)
    private ImageButton btnNumber;
    @ViewInject(R.id.btn_tvav)
    private ImageButton btnTv;
    /**
     * Stays 0 when neither a device nor a parent was passed in.
     */
    private int device_id;

    private DeviceModel parent;
    private IControlMgmtService service = new ControlMgmtService();
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler; it must run before initView, which
        // writes to theme, rl_bottm and confirm.
        x.view().inject(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timer and drops a queued timeout message so the handler does not
        // show a toast after the screen is gone.
        removeCallTimer();
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    private void initView() {
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        sort = (SortModel) getIntent().getSerializableExtra("sortModel");

        // A saved device means plain remote use, so the paging bar and confirm button are hidden
        // and its own type ID and name are used.
        if (model != null) {
            rl_bottm.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            device_id = model.getDevice_id();
            typeID = model.getType_id();
            theme.setText(model.getDevice_name());
        } else {

            if (parent != null) {
                device_id = parent.getDevice_id();
            }
        }

        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "控制中...");
        dialog.setCanceledOnTouchOutside(false); // 设置点击屏幕不消失

        // Shows the first candidate (index 0) when a sort was passed; without one the title set
        // above stays.
        updateInfo(flag);
    }

    private void updateInfo(int index) {
        if (sort != null) {
            // Refreshed from the sort on each call, so typeList always matches the sort's current
            // content.
            typeList = sort.getTypeContent();

            // index+1 is summed as numbers before the string join, giving a one-based counter:
            // index 2 with a type count of 5 shows "3/5".
            countInfo.setText(index+1 + "/" + sort.getTypeCount());
            String typeStr = typeList.get(index).getTypeName();
            // Replaces typeID, so later commands and a confirm use the candidate now on show.
            typeID = typeList.get(index).getTypeID();
            theme.setText(typeStr);
        }
    }

    private void saveInfo() {
        if (sort != null) {
            String[] msg = new String[2];
            msg[0] = sort.getDevAttr();
            msg[1] = typeID;

            // Subscribers receive a two-element String array: the sort's device attribute first,
            // then the chosen type ID; the application's finishCodeLibActivity is called next.
            EventBus.getDefault().post(msg);
            ((AppContext) getApplicationContext()).finishCodeLibActivity();
        }
    }

    @Event({R.id.btn_left, R.id.up_info, R.id.next_info, R.id.btn_confirm,
            R.id.btn_home, R.id.btn_number, R.id.press_back, R.id.btn_right, R.id.btn_up, R.id.btn_down,
            R.id.btn_ok, R.id.btn_no_sound, R.id.btn_power, R.id.btn_sound_up, R.id.btn_sound_down,
            R.id.btn_ch_up, R.id.btn_ch_down, R.id.btn_tvav})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                sendCmd("T_LEFT");
                break;
            case R.id.up_info:
                // At the first entry the index is not moved and a toast says so.
                if (flag > 0) {
                    flag--;
                    updateInfo(flag);
                } else {
                    showToast(getString(R.string.toast_current_is_first_item));
                }
                break;
            case R.id.next_info:
                // At the last entry the index is not moved and a toast says so.
                if (flag < typeList.size()-1) {
                    flag++;
                    updateInfo(flag);
                }else {
                    showToast(getString(R.string.toast_current_is_last_item));
                }
                break;
            case R.id.btn_confirm:
                saveInfo();
                break;
            case R.id.btn_home:
                sendCmd("T_RETURN");
                break;
            case R.id.btn_right:
                sendCmd("T_RIGHT");
                break;
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_up:
                sendCmd("T_UP");
                break;
            case R.id.btn_down:
                sendCmd("T_DOWN");
                break;
            case R.id.btn_ok:
                sendCmd("T_OK");
                break;
            case R.id.btn_no_sound:
                sendCmd("T_MUTE");
                break;
            case R.id.btn_power:
                sendCmd("T_ONOFF");
                break;
            case R.id.btn_sound_up:
                sendCmd("T_V+");
                break;
            case R.id.btn_sound_down:
                sendCmd("T_V-");
                break;
            case R.id.btn_ch_up:
                sendCmd("T_P+");
                break;
            case R.id.btn_ch_down:
                sendCmd("T_P-");
                break;
            case R.id.btn_number:
                // Opens the digit-key screen with the same device_id and the current typeID, so
                // digits are sent with the candidate now on show.
                Intent intent = new Intent(this, CodeLibTVNumberKeyActivity.class);
                if (model != null) {
                    intent.putExtra("title", model.getDevice_name());
                }else {
                    intent.putExtra("parent",parent);
                    // Without a saved device the title is the name of the candidate at the current
                    // index.
                    if (sort != null) {
                        typeList = sort.getTypeContent();
                        String typeStr = typeList.get(flag).getTypeName();
                        intent.putExtra("title",typeStr);
                    }
                }
                intent.putExtra("device_id", device_id);
                intent.putExtra("typeID",typeID);
                startActivity(intent);
                break;
            case R.id.btn_tvav:
                sendCmd("T_AVTV");
                break;
        }
    }

    private void sendCmd(String cmd) {
        // Builds the command payload as {"type_id": typeID, "inst": cmd} inside a DeviceState for
        // device_id.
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
            // userTel, config and gwToken are inherited session values; each call gets a fresh
            // message ID from MsgTool.
            service.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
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
    }

    /**
     * Created with no Looper argument during activity construction, so it runs on the main thread
     * and may update the dialog and show toasts.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Timeout: closes the dialog and shows the response-overtime toast.
                case 1:
                    dialog.dismiss();
                    showToast(getString(R.string.toast_response_overtime)); // 响应超时
                    break;
                case 200:
                    // A result with arg1 0 only stops the timer and closes the dialog; any other
                    // arg1 also shows the control-failed toast.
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
