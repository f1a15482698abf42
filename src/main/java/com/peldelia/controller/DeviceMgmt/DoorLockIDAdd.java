/*
 * Reports the result of adding a door lock user id to the add-user screen, and only when that
 * screen is current. A missing status counts as success. A successful non-report message is
 * dropped, a successful report sends what 1, and any non-zero status sends what 0 with the status
 * in arg1.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.doorlock.AddDoorLockUserActivity;
import com.peldelia.inter.devicemgmt.IDoorLockIDAdd;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockIDAdd implements IDoorLockIDAdd {
    @Override
    public void parserDoorLockIDAddData(JSONObject response) {
        if (null != response) {
            try {
                Message msg = new Message();
                int status = 0;
                if (!response.isNull("status")) {
                    status = response.getInt("status");
                }

                // msg_type is required even though status is optional; without it the parse throws
                // and nothing is sent.
                String msgtype = response.getString("msg_type");
                // A successful non-report message needs no handling
                if (!"report".equals(msgtype) && status == 0) {
                    return;
                }

                if (status == 0) {
                    if (BaseActivity.mCurrentActivity instanceof AddDoorLockUserActivity) {
                        msg.what = 1;
                        AddDoorLockUserActivity activity = (AddDoorLockUserActivity) BaseActivity.mCurrentActivity;
                        activity.mHandler.sendMessage(msg);
                    }

                } else {
                    // Failures are forwarded whatever the msg_type, so both responses and reports
                    // can deliver an error code.
                    if (BaseActivity.mCurrentActivity instanceof AddDoorLockUserActivity) {
                        msg.what = 0;
                        msg.arg1 = status;
                        AddDoorLockUserActivity activity = (AddDoorLockUserActivity) BaseActivity.mCurrentActivity;
                        activity.mHandler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
