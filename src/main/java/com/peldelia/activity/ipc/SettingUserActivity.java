/*
 * Screen that edits a camera's login user name and password. onCreate binds views, registers with
 * BridgeService for device callbacks, reads the camera id and current credentials from the
 * launching intent, and fills the form. Saving validates the input, asks for confirmation, then
 * sends the credentials through NativeCaller and shows a spinner. The device's answer arrives in
 * callBackSetSystemParamsResult, which posts SUCCESS or FAILED to mHandler. On success the handler
 * closes the spinner, requests a device reboot and finishes; on failure it closes the spinner and
 * shows a message.
 */
package com.peldelia.activity.ipc;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.serviceImpl.IPCameraService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vstc2.nativecaller.NativeCaller;

/**
 * @description 设备用户设置页面
 */
public class SettingUserActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        BridgeService.UserInterface {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.cbox_show_pwd)
    CheckBox cbxShowPwd;

    /**
     * Camera id from the "cameraid" extra; both the user-setting call and the reboot call use it.
     */
    private String strDID;
    /**
     * Starts as the intent values and is overwritten by setUser with the trimmed input before it
     * is sent.
     */
    private String adminName;
    private String adminPwd;
    private ProgressDialog progressDialog;

    /**
     * Message codes for mHandler: 0 selects the failure case and 1 the success case.
     */
    private final int FAILED = 0;
    private final int SUCCESS = 1;

    private IPCameraService ipCameraService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settinguser_iot);
        // Binding must come before initView, which uses editName, editPwd and cbxShowPwd; those
        // fields are null until then.
        ButterKnife.bind(this);
        // Registers this activity for device callbacks; without it the result never reaches
        // mHandler and the spinner stays up.
        BridgeService.setUserInterface(this);
        //获取传递过来的数据
        initData();
        //初始化视图
        initView();
    }

    /**
     * @description 初始化视图
     */
    private void initView() {
        // Created here but shown only after the user confirms in setUser; mHandler dismisses it.
        progressDialog = new ProgressDialog(SettingUserActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //设置显示的用户名和密码
        editName.setText(adminName);
        editPwd.setText(adminPwd);
        cbxShowPwd.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked removes the transformation so the password shows as plain text; unchecked masks
        // it again.
        if (isChecked) {
            editPwd.setTransformationMethod(null);
        } else {
            editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character, for example at index 6 for a six-character
        // password.
        editPwd.setSelection(editPwd.length());
    }

    /**
     * 通过前一个页面传递过来的数据获取摄像机的ID、用户名和密码
     */
    private void initData() {
        Intent intent = getIntent();
        strDID = intent.getStringExtra("cameraid");
        adminName = intent.getStringExtra("camera_user");
        adminPwd = intent.getStringExtra("camera_pwd");
        ipCameraService = new IPCameraService();
    }

    @Override
    protected void onPause() {
        //调用以下方法使Activity的进出更加平滑
        overridePendingTransition(R.anim.out_to_right, R.anim.in_from_left);
        // The transition override is set before the superclass pause.
        super.onPause();
    }

    // 左上角 返回 按钮 的点击事件
    @OnClick(R.id.press_back)
    public void titleBack() {
        onBackPressed();
    }

    // 右上角 保存 的点击事件
    @OnClick(R.id.user_ok)
    public void titleOk() {
        setUser();
    }

    /**
     * 设置用户
     */
    private void setUser() {
        // 获取输入的用户名
        adminName = editName.getText().toString().trim();
        // The name is trimmed first, so input of only spaces becomes empty and is rejected here.
        if (TextUtils.isEmpty(adminName)) {
            showToast(R.string.user_name_no_empty);
            return;
        }
        // 获取输入的密码
        adminPwd = editPwd.getText().toString().trim();
        if (TextUtils.isEmpty(adminPwd)) {
            showToast(R.string.pwd_no_empty);
            return;
        }
        // 判断密码是否包含中文
        boolean isContain = isContainChinese(adminPwd);
        if (isContain) {
            showToast(R.string.pwd_no_chinese);
            return;
        }
        //给出提示框
        AlertView alertView = new AlertView(
                "提醒", "修改用户信息会重启摄像机，是否重启！", "取消",
                new String[]{"确定"}, null, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, int position) {
                        // -1 为取消按钮
                        if (position != -1) {
                            // Position 0 is the single confirm button; -1 is cancel, which closes
                            // the whole screen, not just the dialog.
                            if (position == 0) {
                                //设置用户信息
                                NativeCaller.PPPPUserSetting(strDID, "", "", "", "", adminName, adminPwd);
                                //显示正在加载对话框
                                progressDialog.show();
                            }
                        } else {
                            finish();
                        }
                    }
                });
        alertView.show();
        Log.d("info", "adminName:" + adminName);
    }

    /**
     * 判断是否包含中文字符串
     */
    private boolean isContainChinese(String check) {
        // Matches one character in the range U+4E00 to U+9FA5; find stops at the first hit
        // anywhere, so "ab中1" returns true and "abc123" returns false.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(check);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    // bridgeservice 常用的回调方法
    @Override
    public void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3,
                                   String pwd3) {
    }

    @Override
    public void callBackSetSystemParamsResult(String did, int paramType, int result) {//设置回调
        Log.d("info", "callBackSetSystemParamsResult:did:" + did + " paramType:" + paramType + " result:" + result);
        // Only a result of 1 counts as success; every other value goes to the failure case. A
        // message is posted rather than touching the dialog here.
        if (result == 1) {
            mHandler.sendEmptyMessage(SUCCESS);
        } else {
            mHandler.sendEmptyMessage(FAILED);
        }
    }

    @Override
    public void callBackPPPPMsgNotifyData(String did, int type, int param) {//数据包回调
        // Notifications are only logged, and nothing else reacts to them.
        Log.d("info", "callBackPPPPMsgNotifyData:did:" + did + " type:" + type + " param:" + param);
    }

    // 该回调方法用来接收设备的回传值
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler belongs to the thread that constructs the activity, so dialog and toast
            // work runs there.
            switch (msg.what) {
                case FAILED: // 处理用户参数设置失败 并提示失败
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    showToast(R.string.user_set_failed);
                    break;
                case SUCCESS: // 处理用更新成功
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    SettingUserActivity.this.showToast(R.string.user_set_success);
                    // The reboot is requested and the screen closed right away, without waiting
                    // for any reply from the device.
                    NativeCaller.PPPPRebootDevice(strDID);
                    finish();
                    break;
            }
        }
    };

}
