/*
 * Declares device control commands; each takes a message id, from and to addresses and a token,
 * and may throw JSONException.
 */
package com.peldelia.dao;

import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.network.ResponseListener;
import java.util.List;
import org.json.JSONException;

public interface IControlMgmtDao {
	void cmd_device_control(String msgId, String from, String to, String token, DeviceState deviceState) throws JSONException;
	void cmd_ir_learn(String msgId, String from, String to, String token, DeviceModelCMDList model) throws JSONException;
	void cmd_gateway_device_state_get_Id(String msgId, String from, String to, String token, List<Integer> ids) throws JSONException;
	void cmd_voice_control(String msgId, String from, String to, String token) throws JSONException;
	/**
	 * Only the door-lock open request takes a ResponseListener, so only its caller receives a
	 * reply callback through this interface.
	 */
	void cmd_doorlock_request_open(String msgId, String from, String to, String token, int deviceId, ResponseListener responseListener) throws JSONException;
}
