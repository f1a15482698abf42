/*
 * Base activity that wraps EasyPermissions for runtime permission requests, with empty hooks that
 * subclasses override. A request goes through requestPermissions(int, String...), which stores the
 * wanted permissions, builds a message listing the missing groups and may first show a
 * pre-rationale dialog before calling EasyPermissions. Results come back through
 * onRequestPermissionsResult into onPermissionsGranted or onPermissionsDenied. goAhead runs only
 * once every stored permission is held. A permanent denial leads to the system settings screen,
 * and onActivityResult checks the stored permissions again when the user comes back.
 */
package com.peldelia.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.renvelor.brc.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class PermissionBWActivity extends FragmentActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Request codes passed through to EasyPermissions and on to goAhead and rejectPermissions, so
     * subclasses can tell which request finished.
     */
    public static final int REQUEST_CODE_DEFAULT = 10000;//默认
    public static final int REQUEST_CODE_CAMERA_PIC = 10001;
    public static final int REQUEST_CODE_STORAGE = 10002;
    public static final int REQUEST_CODE_AUDIO = 10003;

    public static final String[] PERMISSION_CAMERA_PIC = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] PERMISSION_AUDIO = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Set by requestPermissions(int, String...) and used by onPermissionsGranted and
     * onActivityResult to decide whether all of the last requested permissions are held. Requests
     * made through the longer overload don't update it.
     */
    private String[] mCurrentPermissions = new String[]{};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions may report only some granted permissions, so this waits until all of
        // them are held. If any are still missing, nothing happens here.
        if (EasyPermissions.hasPermissions(this, mCurrentPermissions)) {
            goAhead(requestCode);
        }
    }

    /**
     * Override to continue once permissions are granted. After the settings screen it receives
     * AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE rather than the original request code.
     */
    protected void goAhead(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If any denied permission was refused with "don't ask again", the settings dialog is
        // shown. Otherwise rejectPermissions lets the subclass react.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showTipSettings(perms);
        } else {
            rejectPermissions(requestCode, perms);
        }
    }

    protected void rejectPermissions(int requestCode, List<String> perms) {

    }

    protected void showTipSettings(List<String> perms) {
        new AppSettingsDialog.Builder(this)
                .setRationale(getRequestPermissionName(perms))
                .setTitle("权限申请")
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings screen opened by showTipSettings is handled here.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, mCurrentPermissions)) {
                goAhead(requestCode);
            } else {
                rejectOpenSettings();
            }
        }
    }

    protected void rejectOpenSettings() {

    }

    protected String getContactRationale() {
        return getResources().getString(R.string.permission_contact_tip);
    }

    protected String getStorageRationale() {
        return getResources().getString(R.string.permission_storage_tip);
    }

    protected String getPhoneRationale() {
        return getResources().getString(R.string.permission_phone_tip);
    }

    protected String getCameraRationale() {
        return getResources().getString(R.string.permission_camera_tip);
    }

    protected String getMicrophoneRationale() {
        return getResources().getString(R.string.permission_microphone_tip);
    }

    protected String getLocationRationale() {
        return getResources().getString(R.string.permission_location_tip);
    }

    /**
     * Returns the rationale for the first permission whose name matches a group that has one.
     * Calendar, sensors and SMS match without returning, so the loop moves on to the next
     * permission. For PERMISSION_AUDIO, "android.permission.RECORD_AUDIO" contains none of the
     * keys, so the storage permission that follows yields the storage rationale. No match gives
     * "".
     */
    protected String getPrePermsRationale(String... perms) {
        for (String perm : perms) {
            if (perm.contains("CONTACTS")) {        //联系人
                return getContactRationale();
            } else if (perm.contains("PHONE")) {        //电话
                return getPhoneRationale();
            } else if (perm.contains("CALENDAR")) {     //日历
            } else if (perm.contains("CAMERA")) {       //相机
                return getCameraRationale();
            } else if (perm.contains("SENSORS")) {      //传感器
            } else if (perm.contains("LOCATION")) {     //地理位置信息
                return getLocationRationale();
            } else if (perm.contains("STORAGE")) {      //存储空间
                return getStorageRationale();
            } else if (perm.contains("MICROPHONE")) {   //麦克风
                return getMicrophoneRationale();
            } else if (perm.contains("SMS")) {          //短信
            }
        }
        return "";
    }



    /**
     * Returning false skips the pre-rationale dialog and requests at once.
     */
    protected boolean showPreRationale(int requestCode, String ... perms) {
        return true;
    }

    protected void cancelPreRationale() {

    }

    /**
     * Not cancelable, so the user must pick OK (which requests) or cancel (which calls
     * cancelPreRationale).
     */
    protected void showRationaleDialog(DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, String rationale) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.ghy.ui.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, okListener);

        builder.setNegativeButton(android.R.string.cancel, cancelListener);

        builder.show();
    }

    /**
     * Records the code of the most recent request, set just before EasyPermissions is called.
     */
    public int requestCode = 0;

    protected void requestPermissions(String rationale, int positiveButton, int negativeButton, int requestCode, String... perms) {
        String rationalePre = getPrePermsRationale(perms);
        // The pre-rationale dialog appears only when the hook allows it and some permission has a
        // group rationale. Otherwise the request goes straight to EasyPermissions.
        if (showPreRationale(requestCode, perms) && !TextUtils.isEmpty(rationalePre)) {
            showRationaleDialog((dialog, which)->{
                this.requestCode = requestCode;
                EasyPermissions.requestPermissions(this, rationale, positiveButton, negativeButton, requestCode, perms);
            }, (dialog, which) -> {
                cancelPreRationale();
            }, rationalePre);
        } else {
            this.requestCode = requestCode;
            EasyPermissions.requestPermissions(this, rationale, positiveButton, negativeButton, requestCode, perms);
        }
    }

    protected void requestPermissions(int requestCode, String... permissions) {
        mCurrentPermissions = permissions;
        requestPermissions(getRequestPermissionName(permissions), android.R.string.ok, android.R.string.cancel, requestCode, permissions);
    }

    protected String getRequestPermissionName(List<String> perms) {
        return getRequestPermissionName(perms.toArray(new String[perms.size()]));
    }

    /**
     * Builds the prompt from the app name and the groups of permissions not yet held. The HashSet
     * merges duplicates, so PERMISSION_STORAGE gives one "存储卡" entry, and the order of several
     * groups is not fixed. If every permission is held, only the app name and the header are
     * returned.
     */
    protected String getRequestPermissionName(String... permissions) {
        StringBuffer sb = new StringBuffer("");
        sb.append(getResources().getString(com.ghy.ui.R.string.app_name));
        sb.append("需要使用如下权限:");
        Set<String> list = new HashSet<>();
        for (String perm : permissions) {
            if (!EasyPermissions.hasPermissions(this, perm)) {
                if (perm.contains("CONTACTS")) {        //联系人
                    list.add("联系人");
                } else if (perm.contains("PHONE")) {        //电话
                    list.add("电话");
                } else if (perm.contains("CALENDAR")) {     //日历
                    list.add("日历");
                } else if (perm.contains("CAMERA")) {       //相机
                    list.add("相机");
                } else if (perm.contains("SENSORS")) {      //传感器
                    list.add("传感器");
                } else if (perm.contains("LOCATION")) {     //地理位置信息
                    list.add("地理位置");
                } else if (perm.contains("STORAGE")) {      //存储空间
                    list.add("存储卡");
                } else if (perm.contains("MICROPHONE")) {   //麦克风
                    list.add("麦克风");
                } else if (perm.contains("SMS")) {          //短信
                    list.add("短信");
                }
            }
        }
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Each group is followed by "、". The last one is replaced below with "，" and the
            // closing instruction.
            sb.append(iterator.next()).append("、");
        }
        if (list.size() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            sb.append("，");
            sb.append("否则无法正常使用。在设置-应用-示例应用-权限中开启");
        }
        return sb.toString();
    }

    /**
     * True only when every permission in perms is held.
     */
    protected boolean allPermissionsRequired(String[] perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    public void requestPermissionsCameraPic() {
        requestPermissions(REQUEST_CODE_CAMERA_PIC, PERMISSION_CAMERA_PIC);
    }

    public void requestPermissionsStorage() {
        requestPermissions(REQUEST_CODE_STORAGE, PERMISSION_STORAGE);
    }

    public void requestPermissionsAudio() {
        requestPermissions(REQUEST_CODE_AUDIO, PERMISSION_AUDIO);
    }

}
