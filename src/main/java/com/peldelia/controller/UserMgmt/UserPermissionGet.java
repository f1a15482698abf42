/*
 * Parses a user permission reply into a Permission object holding the phone number, lock user id,
 * permission level and a list of device ids. It sends this as a what=0 message with the status in
 * arg1, and only a current ShareMyDeviceActivity receives it. On a nonzero status obj stays null,
 * so the receiver must check arg1 before using obj.
 */
package com.peldelia.controller.UserMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ShareMyDeviceActivity;
import com.peldelia.bean.Permission;
import com.peldelia.inter.usermgmt.IUserPermissionGet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户权限并返回官能设备列表
 */
public class UserPermissionGet implements IUserPermissionGet {
    @Override
    public void parserUserPermissionData(JSONObject data) {
        if (data != null) {
            try {
                
                Message m = new Message();
                int status = data.getInt("status");
                if(status == 0) {
                    JSONObject user = data.getJSONObject("user");
                    Permission p = new Permission();
                    // Each user field is optional: a missing or JSON-null key leaves that
                    // Permission field unset rather than throwing.
                    if(!user.isNull("phone_num"))
                    p.setPhoneNum(user.getString("phone_num"));
                    if(!user.isNull("lock_user_id"))
                    p.setLock_user_id(user.getInt("lock_user_id"));
                    if(!user.isNull("permission"))
                    p.setPermission(user.getInt("permission"));
                    // An absent device_list means setDeviceList is never called, which differs
                    // from an empty array, which sets an empty list.
                    if (!user.isNull("device_list")) {
                        JSONArray deviceArr = user.getJSONArray("device_list");
                        List<Integer> deviceList = new ArrayList<Integer>();
                        // Each entry must be an object with an integer device_id. One bad entry
                        // throws, and then no message is sent at all. For example,
                        // [{"device_id":3},{"device_id":7}] yields [3, 7].
                        for (int i = 0; i < deviceArr.length(); i++) {
                            final JSONObject obj = deviceArr.getJSONObject(i);
                            int deviceId = obj.getInt("device_id");
                            deviceList.add(deviceId);
                        }
                        p.setDeviceList(deviceList);
                    }
                    m.obj = p;
                }
                m.arg1 = status;
                m.what = 0;
                if(BaseActivity.mCurrentActivity instanceof ShareMyDeviceActivity)
                ((ShareMyDeviceActivity) BaseActivity.mCurrentActivity).handler.sendMessage(m);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
