/*
 * Base activity that sends runtime-permission results through EasyPermissions and turns them into
 * per-permission hooks that subclasses override. A subclass calls requestPermissions with a
 * request code and one permission. The system answer reaches onRequestPermissionsResult, which
 * passes non-fragment codes to EasyPermissions, and that in turn calls onPermissionsGranted or
 * onPermissionsDenied. A permanent denial shows a settings dialog that carries the same request
 * code, and coming back from that screen reaches afterAppSettingScreen through onActivityResult.
 * Rationale and dialog texts are chosen per permission by switch tables that have generic
 * fallbacks.
 */
package com.peldelia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.renvelor.brc.R;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings({"EmptyMethod", "unused"})
/**
 * 使用EasyPermissions，本类将进行扩展
 */

public class PermissionsActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

	private static final String TAG = "PermissionsActivity";

	/**
	 * 不能随便删了下面的方法
	 * 调用requestPermissions后系统会执行回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Codes with any bit set above the low 16 bits are left to the superclass, which delivers
		// them to the fragment that asked; all other codes go to EasyPermissions.
		if (isRequestPermissionsFromFragment(requestCode)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			// 将结果转发给EasyPermissions, 该方法会调用下面的两个回调
			EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
		}
	}

	/**
	 * 由EasyPermisssion回调
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
//      直接调用此方法
		afterOnPermissionsGranted(requestCode, perms.get(0));
	}

	/**
	 * 由EasyPermisssion回调
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
		// This will display a dialog directing them to enable the permission in app settings.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
//          由EasyPermissions创建默认对话框
			new AppSettingsDialog.Builder(this)
					.setRationale(String.format(getString(R.string.permission_never_again), getString(com.ghy.ui.R.string.app_name), getPermissionName(perms.get(0)), getNeverAgainRationale(requestCode, perms.get(0))))
					.setTitle(R.string.permission_required)
					.setPositiveButton(R.string.go_setting)
					.setNegativeButton(R.string.cancel)
					.setRequestCode(requestCode)
					.build()
					.show();
		} else {
//          直接调用此方法
			afterOnPermissionsDenied(requestCode, perms.get(0));
		}
	}

	// Every activity result is passed to afterAppSettingScreen with its request code, not only the
	// return from the settings screen, so an override should check for the code it set on the
	// dialog.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		afterAppSettingScreen(requestCode);
	}

	// Subclass hook that by default only logs. It receives just the first granted permission, so a
	// request for several permissions reports only one of them.
	protected void afterOnPermissionsGranted(int requestCode, String perm) {
		Log.i(TAG, "权限同意:" + requestCode + perm);
	}

	// Subclass hook for a denial that is not permanent; a permanent denial shows the settings
	// dialog instead. It gets only the first denied permission.
	protected void afterOnPermissionsDenied(int requestCode, String perm) {
		Log.e(TAG, "权限被拒绝:" + requestCode + perm);
	}

	/**
	 * afterAppSettingScreen
	 * 由onActivityResult调用
	 */
	protected void afterAppSettingScreen(int requestCode) {
		Log.e(TAG, "Activity:" + requestCode);
	}

	// Always requests exactly one permission. EasyPermissions shows the rationale first when the
	// system says the request should be explained.
	protected void requestPermissions(int requestCode, String rationale, String perm) {
		EasyPermissions.requestPermissions(this, rationale, requestCode, perm);
	}

	// Overload that takes its rationale from getRationale, which subclasses can override per
	// request code.
	protected void requestPermissions(int requestCode, String perm) {
		requestPermissions(requestCode, getRationale(requestCode, perm), perm);
	}

	protected boolean hasPermissions(Context context, String... perms) {
		return EasyPermissions.hasPermissions(context, perms);
	}

	// Supplies the third format argument of the never-again message. By default CAMERA gives a
	// fixed purpose text and every other permission gives the app name.
	protected String getNeverAgainRationale(int requestCode, String perm) {
		return getDefaultNeverAgainRationale(requestCode, perm);
	}

	protected String getRationale(int requestCode, String perm) {
		return getDefaultRationale(requestCode, perm);
	}

	// The storage and phone-state texts are format strings filled with the app name. The rest are
	// plain resource strings or fixed literals, and unknown permissions fall back to a generic
	// literal. The requestCode is not read.
	private String getDefaultRationale(int requestCode, String perm) {
		switch (perm) {
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			case Manifest.permission.READ_EXTERNAL_STORAGE:
				return String.format(getString(R.string.permissions_storage), getString(com.ghy.ui.R.string.app_name));
			case Manifest.permission.READ_PHONE_STATE:
				return String.format(getString(R.string.permissions_read_phone_state), getString(com.ghy.ui.R.string.app_name));
			case Manifest.permission.READ_CONTACTS:
			case Manifest.permission.WRITE_CONTACTS:
				return getString(R.string.permissions_contacts);
			case Manifest.permission.CAMERA:
				return getString(R.string.permissions_camera);
			case Manifest.permission.RECORD_AUDIO:
				return getString(R.string.permissions_record_audio);
			case Manifest.permission.GET_ACCOUNTS:
				return "访问账户列表";
			case Manifest.permission.ACCESS_FINE_LOCATION:
			case Manifest.permission.ACCESS_COARSE_LOCATION:
				return "定位";
			default:
				return "其他";
		}
	}

	// Gives the readable name used as the second argument of the never-again message. The read and
	// write variants of a group share one name.
	private String getPermissionName(String perm) {
		switch (perm) {
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			case Manifest.permission.READ_EXTERNAL_STORAGE:
				return "存储空间权限";
			case Manifest.permission.READ_PHONE_STATE:
				return "读取电话状态权限";
			case Manifest.permission.READ_CONTACTS:
			case Manifest.permission.WRITE_CONTACTS:
				return "读取联系人权限";
			case Manifest.permission.CAMERA:
				return "摄像头权限";
			case Manifest.permission.RECORD_AUDIO:
				return "麦克风权限";
			case Manifest.permission.GET_ACCOUNTS:
				return "访问账户列表";
			case Manifest.permission.ACCESS_FINE_LOCATION:
			case Manifest.permission.ACCESS_COARSE_LOCATION:
				return "定位权限";
			default:
				return "其他";
		}
	}

	private String getDefaultNeverAgainRationale(int requestCode, String perm) {
		switch (perm) {
			case Manifest.permission.CAMERA:
				return "二维码扫描";
			default:
				return getString(com.ghy.ui.R.string.app_name);
		}
	}

	// Example: 0x10001 >> 16 is 1, so that code counts as coming from a fragment; 123 >> 16 is 0,
	// so that code goes to EasyPermissions.
	private boolean isRequestPermissionsFromFragment(int requestCode) {
		return (requestCode >> 16) != 0;
	}
}
