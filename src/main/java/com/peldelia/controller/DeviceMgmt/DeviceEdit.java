/*
 * Parses a device-edit reply or notification into a DeviceEditBean and posts it, with what 0 and
 * the status in arg1, to the current activity's base handler.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.DeviceEditBean;
import com.peldelia.inter.devicemgmt.IDeviceEdit;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEdit implements IDeviceEdit {
    @Override
    public void parserDeviceEditData(JSONObject response) {
        if (null != response) {
            try {
                DeviceEditBean devry = new DeviceEditBean();
                // Only "response" messages carry a status. Any other msg_type is treated as
                // success with status 0, so its device object must be present or the parse throws.
                int status = 0;
                String msgType = response.getString("msg_type");
                if (msgType.equals("response")) {
                    status = response.getInt("status");
                }
                if (status == 0) {
                    JSONObject devi = response.getJSONObject("device");
                    int room_id = devi.getInt("room_id");
                    String device_name = devi.getString("device_name");
                    String device_attr = devi.getString("device_attr");
                    int device_id = devi.getInt("device_id");
                    // bind_alarm is set only when present; bind_cateye and type_id below use
                    // optString and become empty strings when their keys are absent.
                    if (!devi.isNull("bind_alarm")) {
                        int bind_alarm = devi.getInt("bind_alarm");
                        devry.setBind_alarm(bind_alarm);
                    }


                    devry.setRoom_id(room_id);
                    devry.setDevice_attr(device_attr);
                    devry.setDevice_name(device_name);
                    devry.setDevice_id(device_id);
                    devry.setBind_cateye(devi.optString("bind_cateye"));
                    devry.setType_id(devi.optString("type_id"));
                }
                // On a failed status the bean is sent empty, so the receiver must check arg1
                // before reading it.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = devry;
                msg.arg1 = status;
                BaseActivity.mCurrentActivity.handler.sendMessage(msg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
