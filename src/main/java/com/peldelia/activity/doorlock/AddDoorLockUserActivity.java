/*
 * Screen for adding a door-lock password user: it reads the target device and a permission code
 * from the launching Intent, collects a name and a password typed twice, and sends an add command
 * through IDoorLockService with the password AES-encrypted. For a temporary password (code 12) the
 * user must first pick a time or count limit in PermissionSettingActivity; the result comes back
 * through onActivityResult into validTime, restTime and times. Submitting shows a loading dialog
 * and starts an 8-second Timer. Whichever comes first of a reply message on mHandler or the
 * timeout closes the dialog.
 */
package com.peldelia.activity.doorlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DoorLockID;
import com.peldelia.service.IDoorLockService;
import com.peldelia.serviceImpl.DoorLockService;
import com.peldelia.utils.AES;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 开始添加门锁密码
 */

@ContentView(R.layout.activity_add_doorlock_user)
public class AddDoorLockUserActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.tv_addlock_lock)
    private TextView lockName;
    @ViewInject(R.id.tv_addlock_username)
    private EditText et_username;
    @ViewInject(R.id.tv_addlock_password)
    private EditText et_password;
    @ViewInject(R.id.tv_addlock_password_confirm)
    private EditText et_password_confirm;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    /**
     * Built directly here; validate() is its only caller in this class, through
     * cmd_gateway_dl_id_add.
     */
    private IDoorLockService service = new DoorLockService();
    private LoadingDialog dialog;
    /**
     * Result code the caller receives through setResult when a user was added, so it can tell
     * success from a plain back press.
     */
    public static final int RESULT_ADD_LOCK_USER = 17;
    @ViewInject(R.id.ll_wrap_permission_setting)
    private LinearLayout ll_wrap_permission_setting;
    @ViewInject(R.id.tv_permission_setting)
    private TextView tv_permission_setting;
    @ViewInject(R.id.tv_permission)
    private TextView tv_permission;
    @ViewInject(R.id.tv_times)
    private TextView tv_times;

    private DeviceModel device;
    /**
     * Request code that onActivityResult matches, together with
     * PermissionSettingActivity.RESULT_SET_PERMISSION, before it accepts limit values.
     */
    public static final int REQUEST_SET_PERMISSION = 0X1;
    /**
     * -1 in validTime, restTime and times means no limit was chosen. The display and the
     * temp-password check in validate() both test for that value.
     */
    private long validTime=-1;//有效时间
    private long restTime=-1;//剩余时间
    private int times =-1;//有效次数
    /**
     * Password permission code from the Intent, defaulting to 0 when absent. It picks the title in
     * init() and is sent unchanged with the new user.
     */
    private int permipermi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
        setPermissionTextView();

    }

    /**
     * Shows "forever" or "unlimited" while the matching field is still -1. Otherwise it shows the
     * limits, and the remaining time comes from restTime, not validTime.
     */
    private void setPermissionTextView() {

        if (validTime==-1){
            tv_permission.setText(getString(R.string.left_time)+getString(R.string.forever));
        }else {
            // restTime is multiplied by 1000 before formatDuring, so 3600 becomes 3600000.
            tv_permission.setText(getString(R.string.left_time)+ CommonUtils.formatDuring(restTime*1000));
        }
        if (times==-1){
            tv_times.setText(getString(R.string.left_times)+getString(R.string.unlimited));
        }else {
            tv_times.setText(getString(R.string.left_times)+times);
        }
    }

    /**
     * Must run after injection, because it touches the injected views.
     */
    private void init() {
        device = (DeviceModel) getIntent().getSerializableExtra("device");
        permipermi = getIntent().getIntExtra("permipermi", 0);
        // 12 shows the limit-setting row. 4, 8 and 0 hide it with INVISIBLE, which keeps its space
        // in the layout. Any other value leaves the layout's own visibility and title.
        if(permipermi== 12){
            //可以设置临时密码权限
            ll_wrap_permission_setting.setVisibility(View.VISIBLE);
            theme.setText(R.string.temp_pwd);

        }else if (permipermi==4){
            //其余权限类型没有临时密码
            ll_wrap_permission_setting.setVisibility(View.INVISIBLE);
            theme.setText(R.string.general_pwd);
        }else if (permipermi==8){
            ll_wrap_permission_setting.setVisibility(View.INVISIBLE);
            theme.setText(R.string.anti_holding_password);
        }else if (permipermi==0){
            ll_wrap_permission_setting.setVisibility(View.INVISIBLE);
            theme.setText(R.string.manage_pwd);
        }

        // Created once and reused by every submit; touches outside it cannot cancel it while a
        // request is pending.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "提交中...");
        dialog.setCanceledOnTouchOutside(false);

        if (device != null) {
            lockName.setText(device.getDevice_name());
        }
    }
    /**
     * Set by addCallTimer and cleared by removeCallTimer. It stays null when no submit is waiting.
     */
    private Timer mCallTimer;
    private int TIME_OUT = 8000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or results are ignored. Missing extras fall back to -1, so a reply
        // without them resets that limit to none.
        if (requestCode==REQUEST_SET_PERMISSION&&resultCode==PermissionSettingActivity.RESULT_SET_PERMISSION){
            if (data!=null){
                //设置权限

                times = data.getIntExtra("times", -1);
                validTime= data.getLongExtra("validTime",-1);
                restTime= data.getLongExtra("restTime",-1);

                setPermissionTextView();

            }
        }
    }

    /**
     * Routes the back button, the limit-setting link and the confirm button. The current validTime
     * and times are passed on, so the settings screen can start from the values already chosen.
     */
    @Event({R.id.btn_confirm_add, R.id.press_back, R.id.tv_permission_setting})
    private void onClick(View v) throws JSONException {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.tv_permission_setting:
                //设置时间、次数
                Intent intent = new Intent(this, PermissionSettingActivity.class);
                intent.putExtra("validTime",validTime);
                intent.putExtra("times",times);
                startActivityForResult(intent,REQUEST_SET_PERMISSION);
                break;
            case R.id.btn_confirm_add:
                validate();
                break;
        }
    }

    /**
     * Stops at the first failed check with a toast, so at most one message shows per tap. Both
     * fields are trimmed first, so spaces typed around a password are not counted or sent.
     */
    private void validate() {

        final String username = et_username.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        final String passwordConfirm = et_password_confirm.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            showToast(getString(R.string.toast_name_cannot_null));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.pwd_no_empty));
            return;
        }
        if (TextUtils.isEmpty(passwordConfirm)) {
            showToast(getString(R.string.pwd_confirm_no_empty));
            return;
        }
        if (!password.equals(passwordConfirm)) {
            showToast(getString(R.string.pwd_not_same));
            return;
        }
        // Length must be 6 to 10 after trimming: "12345" fails here, "1234567890" passes, and 11
        // characters fail the next check.
        if (password.length() < 6 || passwordConfirm.length() < 6) {
            showToast(getString(R.string.toast_pwd_length_cannot_less_than_6));
            return;
        }
        if (password.length() > 10 || passwordConfirm.length() > 10) {
            showToast(getString(R.string.toast_pwd_length_cannot_over_than_10));
            return;
        }

        // Only a visible limit row, which is code 12, demands a limit. Choosing either a time or a
        // count is enough to pass.
        if (ll_wrap_permission_setting.getVisibility()==View.VISIBLE
                &&restTime==-1&&times==-1){
            showToast(R.string.toast_select_times_limit);
            return;
        }
        DoorLockID dl_id = new DoorLockID();
        dl_id.setDevice_id(device.getDevice_id());
        dl_id.setType(1);
        dl_id.setName(username);
        try {
            dl_id.setPwd(AES.realEncrypt(password,"","YOUR_AES_KEY_16B"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server gets restTime as the valid date, while validTime only decides what is
        // displayed.
        dl_id.setValid_date(restTime);
        dl_id.setValid_count(times);
        dl_id.setPermipermi(permipermi);

        // The dialog and timer start before the command is sent, so the 8-second window covers the
        // whole request.
        dialog.show();
        addCallTimer();
        service.cmd_gateway_dl_id_add(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, dl_id, null);
    }

    /**
     * One-shot TimerTask that fires after TIME_OUT ms on the Timer's own thread. It posts -1 to
     * mHandler so the UI work happens on the thread that owns the handler.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // onDestroy sets mHandler to null, so a timeout firing after the screen closes
                // posts nothing.
                if (mHandler != null)
                    mHandler.sendEmptyMessage(-1);
            }
        }, TIME_OUT); //超时时间为8秒钟
    }

    /*
     * 取消数据接收超时Timer
     */
    protected void removeCallTimer() {

        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Created with the no-arg constructor during activity construction, so it runs messages on the
     * main thread. Only what 0 and 1 dismiss the dialog and cancel the timer.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Timeout: the dialog closes and the screen stays open, so the user can retry. The
                // Timer has already run its single task.
                case -1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.toast_response_overtime);
                    break;
                // Failure reply: the status code carried in arg1 goes to checkStatus after the
                // dialog and timer are cleared.
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    removeCallTimer();
                    checkStatus(msg.arg1);
                    break;
                // Success: the caller gets RESULT_ADD_LOCK_USER, then the screen closes.
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(getString(R.string.toast_add_success));
                    removeCallTimer();
                    setResult(RESULT_ADD_LOCK_USER);
                    finishActivity();
                    break;
            }
        }

        ;
    };

    /**
     * The timer is cancelled before pending messages are removed and the handler is nulled.
     * Without these steps a late timeout or reply could toast after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
