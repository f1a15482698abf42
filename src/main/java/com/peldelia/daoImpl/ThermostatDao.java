/*
 * Sends thermostat work-mode commands to the gateway. Both methods build a device_mgmt JSON
 * message with api_version 0.1 and the caller's from, to, msg_id and token. Each nests a workmode
 * object under the device id, wraps the text with BwInstructCreator.createFinalInstruction and
 * passes it to NetworkManager.sendClientCmd; workmode_config is a set message and workmode_get a
 * get.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.WorkModel;
import com.peldelia.dao.IThermostatDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ThermostatDao implements IThermostatDao {

    @Override
    public void cmd_gateway_workmode_config(String msg_id, String from, String to, String token, WorkModel workMode) throws JSONException{
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "device_mgmt");
        cmdJSON.put("msg_name", "workmode_config");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        JSONObject deviceJson = new JSONObject();
        // The device id sits outside the workmode object, so the payload reads
        // {"device":{"device_id":..,"workmode":{..}}}.
        deviceJson.put("device_id", workMode.getDeviceId());

        JSONObject workmodeJson = new JSONObject();
        workmodeJson.put("name", workMode.getName());
        workmodeJson.put("sys_mode", workMode.getSysModel());
        // getSysModel() must not be null; cool sends only coolpoint, heat only heatpoint, and any
        // other mode sends neither set point.
        if (workMode.getSysModel().equals("cool")) {
            workmodeJson.put("coolpoint", workMode.getCoolPoint());
        } else if (workMode.getSysModel().equals("heat")) {
            workmodeJson.put("heatpoint", workMode.getHeatPoint());
        }
        deviceJson.put("workmode", workmodeJson);
        cmdJSON.put("device", deviceJson);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public void cmd_gateway_workmode_get(String msg_id, String from, String to, String token, WorkModel workMode) throws JSONException{
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "device_mgmt");
        cmdJSON.put("msg_name", "workmode_get");
        // A get message: the work mode is named by device id and name only, with no mode or set
        // points.
        cmdJSON.put("msg_type", "get");
        cmdJSON.put("token", token);

        JSONObject deviceJson = new JSONObject();
        deviceJson.put("device_id", workMode.getDeviceId());

        JSONObject workmodeJson = new JSONObject();
        workmodeJson.put("name", workMode.getName());
        deviceJson.put("workmode", workmodeJson);
        cmdJSON.put("device", deviceJson);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }
}
