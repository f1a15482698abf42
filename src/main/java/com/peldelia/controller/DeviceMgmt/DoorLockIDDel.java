/*
 * Turns a door lock ID deletion reply into an event for the door lock ID screens. The reply's
 * status decides the path. On zero, the device object is read into a DoorLockID bean and posted on
 * the default EventBus. Otherwise the bare status integer is posted. Either post happens only
 * while the shared current activity is a DoorLockIDActivity or DoorLockIDGroupActivity, so replies
 * that arrive on any other screen are dropped.
 */
package com.peldelia.controller.DeviceMgmt;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.doorlock.DoorLockIDActivity;
import com.peldelia.activity.doorlock.DoorLockIDGroupActivity;
import com.peldelia.bean.DoorLockID;
import com.peldelia.inter.devicemgmt.IDoorLockIDDel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockIDDel implements IDoorLockIDDel {

    @Override
    public void parserDoorLockIDDelData(JSONObject data) {
        if (data != null) {
            try {
                int status;
                // A missing or null status counts as success here, so such a reply still takes the
                // device path. A status of 3 instead posts the Integer 3.
                if (data.isNull("status")) {
                    status = 0;
                } else {
                    status = data.getInt("status");
                }
                // msg_type is read before the status check, so a reply without it throws and is
                // dropped by the catch even when status is non-zero.
                String msgType = data.getString("msg_type");
                if (status == 0) {
                    JSONObject jsonDoorLockID = data.getJSONObject("device");
                    int deviceId = jsonDoorLockID.getInt("device_id");
                    // device_id is required, while DL_id falls back to -1 and type to 0 when
                    // absent or null.
                    int doorlockID = jsonDoorLockID.isNull("DL_id") ? -1 : jsonDoorLockID.getInt("DL_id");
                    int deviceType = jsonDoorLockID.isNull("type") ? 0 : jsonDoorLockID.getInt("type");

                    DoorLockID doorLockID = new DoorLockID();
                    doorLockID.setDevice_id(deviceId);
                    doorLockID.setDL_id(doorlockID);
                    doorLockID.setType(deviceType);
                    doorLockID.setMsgType(msgType);

                    if (BaseActivity.mCurrentActivity instanceof DoorLockIDActivity || BaseActivity.mCurrentActivity instanceof DoorLockIDGroupActivity) {
                        EventBus.getDefault().post(doorLockID);
                    }
                }else {
                    if (BaseActivity.mCurrentActivity instanceof DoorLockIDActivity || BaseActivity.mCurrentActivity instanceof DoorLockIDGroupActivity) {
                        EventBus.getDefault().post(status);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
