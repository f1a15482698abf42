/*
 * Shows the details of one EZVIZ device passed in through the launching intent, and lets the user
 * rename it, delete it, or query its lens mirror-flip setting. onCreate binds the views first and
 * then fills them from the device info, so every click handler relies on mEZDeviceInfo having been
 * set by init. Renaming goes through a separate activity whose result updates both the cached
 * device info and the displayed name. Deletion and the flip query run as repository streams added
 * to the inherited compositeDisposable, and a successful delete posts two EventBus events before
 * closing the screen.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.belsalin.iot.iot_library.ezviz.repository.EzvizRepository;
import com.belsalin.iot.iot_library.ezviz.utils.EzvizActivityUtils;
import com.belsalin.iot.iot_library.ezviz.utils.SpTool;
import com.belsalin.iot.iot_library.ezviz.wight.WaitDialog;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class EzvizSettingActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the result coming back from the rename
     * screen.
     */
    private static final int REQUEST_CODE_MODIFY_DEVICE_NAME = 2;
    ImageView backIV;
    TextView titleTV;
    RelativeLayout headerRl;
    TextView devName;
    TextView devModel;
    TextView devSerial;
    TextView devVersion;
    TextView devTime;
    RelativeLayout devNameRl;
    TextView devDelete;
    private WaitDialog waitDialog;
    private EZDeviceVersion mDeviceVersion = null;
    /**
     * Device being shown; set once in init and changed in place when a rename result returns.
     */
    private EZDeviceInfo mEZDeviceInfo = null;
    TextView devFlip;
    RelativeLayout devFlipRl;
    TextView devWifi;
    RelativeLayout devWifiRl;
    RelativeLayout devModelRl;
    RelativeLayout devSerialRl;
    RelativeLayout devVersionRl;
    RelativeLayout devTimeRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ezviz_setting);

        // initView must run before init, because init writes into the views that initView looks
        // up.
        initView();
        init();
    }

    private void initView() {
        backIV = (ImageView) findViewById(R.id.backIV);
        titleTV = (TextView) findViewById(R.id.titleTV);
        devName = (TextView) findViewById(R.id.dev_name);
        devModel = (TextView) findViewById(R.id.dev_model);
        devSerial = (TextView) findViewById(R.id.dev_serial);
        devVersion = (TextView) findViewById(R.id.dev_version);
        devTime = (TextView) findViewById(R.id.dev_time);
        devNameRl = (RelativeLayout) findViewById(R.id.dev_name_rl);
        devDelete = (TextView) findViewById(R.id.dev_delete);
        devFlipRl = (RelativeLayout) findViewById(R.id.dev_flip_rl);

        // All four clickable views share onViewClicked, which dispatches on the clicked view's id.
        backIV.setOnClickListener(v -> onViewClicked(v));
        devNameRl.setOnClickListener(v -> onViewClicked(v));
        devDelete.setOnClickListener(v -> onViewClicked(v));
        devFlipRl.setOnClickListener(v -> onViewClicked(v));
    }

    private void init() {
        titleTV.setText("设备设置");
        // Reads the parcelable from a nested bundle stored under the extra "Bundle", so callers
        // must pack the device info that way rather than as a direct intent extra.
        mEZDeviceInfo = (EZDeviceInfo) getIntent().getBundleExtra("Bundle")
                .getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        // Without device info the screen cannot render or act, so it shows a message and closes
        // before the wait dialog is created.
        if (mEZDeviceInfo == null) {
            showToast(R.string.device_have_not_added);
            finish();
            return;
        }
        // Not cancellable, so the user cannot dismiss the spinner while the flip query runs; only
        // the query's callbacks close it.
        waitDialog = new WaitDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        waitDialog.setCancelable(false);
        devName.setText(mEZDeviceInfo.getDeviceName());
        devModel.setText(mEZDeviceInfo.getDeviceType());
        devSerial.setText(mEZDeviceInfo.getDeviceSerial());
        devVersion.setText(mEZDeviceInfo.getDeviceVersion());
        // The Date(long) constructor treats the add time as epoch milliseconds.
        Date addTime = new Date(mEZDeviceInfo.getAddTime());
        // The pattern gives the year and month followed by Chinese year and month markers, then
        // the day with no suffix, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd");
        String date = format.format(addTime);
        devTime.setText(date.trim());
    }

    public void onViewClicked(View view) {
        // Library module resource ids are not constant, so no switch here
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.dev_name_rl) {
            Intent intent = new Intent(this, EzvizDevNameModifyActivity.class);
            // The rename screen receives the current name and serial under these keys, and its
            // returned name is read under the same name key in onActivityResult.
            intent.putExtra("com.videogo.EXTRA_NAME", mEZDeviceInfo.getDeviceName());
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", mEZDeviceInfo.getDeviceSerial());
            startActivityForResult(intent, REQUEST_CODE_MODIFY_DEVICE_NAME);
        } else if (id == R.id.dev_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定删除该设备?");
            // Deletion starts only after the user confirms; the dialog closes as soon as the
            // request is launched, not when it completes.
            builder.setPositiveButton("确定", (dialog, which) -> {
                delete(mEZDeviceInfo.getDeviceSerial());
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            builder.show();
        } else if (id == R.id.dev_flip_rl) {
            getMirrorFlip();
        }
    }

    /**
     * 删除设备
     *
     * @param serial 设备序列号
     */
    private void delete(String serial) {
        compositeDisposable.add(EzvizRepository.getInstance()
                .deleteDev(serial)
                .subscribe(aBoolean -> {
                    showToast("删除成功");
                    // A "finish" event is posted first, then a "delete" event carrying the serial
                    // in its name field so listeners can tell which device was removed.
                    EventBus.getDefault().post(new ElviaEvent("finish"));
                    ElviaEvent elviaEvent = new ElviaEvent("delete");
                    elviaEvent.setName(serial);
                    EventBus.getDefault().post(elviaEvent);
                    finish();
                }, e -> {
                    e.printStackTrace();
                    // Only BaseException failures produce user feedback; any other error is just
                    // printed.
                    if (e instanceof BaseException) {
                        int code = ((BaseException) e).getErrorCode();
                        // Two codes route the user through the session handling in
                        // EzvizActivityUtils; the others show toasts, and the default toast
                        // appends the numeric code in parentheses.
                        switch (code) {
                            case 110002:
                                EzvizActivityUtils.handleSessionException(this);
                                break;
                            case 120004:
                                EzvizActivityUtils.handleSessionException(this);
                                break;
                            case 120006:
                                showToast(R.string.alarm_message_del_fail_network_exception);
                                break;
                            case 120010:
                                showToast(R.string.verify_code_error);
                            default:
                                showToast(getString(R.string.alarm_message_del_fail_txt) + "(" + code + ")");
                                break;
                        }
                    }
                }));
    }

    /**
     * 查询镜头翻转开关
     */
    private void getMirrorFlip() {
        // The dialog is shown before subscribing and closed in both the success and the error
        // callback.
        waitDialog.show();
        compositeDisposable.add(EzvizRepository.getInstance()
                .getMirrorFlip(SpTool.obtainValue("ezivz_token"),
                        mEZDeviceInfo.getDeviceSerial(),
                        mEZDeviceInfo.getCameraNum() + "")
                .subscribe(mirrorFlipBean -> {
                    waitDialog.dismiss();
                    if (mirrorFlipBean != null && mirrorFlipBean.getCode().equals("200")) {
                        // success: nothing to show
                    } else if (mirrorFlipBean != null && mirrorFlipBean.getCode().equals("60020")) {
                        showToast(mirrorFlipBean.getMsg());
                    } else {
                        showToast("操作失败");
                    }
                }, e -> {
                    // A thrown error only closes the dialog and prints the trace, with no toast.
                    waitDialog.dismiss();
                    e.printStackTrace();
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // waitDialog stays null when init returned early, hence the null check before dismissing a
        // still-visible dialog.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored, and a null result intent changes nothing.
        if (requestCode == REQUEST_CODE_MODIFY_DEVICE_NAME) {
            if (data != null) {
                String extra = data.getStringExtra("com.videogo.EXTRA_NAME");
                // An empty returned name keeps the old one and is only logged.
                if (!TextUtils.isEmpty(extra)) {
                    mEZDeviceInfo.setDeviceName(extra);
                    devName.setText(extra);
                } else {
                    LogUtil.i("EzvizSettingActivity", "modify device name is null");
                }
            }
        }
    }
}
