/*
 * Lets the user rename a device. The current name and device serial come from intent extras. When
 * saving, the new name is checked locally first and then sent through the Open SDK on a background
 * thread. The outcome comes back to the UI thread: on success the new name is returned as the
 * activity result and broadcast as a "NAME" ElviaEvent; on failure the SDK error code decides
 * which message the user sees.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.belsalin.iot.iot_library.ezviz.repository.EzvizRepository;
import com.belsalin.iot.iot_library.ezviz.utils.EzvizActivityUtils;
import com.belsalin.iot.iot_library.ezviz.wight.WaitDialog;
import com.videogo.exception.BaseException;
import com.videogo.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class EzvizDevNameModifyActivity extends BaseActivity {
    ImageView backIV;//返回
    TextView titleTV;//标题
    EditText devName;//名称
    TextView devSave;//保存

    private String name;//保存名称
    private String mDeviceSerial;//设备序列号

    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //TODO 注入
        setContentView(R.layout.activity_devname_modify);
        //初始化
        initView();
        //初始化数据
        init();
    }

    /**
     * 初始化
     */
    private void initView() {
        backIV = (ImageView) findViewById(R.id.backIV);
        titleTV = (TextView) findViewById(R.id.titleTV);
        devName = (EditText) findViewById(R.id.dev_name);
        devSave = (TextView) findViewById(R.id.dev_save);

        // Both listeners go to onViewClicked, which dispatches on the view id.
        backIV.setOnClickListener(v1 -> onViewClicked(v1));
        devSave.setOnClickListener(v1 -> onViewClicked(v1));
    }

    /**
     * 初始化数据
     */
    private void init() {
        //TODO 初始名称
        name = getIntent().getStringExtra("com.videogo.EXTRA_NAME");
        //TODO 初始设备序列号
        mDeviceSerial = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        //设置标题
        titleTV.setText("设备名修改");
        devName.setText(name);
        // The dialog is not cancelable, so the user cannot dismiss it while it is showing.
        mWaitDialog  = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mWaitDialog.setCancelable(false);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.dev_save) {
            save();
        }
    }

    /**保存*/
    private void save(){
        // An empty name is rejected before any network call is made.
        if(TextUtils.isEmpty(devName.getText().toString())){
            showToast("设备名不能为空");
            return;
        }
        // An unchanged name needs no request, so the screen just closes with no result set.
        if(TextUtils.equals(devName.getText().toString(),name)){
            finish();
            return;
        }
        // The SDK call runs on a plain thread because it blocks on the network. Its result is
        // passed back with runOnUiThread, because the handlers below touch views.
        new Thread(){
            @Override
            public void run() {
                // Zero means the call returned without throwing; any BaseException replaces it
                // with that exception's error code.
                int errorCode = 0;
                try {
                    EzvizRepository.getOpenSDK().setDeviceName(mDeviceSerial, devName.getText().toString());
                } catch (BaseException e) {
                    e.printStackTrace();
                    errorCode = e.getErrorCode();
                    LogUtil.i("TAG", e.getObject().toString());
                }
                int finalErrorCode = errorCode;
                if (finalErrorCode != 0){
                    int finalErrorCode1 = finalErrorCode;
                    runOnUiThread(()->handleUpdateFail(finalErrorCode1));
                }
                else{
                    runOnUiThread(()-> handleUpdateSuccess());
                }
            }
        }.start();
    }

    private void handleUpdateSuccess(){
        // The activity may have been closed while the request was running; in that case the result
        // is dropped.
        if (isFinishing()) {
            return;
        }
        mWaitDialog.dismiss();
        showToast("修改成功");
        //数据回传
        Intent intent = new Intent();
        intent.putExtra("com.videogo.EXTRA_NAME", devName.getText().toString());
        // Returns the new name to the caller under the same extra key that supplied the old name.
        setResult(RESULT_OK, intent);
        //TODO 通知名称更新
        ElviaEvent elviaEvent = new ElviaEvent("NAME");
        elviaEvent.setName(devName.getText().toString());
        // Screens subscribed to ElviaEvent can pick up the new name without going through the
        // activity result.
        EventBus.getDefault().post(elviaEvent);
        finish();
    }

    private void handleUpdateFail(int errorCode){
        if (isFinishing()){
            return;
        }
        mWaitDialog.dismiss();
        // Codes 110002 and 120004 both go to the session handler, and 400901 shows the
        // camera-offline message. Any other code is shown to the user after the generic failure
        // text, for example "(12345)".
        switch (errorCode){
            case 110002:
                EzvizActivityUtils.handleSessionException(this);
                break;
            case 120004:
                EzvizActivityUtils.handleSessionException(this);
                break;
            case 400901:
                showToast(R.string.camera_not_online);
                break;
            default:
                showToast(getString(R.string.detail_modify_fail) + "(" + errorCode + ")");
                break;
        }
    }


}
