/*
 * Forwards a report of an undefined door lock ID, as a DoorLockID bean, to whatever screen is
 * current. The device object supplies device_id and DL_id, both required, plus an optional type
 * that defaults to -1. The bean goes out as message 520 on the current activity's handler.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.DoorLockID;
import com.peldelia.inter.devicemgmt.IUndefDLidReport;

import org.json.JSONException;
import org.json.JSONObject;

public class UndefDLidReport implements IUndefDLidReport {

    @Override
    public void parserUndefDLIdData(JSONObject data) {
        if (data != null) {
            // A report without a device object is ignored, and no message is sent.
            if (!data.isNull("device")) {
                try {
                    JSONObject jsonObjectDevice = data.getJSONObject("device");
                    int deviceId = jsonObjectDevice.getInt("device_id");
                    int dl_id = jsonObjectDevice.getInt("DL_id");
                    int type = jsonObjectDevice.isNull("type") ? -1 : jsonObjectDevice.getInt("type");

                    DoorLockID doorLockID = new DoorLockID();
                    doorLockID.setDevice_id(deviceId);
                    doorLockID.setDL_id(dl_id);
                    doorLockID.setType(type);
                    Message message = new Message();
                    // message code for an undefined door lock ID report
                    message.what = 520;
                    message.obj = doorLockID;
                    // Unlike the other parsers here, delivery does not depend on the current
                    // activity's type: any current screen's handler receives message 520.
                    BaseActivity.mCurrentActivity.handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
