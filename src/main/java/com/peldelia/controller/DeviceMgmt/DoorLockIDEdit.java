/*
 * Parses a door lock ID edit reply and hands the result to the edit screen. A zero status builds a
 * DoorLockID from the device object and sends it to DoorLockIDEditActivity's handler as message
 * 1010. Any other status, including -1 for a missing one, is posted as an Integer on the default
 * EventBus. Both routes act only while the shared current activity is a DoorLockIDEditActivity.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.doorlock.DoorLockIDEditActivity;
import com.peldelia.bean.DoorLockID;
import com.peldelia.inter.devicemgmt.IDoorLockIDEdit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DoorLockIDEdit implements IDoorLockIDEdit {

    @Override
    public void parserDoorLockIDEditData(JSONObject data) {
        if (data != null) {
            try {
                int status = data.isNull("status") ? -1 : data.getInt("status");
                Message message = new Message();
                // message code for a door lock ID edit result
                message.what = 1010;
                if (status == 0) {
                    JSONObject jsonDoorLockID = data.getJSONObject("device");
                    int deviceId = jsonDoorLockID.getInt("device_id");
                    // DL_id and name are required here, unlike in the delete and query parsers, so
                    // a reply missing either throws and is dropped whole.
                    int doorlockID = jsonDoorLockID.getInt("DL_id");
                    String name = jsonDoorLockID.getString("name");
                    // valid_date defaults to 0 when absent or null, whereas the query parser uses
                    // -1 for the same field.
                    long valid_date = jsonDoorLockID.isNull("valid_date") ? 0 : jsonDoorLockID.getLong("valid_date");
                    int type = jsonDoorLockID.isNull("type") ? 0 : jsonDoorLockID.getInt("type");

                    DoorLockID doorLockID = new DoorLockID();
                    doorLockID.setDL_id(doorlockID);
                    doorLockID.setName(name);
                    doorLockID.setDevice_id(deviceId);
                    doorLockID.setValid_date(valid_date);
                    doorLockID.setType(type);

                    if (BaseActivity.mCurrentActivity instanceof DoorLockIDEditActivity) {
                        // The Message is filled and sent only on this screen. Elsewhere the parsed
                        // bean is discarded.
                        message.obj = doorLockID;
                        ((DoorLockIDEditActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(message);
                    }
                } else {
                    if (BaseActivity.mCurrentActivity instanceof DoorLockIDEditActivity) {
                        EventBus.getDefault().post(status);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
