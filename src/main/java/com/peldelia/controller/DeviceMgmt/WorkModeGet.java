/*
 * Turns a thermostat work mode query reply into a WorkModel event for the thermostat scene screen.
 * It parses the same way as the configuration reply: device_id, then the workmode object's name,
 * sys_mode, and optional coolpoint and heatpoint, plus the status. Here, though, the filled
 * WorkModel itself is posted on the default EventBus. Posting requires both device and workmode to
 * be present and ThermostatSceneSetActivity to be current.
 */
package com.peldelia.controller.DeviceMgmt;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ThermostatSceneSetActivity;
import com.peldelia.bean.WorkModel;
import com.peldelia.inter.devicemgmt.IWorkModeGet;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkModeGet implements IWorkModeGet {
    @Override
    public void parserWorkModeData(JSONObject data) {
        if (data != null) {
            try {
                // A missing status becomes -1 and is stored in the bean. Subscribers therefore
                // receive a WorkModel even for a non-zero status, as long as device and workmode
                // are present.
                int status = data.isNull("status") ? -1 : data.getInt("status");
                WorkModel workModel = new WorkModel();
                if (!data.isNull("device")) {
                    JSONObject jsonObjectDevice = data.getJSONObject("device");
                    int deviceID = jsonObjectDevice.getInt("device_id");
                    if (!jsonObjectDevice.isNull("workmode")) {
                        JSONObject jsonObjectWorkModel = jsonObjectDevice.getJSONObject("workmode");
                        String name = jsonObjectWorkModel.getString("name");
                        String sysModel = jsonObjectWorkModel.getString("sys_mode");
                        if (!jsonObjectWorkModel.isNull("coolpoint")) {
                            int coolpoint = jsonObjectWorkModel.getInt("coolpoint");
                            workModel.setCoolPoint(coolpoint);
                        }
                        if (!jsonObjectWorkModel.isNull("heatpoint")) {
                            int heatpoint = jsonObjectWorkModel.getInt("heatpoint");
                            workModel.setHeatPoint(heatpoint);
                        }
                        workModel.setDeviceId(deviceID);
                        workModel.setName(name);
                        workModel.setSysModel(sysModel);
                        workModel.setStatus(status);
                        if (BaseActivity.mCurrentActivity instanceof ThermostatSceneSetActivity) {
                            // This posts a WorkModel object, whereas the configuration reply posts
                            // an Integer, so EventBus routes the two to different subscriber
                            // methods by event type.
                            EventBus.getDefault().post(workModel);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
