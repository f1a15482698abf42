/*
 * Shows one camera's settings screen and returns the outcome to the screen that opened it. The
 * camera arrives as the serializable "camera" extra, and its UID, user name, password and name
 * fill the form. The parameter and restart actions only proceed when the camera's status is 2.
 * Save and delete both finish with result code 202 and a "flag" extra of "save" or "delete". Save
 * first stops the connection for the old UID, then starts one with the edited credentials, then
 * updates the database record.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;

/**
 * @Description: 该摄像机设置界面
 */
public class IotSettingMainActivity extends BaseActivity {

    /**
     * Form fields and the parameter button are assigned by the generated binding class, so they
     * stay null until ButterKnife.bind runs in onCreate.
     */
    EditText mEditUID;
    EditText mEditUser;
    EditText mEditPwd;
    EditText mEditName;
    Button mbtnParamSetting;

    /**
     * The camera being edited, read once from the intent. Save returns it as "oldCamera" and
     * delete returns it as the removed record.
     */
    private IPCamera camera;
    /**
     * Restart confirmation dialog. It is built on the first restart tap and reused on later taps;
     * its listener reads camera when the click happens.
     */
    private AlertView alertView;
    private IPCameraService ipCameraService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_main_iot);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it writes into the bound EditText fields.
        initDate();
    }

    private void initDate() {
        ipCameraService = new IPCameraService();
        // The caller must put an IPCamera under "camera". Without it, camera is null and getUID on
        // the next line throws NullPointerException.
        camera = (IPCamera) getIntent().getSerializableExtra("camera");
        mEditUID.setText(camera.getUID());
        mEditUser.setText(camera.getUserName());
        mEditPwd.setText(camera.getUserPwd());
        mEditName.setText(camera.getName());
    }

    @OnClick({R.id.set_camera_title_back})
    public void titleBack() {
        onBackPressed();
    }

    @OnClick({R.id.btn_param_setting})
    public void paramsSetting() {
        // 状态2表示摄像机在线
        if (camera == null || camera.getStatus() != 2) {
            showToast("该摄像机不在线无法进入设置界面");
            return;
        }
        // Forwards the same IPCamera object to SettingActivity under the same "camera" key this
        // screen was started with.
        Intent intent = new Intent(this, SettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera", camera);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.btn_camera_restart})
    public void cameraRestart() {
        if (camera == null || camera.getStatus() != 2) {
            showToast(R.string.toast_device_offline);
            return;
        }
        if (alertView == null) {
            alertView = new AlertView("提醒", "此操作将会重启摄像机,是否重启?", getString(R.string.cancel),
                    new String[]{getString(R.string.confirm)},
                    null,
                    this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // The confirm array holds one string, so any position other than cancel is 0,
                    // the confirm button.
                    if (position != AlertView.CANCELPOSITION) {
                        if (position == 0) {
                            // The reboot is sent for the camera's stored UID, not the edited one.
                            // The screen then closes without setting a result, so the caller gets
                            // no "flag".
                            ipCameraService.rebootDevice(camera.getUID());
                            showToast(R.string.restart_camera);
                            onBackPressed();
                        }
                    } else {
                        alertView.dismiss();
                    }
                }
            });
        }
        alertView.show();
    }

    @OnClick({R.id.btn_save})
    public void save() {
        // Dashes are stripped before validation. A UID typed as "ABCD-123456-EFGHI" becomes the
        // 15-character "ABCD123456EFGHI" and passes the length check.
        String uid = mEditUID.getText().toString().replace("-", "");
        String user = mEditUser.getText().toString();
        String pwd = mEditPwd.getText().toString();
        String name = mEditName.getText().toString();
        String sn = (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn");
        if (!checkParams(uid, user, pwd, name)) {
            return;
        }
        // Stops the connection keyed by the camera's old UID, only once the fields passed the
        // checks.
        ipCameraService.stopPPPAsync(camera.getUID());
        String jiabaoUserTel = JiaBaoUtils.getJiabaoUserTel();
        // A new record is built instead of editing camera in place. That keeps the unchanged old
        // record available for updateIpCamera and for the "oldCamera" extra.
        IPCamera ipCamera = new IPCamera(jiabaoUserTel, name, uid, user, pwd, -1, sn);
        // Starts the connection with the new UID and credentials, pairing with the stop of the old
        // UID above.
        ipCameraService.startPPP(uid, user, pwd);
        ipCameraService.updateIpCamera(JiaBaoUtils.getDbManager(), camera, ipCamera);
        Intent intent = new Intent();
        intent.putExtra("flag", "save");
        intent.putExtra("camera", ipCamera);
        intent.putExtra("oldCamera", camera);
        // Delete uses the same result code 202, so the caller tells the two outcomes apart by the
        // "flag" extra.
        setResult(202, intent);
        finish();
    }

    @OnClick({R.id.btn_delete})
    public void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_device)
                .setMessage(R.string.delete_camera)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the database row, then stops the connection by the same UID,
                        // then hands the removed camera back.
                        ipCameraService.delIPCamera(JiaBaoUtils.getDbManager(), camera);
                        ipCameraService.stopPPPAsync(camera.getUID());
                        Intent intent = new Intent();
                        intent.putExtra("flag", "delete");
                        intent.putExtra("camera", camera);
                        setResult(202, intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
    }


    /**
     * Checks run in order and stop at the first failure, so only one toast appears. The length
     * rule comes last and applies to the dash-free UID; for example, a 14-character UID passes
     * every emptiness check and fails here.
     */
    private boolean checkParams(String uid, String user, String pwd, String name) {
        if (TextUtils.isEmpty(uid)) {
            showToast("设备ID不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(user)) {
            showToast("用户名不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空!");
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            showToast("设备名不能为空!");
            return false;
        }
        if (uid.length() != 15) {
            showToast("设备ID长度必须为15位!");
            return false;
        }
        return true;
    }
}
