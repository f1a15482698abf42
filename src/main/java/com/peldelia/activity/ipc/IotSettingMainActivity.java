/*
 * Edits one camera passed in as the "camera" extra. Its fields are prefilled from that camera,
 * checked on save, and used to reconnect and update the database. The edit or a delete is reported
 * back through result code 202 with a "flag" extra. Opening parameter settings and rebooting are
 * allowed only when the camera's status is 2; otherwise a toast is shown.
 */
package com.peldelia.activity.ipc;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.serviceImpl.IPCameraService;

public class IotSettingMainActivity extends BaseActivity {

	@BindView(R.id.set_camera_setting)
	Button mbtnParamSetting;
	@BindView(R.id.set_camera_dev_uid)
	EditText mEditUID;
	@BindView(R.id.set_camera_dev_uer)
	EditText mEditUser;
	@BindView(R.id.set_camera_dev_pwd)
	EditText mEditPwd;
	@BindView(R.id.set_camera_dev_name)
	EditText mEditName;
	/**
	 * Holds the pre-edit values. It is sent back as "oldCamera" on save so the caller can find the
	 * row to replace.
	 */
	private IPCamera camera;
	private IPCameraService ipCameraService;
	private AlertView alertView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting_main_iot);
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		initDate();
	}

	private void initDate() {
		ipCameraService = new IPCameraService();
		camera = (IPCamera) getIntent().getSerializableExtra("camera");
		mEditUID.setText(camera.getUID());
		mEditUser.setText(camera.getUserName());
		mEditPwd.setText(camera.getUserPwd());
		mEditName.setText(camera.getName());
	}

	@OnClick(R.id.set_camera_title_back)
	public void titleBack() {
		onBackPressed();
	}

	@OnClick(R.id.set_camera_setting)
	public void paramsSetting() {
		if (camera != null && camera.getStatus() == 2) {
			Intent intent = new Intent(IotSettingMainActivity.this, SettingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("camera", camera);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			showToast("该摄像机不在线无法进入设置界面");
		}
	}
	@OnClick(R.id.set_camera_restart)
	public void cameraRestart() {
		if (camera != null && camera.getStatus() == 2) {
			// The confirmation view is built on first use and reused afterwards. Position -1 is
			// handled as cancel and just dismisses; position 0, the single confirm button, reboots
			// the camera and leaves the screen.
			if (alertView == null) {
				alertView = new AlertView("提醒", "此操作将会重启摄像机,是否重启?",  getString(R.string.cancel),
						new String[]{getString(R.string.confirm)}, null, IotSettingMainActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position == -1) {
							alertView.dismiss();
						} else if (position == 0) {
							ipCameraService.rebootDevice(camera.getUID());
							showToast(R.string.restart_camera);
							onBackPressed();
						}
					}
				});
			}
			alertView.show();
		} else {
			showToast(R.string.toast_device_offline);
		}
	}

	@OnClick(R.id.set_camera_title_ok)
	public void save() {
		// Hyphens are removed before validation, so an entry such as ABCD-123456-EFGHI becomes 15
		// characters and passes the length check.
		String UID = mEditUID.getText().toString().replace("-", "");// replace解决有摄像头标记-等情况
		String userName = mEditUser.getText().toString();
		String pwd = mEditPwd.getText().toString();
		String name = mEditName.getText().toString();
		String currentSn = config.getCurrentSn();
		if (checkParams(UID, userName, pwd, name)) {
			// The session for the old UID is stopped before a session for the possibly changed UID
			// starts. The replacement record starts with status -1 and the current serial number,
			// and it replaces the old record in the database.
			ipCameraService.stopPPPAsync(camera.getUID());
			IPCamera newCam = new IPCamera(this.userTel, name,
					UID, userName, pwd, -1, currentSn);
			ipCameraService.startPPP(UID, userName, pwd);
			ipCameraService.updateIpCamera(db, camera, newCam);
			Intent intent = new Intent();
			intent.putExtra("flag", "save");
			intent.putExtra("camera", newCam);
			intent.putExtra("oldCamera", camera);
			// CameraListFragment.onActivityResult handles result code 202 with flag "save" for its
			// request 201 and swaps oldCamera for camera.
			this.setResult(202, intent);
			this.finish();
		}
	}

	@OnClick(R.id.set_camera_del)
	public void delete() {
		// 设置提示框消息及按钮
		AlertDialog.Builder submitDialog = new AlertDialog.Builder(this);
		submitDialog.setTitle(R.string.delete_device);
		submitDialog.setMessage(R.string.delete_camera);

		// 如果点击确定，删除摄像头并停止连接，把结果返回给上一界面
		submitDialog.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The record is removed from the database, then its session is stopped.
						// The deleted camera is returned so the caller can remove its row.
						ipCameraService.delIPCamera(db, camera);
						ipCameraService.stopPPPAsync(camera.getUID());
						Intent intent = new Intent();
						intent.putExtra("flag", "delete");
						intent.putExtra("camera", camera);
						IotSettingMainActivity.this.setResult(202, intent);
						IotSettingMainActivity.this.finish();
					}
				});

		// A null listener on "no" only dismisses the dialog.
		submitDialog.setNegativeButton(R.string.no, null);
		submitDialog.create().show();
	}

	/**
	 * Checks run in order: UID, user name, password, name, then UID length. The first failure
	 * shows its toast and returns false, so an empty UID never reaches the length check.
	 */
	private boolean checkParams(String UID, String userName, String pwd,
	                            String name) {
		if (TextUtils.isEmpty(UID)) {
			showToast("设备ID不能为空!");
			return false;
		}
		if (TextUtils.isEmpty(userName)) {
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
		if (UID.length() != 15) {
			showToast("设备ID长度必须为15位!");
			return false;
		}
		return true;
	}

}
