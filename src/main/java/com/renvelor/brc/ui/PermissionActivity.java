/*
 * Base activity that asks for runtime permissions through EasyPermissions and calls goAhead once
 * every permission in the current set is held. A subclass calls requestPermissions with a code and
 * a permission set, or uses a preset helper. The set is stored, an optional warning dialog may
 * run, and the code is saved in a field before the system prompt appears. Results are forwarded to
 * EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied. A permanent denial
 * leads to the settings screen, and onActivityResult checks the set again on return. Subclasses
 * react through the empty hooks goAhead, rejectPermissions, rejectOpenSettings and
 * cancelPreRationale.
 */
package com.renvelor.brc.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.renvelor.brc.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 需要权限的Activity基类，统一处理权限申请
 */
public abstract class PermissionActivity extends BaseEventBusActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Holds the code of the latest request and is written just before EasyPermissions is called.
     * The settings screen returns with its own code, so this field is the only record of the
     * original one.
     */
    public int requestCode = 0;
    /**
     * These preset permission sets are used by the requestPermissions helpers at the end, and each
     * is paired with one of the REQUEST_CODE constants below.
     */
    public static final String[] PERMISSION_CAMERA_PIC = new String[] { Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    public static final String[] PERMISSION_STORAGE = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE };
    public static final String[] PERMISSION_AUDIO = new String[] { Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
    public static final String[] PERMISSION_LOCATION = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION };
    public final static int REQUEST_CODE_DEFAULT = 10000;
    public final static int REQUEST_CODE_CAMERA_PIC = 10001;
    public final static int REQUEST_CODE_STORAGE = 10002;
    public final static int REQUEST_CODE_AUDIO = 10003;
    public final static int REQUEST_CODE_LOCATION = 10004;
    private String[] mCurrentPermissions = new String[] {};// 当前正在请求的权限集

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // EasyPermissions reads the result arrays and calls onPermissionsGranted and/or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted callback can fire when only part of a set was granted. goAhead therefore
        // waits until the whole stored set is held, and the denied part goes through
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, mCurrentPermissions)) {
            goAhead(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial means the system no longer shows its prompt, so the settings screen
        // is the only way forward. Otherwise the subclass decides what to do in rejectPermissions.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showTipSettings(perms);
        } else {
            rejectPermissions(requestCode, perms);
        }
    }

    public void showTipSettings(List<String> perms) {
        // The rationale names the permissions still missing. When the user comes back,
        // onActivityResult receives DEFAULT_SETTINGS_REQ_CODE.
        new AppSettingsDialog.Builder(this).setRationale(getRequestPermissionName(perms)).setTitle("权限申请").build()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // Returned from the app settings screen: check the permissions again
            if (EasyPermissions.hasPermissions(this, mCurrentPermissions)) {
                // goAhead receives the original request code, kept in the requestCode field.
                goAhead(this.requestCode);
            } else {
                rejectOpenSettings();
            }
        }
    }

    /**
     * 拒绝授予权限后打开应用权限设置界面
     */
    public void rejectOpenSettings() {

    }

    /**
     * 拒绝权限
     * 
     * @param requestCode 请求授权的编号
     * @param perms 授权名字
     */
    public void rejectPermissions(int requestCode, List<String> perms) {

    }

    public String getContactRationale() {
        return getResources().getString(R.string.permission_contact_tip);
    }

    public String getStorageRationale() {
        return getResources().getString(R.string.permission_storage_tip);
    }

    public String getPhoneRationale() {
        return getResources().getString(R.string.permission_phone_tip);
    }

    public String getCameraRationale() {
        return getResources().getString(R.string.permission_camera_tip);
    }

    public String getMicrophoneRationale() {
        return getResources().getString(R.string.permission_microphone_tip);
    }

    public String getLocationRationale() {
        return getResources().getString(R.string.permission_location_tip);
    }

    /**
     * Returns the text for the first permission, in order, whose name contains a known group word,
     * or an empty string if none matches; an empty string makes requestPermissions skip the
     * warning dialog. For example, PERMISSION_AUDIO starts with RECORD_AUDIO, which matches no
     * branch, so its next entry WRITE_EXTERNAL_STORAGE yields the storage text. Groups without
     * text, such as calendar, fall through to the later entries.
     */
    public String getPrePermsRationale(String... perms) {
        for (String perm : perms) {
            if (perm.contains("CONTACTS")) {
                return getContactRationale();
            } else if (perm.contains("PHONE")) {
                return getPhoneRationale();
            } else if (perm.contains("CALENDAR")) {
                // no rationale text for calendar
            } else if (perm.contains("CAMERA")) {
                return getCameraRationale();
            } else if (perm.contains("SENSORS")) {
                // no rationale text for sensors
            } else if (perm.contains("LOCATION")) {
                return getLocationRationale();
            } else if (perm.contains("STORAGE")) {
                return getStorageRationale();
            } else if (perm.contains("MICROPHONE")) {
                return getMicrophoneRationale();
            } else if (perm.contains("SMS")) {
                // no rationale text for SMS
            }
        }
        return "";
    }

    /**
     * 展示说明权限使用的对话框，确定之后继续申请权限
     *
     * @param okListener 确定按钮响应
     *
     * @param cancelListener 取消按钮响应
     *
     * @param message 进行的权限说明
     */
    public void showRationaleDialog(DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener, String message) {
        // The dialog is not cancelable, so back presses and outside taps do not close it.
        new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setCancelable(false)
                .setMessage(message).setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener).show();
    }

    /**
     * 警告用户即将申请权限，不授权将无法使用
     */
    public boolean showPreRationale(int requestCode, String... perms) {
        // Returns true here; a subclass can return false to skip the warning dialog for a given
        // request.
        return true;
    }

    /**
     * 授权成功,继续进行相应的操作
     * 
     * @param requestCode 权限响应编号
     */
    public void goAhead(int requestCode) {

    }

    /**
     * 申请权限
     */
    public void requestPermissions(final String rationale, final int positiveButton, final int negativeButton,
            final int requestCode, final String... perms) {
        // This is computed from perms alone, so the dialog appears even when the matching
        // permission is already granted.
        final String prePermsRationale = getPrePermsRationale(perms);
        if (showPreRationale(requestCode, perms) && !TextUtils.isEmpty(prePermsRationale)) {
            showRationaleDialog((dialog, which) -> {
                // The code is stored and the system request is sent only after OK. Cancel leaves
                // the field unchanged and calls cancelPreRationale without asking.
                PermissionActivity.this.requestCode = requestCode;
                EasyPermissions.requestPermissions(this, rationale, positiveButton, negativeButton, requestCode,
                        perms);
            }, (dialog, which) -> {
                cancelPreRationale();
            }, prePermsRationale);
        } else {
            PermissionActivity.this.requestCode = requestCode;
            EasyPermissions.requestPermissions(this, rationale, positiveButton, negativeButton, requestCode, perms);
        }
    }

    /**
     * 取消预警
     */
    public void cancelPreRationale() {

    }

    public void requestPermissions(final int requestCode, final String... perms) {
        // Only this overload records the set that onPermissionsGranted and onActivityResult check.
        // Calling the longer overload directly keeps the previously stored set.
        mCurrentPermissions = perms;
        requestPermissions(getRequestPermissionName(perms), android.R.string.ok, android.R.string.cancel, requestCode,
                perms);
    }

    public String getRequestPermissionName(List<String> perms) {
        return getRequestPermissionName(perms.toArray(new String[perms.size()]));
    }

    /**
     * 获取具体的权限集合提示字符串
     * 
     * @param perms 权限集合
     * @return 拼接好的权限提示
     */
    public String getRequestPermissionName(String... perms) {
        // Builds the app name plus a header, followed by readable names of the permissions not yet
        // held and a closing instruction. The HashSet merges duplicates, so READ and WRITE storage
        // give one name, and its iteration order is unspecified. For example,
        // PERMISSION_CAMERA_PIC with nothing granted lists 相机 and 存储卡 joined by 、, and with
        // everything held only the header is returned.
        StringBuffer sb = new StringBuffer("");
        String appName = getResources().getString(R.string.app_name);
        sb.append(appName).append("需要使用如下权限:");
        Set<String> set = new HashSet<>();
        for (String perm : perms) {
            if (!EasyPermissions.hasPermissions(this, perm)) {
                if (perm.contains("CONTACTS")) {
                    set.add("联系人");
                } else if (perm.contains("PHONE")) {
                    set.add("电话");
                } else if (perm.contains("CALENDAR")) {
                    set.add("日历");
                } else if (perm.contains("CAMERA")) {
                    set.add("相机");
                } else if (perm.contains("SENSORS")) {
                    set.add("传感器");
                } else if (perm.contains("LOCATION")) {
                    set.add("地理位置");
                } else if (perm.contains("STORAGE")) {
                    set.add("存储卡");
                } else if (perm.contains("MICROPHONE")) {
                    set.add("麦克风");
                } else if (perm.contains("SMS")) {
                    set.add("短信");
                }
            }
        }
        for (String item : set) {
            sb.append(item).append("、");
        }
        if (set.size() > 0) {
            // Removes the trailing 、 left by the loop. The size check means an empty set keeps the
            // header's colon.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("，");
            sb.append("否则无法正常使用。在设置-应用-示例应用-权限中开启");
        }
        return sb.toString();
    }

    /**
     * 是否已拥有全部权限
     * 
     * @param perms 需要判断的权限列表
     * @return 如果有任何一个权限处于拒绝或者申请状态，必须重新申请。否则返回true
     */
    public boolean allPermissionsRequired(String[] perms) {
        // Returns true only when every permission in perms is already granted.
        return EasyPermissions.hasPermissions(this, perms);
    }

    // 相机和图片文件
    public void requestPermissionsCameraPic() {
        // Each helper pairs a preset set with its own code, so goAhead can tell which feature to
        // resume.
        requestPermissions(REQUEST_CODE_CAMERA_PIC, PERMISSION_CAMERA_PIC);
    }

    // 获取存储卡
    public void requestPermissionsStorage() {
        requestPermissions(REQUEST_CODE_STORAGE, PERMISSION_STORAGE);
    }

    // 录制声音
    public void requestPermissionsAudio() {
        requestPermissions(REQUEST_CODE_AUDIO, PERMISSION_AUDIO);
    }

    // 获取用户的定位
    public void requestPermissionsLocation() {
        requestPermissions(REQUEST_CODE_LOCATION, PERMISSION_LOCATION);
    }

}
