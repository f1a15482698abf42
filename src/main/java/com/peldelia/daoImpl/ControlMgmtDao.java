/*
 * Builds control-management request messages for a gateway and sends them over the network. Each
 * method fills a JSON envelope with api_version "0.1", the caller's from, to, msg_id and token,
 * msg_class "control_mgmt", and its own msg_name and msg_type. It then adds a payload specific to
 * that method. The envelope is turned into text, passed to a new BwInstructCreator to produce the
 * final instruction, and handed to NetworkManager.sendClientCmd. The class holds no fields, so
 * calls share no state and need no set order, and any JSONException raised while building goes to
 * the caller.
 */
package com.peldelia.daoImpl;

import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;
import com.peldelia.network.ResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 智能家居操作接口实现类
 */
public class ControlMgmtDao implements IControlMgmtDao {

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceState
	 * @throws JSONException
	 * @description 远程控制
	 */
	@Override
	public void cmd_device_control(String msgId, String from, String to,
			String token, DeviceState deviceState) throws JSONException {
		// The envelope keys are the same across these methods and only msg_name, msg_type and the
		// nested payload change, so any change to the shared header has to be repeated in each
		// method.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "control_mgmt");
		jsonObject.put("msg_name", "device_control");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);
		// The device id and the wanted status are both copied from deviceState and nested under
		// the "device" key, e.g. {"device":{"device_id":5,"device_status":...}}.
		JSONObject deviceJsonObject = new JSONObject();
		deviceJsonObject.put("device_id", deviceState.getDeviceId());
		deviceJsonObject.put("device_status", deviceState.getDeviceStatus());
		jsonObject.put("device", deviceJsonObject);
		String tempStr = jsonObject.toString();

		// The creator works on the JSON text, not the object, so the text must be taken after the
		// last put; anything added to jsonObject after that point would not be sent.
		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		// This call uses the overload of sendClientCmd without a listener, while the door lock
		// method below uses the one that takes a ResponseListener.
		NetworkManager.sendClientCmd(instruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param model
	 * @throws JSONException
	 * @description 学习红外指令
	 */
	@Override
	public void cmd_ir_learn(String msgId, String from, String to,
			String token, DeviceModelCMDList model) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "control_mgmt");
		jsonObject.put("msg_name", "ir_learn");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);
		JSONObject deviceJsonObject = new JSONObject();
		// The learn payload names the device under "id" and nests the key to learn as {"name":...,
		// "index":...}, both taken from the command model.
		deviceJsonObject.put("id", model.getDeviceId());
		JSONObject keyJsonObject = new JSONObject();
		keyJsonObject.put("name", model.getName());
		keyJsonObject.put("index", model.getCmdIndex());
		deviceJsonObject.put("key", keyJsonObject);
		jsonObject.put("device", deviceJsonObject);
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(instruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param ids
	 * @throws JSONException
	 * @description ID获取设备状态
	 */
	@Override
	public void cmd_gateway_device_state_get_Id(String msgId, String from,
			String to, String token, List<Integer> ids) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "control_mgmt");
		jsonObject.put("msg_name", "device_state_get");
		jsonObject.put("msg_type", "get");
		jsonObject.put("token", token);

		// Each id becomes one object, in list order, so ids [3, 7] give
		// "device_list":[{"device_id":3},{"device_id":7}]. An empty list sends an empty array, and
		// a null list throws before anything is sent.
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < ids.size(); i++) {
			Integer integer = ids.get(i);
			JSONObject structJsonObject = new JSONObject();
			structJsonObject.put("device_id", integer);
			jsonArray.put(structJsonObject);
		}
		jsonObject.put("device_list", jsonArray);
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(instruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @throws JSONException
	 * @description 语音控制
	 */
	@Override
	public void cmd_voice_control(String msgId, String from, String to,
			String token) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "control_mgmt");
		jsonObject.put("msg_name", "voice_control");
		jsonObject.put("msg_type", "set");
		jsonObject.put("txt", token);
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(instruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceId
	 * @param responseListener
	 * @throws JSONException
	 * @description 请求打开门锁
	 */
	@Override
	public void cmd_doorlock_request_open(String msgId, String from, String to,
			String token, int deviceId, ResponseListener responseListener)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "control_mgmt");
		jsonObject.put("msg_name", "doorlock_request_open");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);
		// An open request carries only the device id, and because deviceId is an int the payload
		// can never lack it.
		JSONObject structJsonObject = new JSONObject();
		structJsonObject.put("device_id", deviceId);
		jsonObject.put("device", structJsonObject);
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		// The caller's responseListener is passed with the instruction; this is the only method in
		// the class that supplies one.
		NetworkManager.sendClientCmd(instruction, responseListener);
	}
}
