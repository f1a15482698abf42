/*
 * Edits a camera's user name and password. The camera id and current credentials come from intent
 * extras and fill the two text fields; a checkbox switches the password between masked and plain
 * text. On confirm the input is validated, a dialog asks for approval, and the new credentials are
 * sent through NativeCaller while a spinner shows. The activity registers itself with
 * BridgeService to receive the result; callBackSetSystemParamsResult posts SUCCESS or FAILED to a
 * Handler, which closes the spinner and, on success, reboots the device and finishes.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.peldelia.activity.ipc.BridgeService;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.util.L;

import java.util.regex.Pattern;

import vstc2.nativecaller.NativeCaller;

public class SettingUserActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, BridgeService.UserInterface {
    /**
     * Package-private so that SettingUserActivity_ViewBinding can assign them directly during
     * ButterKnife.bind.
     */
    EditText editName;
    EditText editPwd;
    CheckBox cbxShowPwd;

    private ProgressDialog progressDialog;

    private IPCameraService ipCameraService;

    private String strDID;
    private String adminName;
    private String adminPwd;
    /**
     * Message codes that are sent to mHandler as msg.what.
     */
    private final int FAILED = 0;
    private final int SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settinguser_iot);
        ButterKnife.bind(this);
        // Registers this activity as the receiver of BridgeService callbacks before any settings
        // request can be sent.
        BridgeService.setUserInterface(this);
        // initData has to run before initView, which copies adminName and adminPwd into the edit
        // fields.
        initData();
        initView();
    }

    private void initView() {
        //初始化进度条
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //用户信息
        editName.setText(adminName);
        editPwd.setText(adminPwd);
        cbxShowPwd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // A null transformation shows the password as plain text.
            editPwd.setTransformationMethod(null);
        } else {
            editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end of the text after the display mode changes.
        editPwd.setSelection(editPwd.length());
    }


    private void initData() {
        Intent intent = this.getIntent();
        strDID = intent.getStringExtra("cameraid");
        adminName = intent.getStringExtra("camera_user");
        adminPwd = intent.getStringExtra("camera_pwd");
        ipCameraService = new IPCameraService();
    }



    @Override
    protected void onPause() {
        // Sets the exit animation for this screen as it is paused.
        this.overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
        super.onPause();
    }

    @OnClick(R.id.press_back)
    public void titleBack() {
        this.onBackPressed();
    }

    @OnClick(R.id.user_ok)
    public void titleOk() {
        setUser();
    }


    /**
     * Checks run in order and stop at the first failure: empty name, then empty password, then a
     * password containing Chinese characters. Both values are trimmed first, so a name of "   "
     * counts as empty.
     */
    private void setUser() {
        adminName = editName.getText().toString().trim();
        if (TextUtils.isEmpty(adminName)) {
            showToast(R.string.user_name_no_empty);
            return;
        }
        adminPwd = editPwd.getText().toString().trim();
        if (TextUtils.isEmpty(adminPwd)) {
            showToast(R.string.pwd_no_empty);
            return;
        }
        if (isContainChinese(adminPwd)) {
            showToast(R.string.pwd_no_chinese);
            return;
        }

        // The dialog's answer decides what happens: position 0 sends the settings and shows the
        // spinner, position -1 finishes the activity, and any other position does nothing.
        new AlertView("提醒", "修改用户信息会重启摄像机，是否重启！", "取消", new String[]{"确定"},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    // Sends strDID, four empty strings, then the new name and password; the result
                    // arrives later through callBackSetSystemParamsResult.
                    case 0:
                        //确定
                        NativeCaller.PPPPUserSetting(strDID, "", "", "", "", adminName, adminPwd);
                        progressDialog.show();
                        break;
                    default:
                        break;
                }
                // Only position -1 closes the screen without sending anything.
                if (position != -1) {} else {
                    //取消
                    finish();
                }
            }
        }).show();

        Log.d("info", "adminName:" + adminName);
    }

    /**
     * 判断密码中是否存在中文
     */
    private boolean isContainChinese(String str) {
        // Matches a single character in the range u4e00 to u9fa5, and find() succeeds on any match
        // anywhere, so "ab中1" returns true while "ab12" returns false.
        String reg = "[\u4e00-\u9fa5]";
        return Pattern.compile(reg).matcher(str).find();
    }


    /**
     * Created while the activity is being constructed, so it is bound to that thread's looper and
     * runs its dialog and toast work there, whichever thread sends the message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FAILED:
                    // The spinner may already be closed, so it is dismissed only while it is
                    // showing.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    L.t(SettingUserActivity.this, getString(R.string.user_set_failed));
                    break;
                case SUCCESS:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast(R.string.user_set_success);
                    // The reboot command goes out only after a successful result, and the screen
                    // then closes.
                    NativeCaller.PPPPRebootDevice(strDID);
                    finish();
                    break;
            }

        }
    };


    @Override
    public void callBackSetSystemParamsResult(String did, int what, int result) {
        Log.d("info", "callBackSetSystemParamsResult:did:" + did + " paramType:" + what + " result:" + result);
        // Only a result of 1 is treated as success; every other value, 0 or negative included,
        // goes down the FAILED path.
        if (result == 1) {
            mHandler.sendEmptyMessage(SUCCESS);
        } else {
            mHandler.sendEmptyMessage(FAILED);
        }
    }

    @Override
    public void callBackPPPPMsgNotifyData(String did, int Paramtype, int Param) {
        Log.d("info", "callBackPPPPMsgNotifyData:did:" + did + " type:" + Paramtype + " param:" + Param);
    }

    @Override
    public void callBackUserParams(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {

    }

}
