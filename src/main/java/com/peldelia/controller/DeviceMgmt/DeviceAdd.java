/*
 * Turns a device-add reply into a DeviceModel and posts it to the current screen. A missing or
 * null status counts as success (0). Only on success is the device object parsed and attached as
 * msg.obj, so a failure message carries just the status in arg1, with what 110. The add-device
 * screen receives the message through its own mHandler; any other current activity receives it
 * through the base handler field.
 */
package com.peldelia.controller.DeviceMgmt;

import android.os.Message;

import com.peldelia.activity.AddNewDeviceActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.inter.devicemgmt.IDeviceAdd;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAdd implements IDeviceAdd {
    @Override
    public void parserDeviceAddData(JSONObject response) {
        if (null != response) {
            try {
                Message msg = new Message();
                // Defaults to 0 so that a reply without a status is handled as a success.
                int status = 0;
                if (!response.isNull("status")) {
                    status = response.getInt("status");
                }

                if (status == 0) {
                    DeviceModel devry = new DeviceModel();
                    JSONObject devi = response.getJSONObject("device");
                    String product_type = devi.getString("product_type");
                    String device_attr = devi.getString("device_attr");
                    String device_name = devi.getString("device_name");
                    // The model's product id is filled from the parent_id key, not from a
                    // product_id key.
                    int product_id = devi.getInt("parent_id");
                    int room_id = devi.getInt("room_id");
                    String create_time = devi.getString("create_time");
                    int device_id = devi.getInt("device_id");
                    // type_id is optional; when it is absent or null the model keeps its default
                    // value.
                    if (!devi.isNull("type_id")) {
                        String type_id = devi.getString("type_id");
                        devry.setType_id(type_id);
                    }
                    devry.setRoom_id(room_id);
                    devry.setProduct_id(product_id);
                    devry.setDevice_attr(device_attr);
                    devry.setCreate_time(create_time);
                    devry.setDevice_id(device_id);
                    devry.setDevice_name(device_name);
                    devry.setProduct_type(product_type);
                    msg.obj = devry;
                }
                msg.what = 110;
                msg.arg1 = status;
                if (BaseActivity.mCurrentActivity instanceof AddNewDeviceActivity) {
                    ((AddNewDeviceActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else {
                    BaseActivity.mCurrentActivity.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
