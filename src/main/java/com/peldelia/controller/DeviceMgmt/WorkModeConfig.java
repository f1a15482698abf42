/*
 * Handles a thermostat work mode configuration reply by posting its status to the thermostat scene
 * screen. It reads the device object and its workmode object into a WorkModel, setting the cool
 * and heat points only when present. The value posted on the default EventBus is the status
 * integer, and only while ThermostatSceneSetActivity is current. The post is reached only when
 * both device and workmode are present, so a reply lacking either posts nothing.
 */
package com.peldelia.controller.DeviceMgmt;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ThermostatSceneSetActivity;
import com.peldelia.bean.WorkModel;
import com.peldelia.inter.devicemgmt.IWorkModeConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkModeConfig implements IWorkModeConfig {

    @Override
    public void parserWorkModeConfigData(JSONObject data) {
        if (data != null) {
            try {
                // A missing or null status becomes -1, which is then posted like any other status
                // value.
                int status = data.isNull("status") ? -1 : data.getInt("status");
                WorkModel workModel = new WorkModel();
                if (!data.isNull("device")) {
                    JSONObject jsonObjectDevice = data.getJSONObject("device");
                    int deviceID = jsonObjectDevice.getInt("device_id");
                    if (!jsonObjectDevice.isNull("workmode")) {
                        JSONObject jsonObjectWorkModel = jsonObjectDevice.getJSONObject("workmode");
                        // name and sys_mode are required. If either is missing, the exception is
                        // swallowed by the catch and no status is posted.
                        String name = jsonObjectWorkModel.getString("name");
                        String sysModel = jsonObjectWorkModel.getString("sys_mode");
                        // Absent cool or heat points leave those WorkModel fields unset.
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
                            EventBus.getDefault().post(status);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
