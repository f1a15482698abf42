/*
 * Device-control contract. Every method takes the gateway's ip and port as Strings plus userId and
 * token, returns nothing and may throw JSONException while building its request. Only
 * cmd_doorlock_request_open is given a ResponseListener for its reply or timeout.
 */
package com.peldelia.service;

import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.network.ResponseListener;
import java.util.List;
import org.json.JSONException;

public interface IControlMgmtService {
	void cmd_gateway_device_state_get_Id(String ip, String port, String userId, String token, List<Integer> deviceidarr) throws JSONException;
	void cmd_device_control(String ip, String port, String userId, String token, DeviceState deviceState) throws JSONException;
	void cmd_ir_learn(String ip, String port, String userId, String token, DeviceModelCMDList deviceModelCMDList) throws JSONException;
	void cmd_voice_control(String ip, String port, String userId, String token) throws JSONException;
	void cmd_doorlock_request_open(String ip, String port, String userId, String token, int deviceId, ResponseListener listener) throws JSONException;
}
