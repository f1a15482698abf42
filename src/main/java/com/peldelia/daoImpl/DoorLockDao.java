/*
 * Builds door-lock id requests under msg_class "device_mgmt" and sends them to a gateway. Each
 * method puts the common envelope and a device payload into a JSONObject, turns it into text,
 * wraps it with a new BwInstructCreator and sends it through NetworkManager.sendClientCmd. Two
 * methods also pass a ResponseListener. JSONException is caught and printed inside each method, so
 * if a put fails part-way, whatever had been put by then is still sent. The class holds no state,
 * so its calls need no set order.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.DoorLockID;
import com.peldelia.dao.IDoorLockDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;
import com.peldelia.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 门锁接口实现类
 */
public class DoorLockDao implements IDoorLockDao {
	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceId
	 * @description 查询门锁ID
	 */
	@Override
	public void cmd_gateway_dl_id_query(String msgId, String from, String to,
			String token, int deviceId) {
		JSONObject jsonObject = new JSONObject();
		// The try covers only the puts, so the text conversion and the send below run whether or
		// not the puts succeed.
		try {
			jsonObject.put("api_version", "0.1");
			jsonObject.put("from", from);
			jsonObject.put("to", to);
			jsonObject.put("msg_id", msgId);
			jsonObject.put("msg_class", "device_mgmt");
			jsonObject.put("msg_name", "DL_id_query");
			jsonObject.put("msg_type", "get");
			jsonObject.put("token", token);
			JSONObject deviceModel = new JSONObject();
			deviceModel.put("device_id", deviceId);
			jsonObject.put("device", deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finalInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finalInstruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param DL
	 * @description 编辑门锁ID
	 */
	@Override
	public void cmd_gateway_dl_id_edit(String msgId, String from, String to,
			String token, DoorLockID DL) {
		JSONObject jsonObject = new JSONObject();
		JSONObject deviceModel;
		try {
			jsonObject.put("api_version", "0.1");
			jsonObject.put("from", from);
			jsonObject.put("to", to);
			jsonObject.put("msg_id", msgId);
			jsonObject.put("msg_class", "device_mgmt");
			jsonObject.put("msg_name", "DL_id_edit");
			jsonObject.put("msg_type", "set");
			jsonObject.put("token", token);
			deviceModel = new JSONObject();
			// DL must not be null. A NullPointerException from its getters is not a JSONException,
			// so it escapes this catch and nothing is sent.
			deviceModel.put("device_id", DL.getDevice_id());
			deviceModel.put("DL_id", DL.getDL_id());
			deviceModel.put("name", DL.getName());
			deviceModel.put("type", DL.getType());
			jsonObject.put("device", deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finalInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finalInstruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param DL
	 * @description 删除门锁ID
	 */
	@Override
	public void cmd_gateway_dl_id_del(String msgId, String from, String to,
			String token, DoorLockID DL) {
		JSONObject jsonObject = new JSONObject();
		JSONObject deviceModel;
		try {
			jsonObject.put("api_version", "0.1");
			jsonObject.put("from", from);
			jsonObject.put("to", to);
			jsonObject.put("msg_id", msgId);
			jsonObject.put("msg_class", "device_mgmt");
			jsonObject.put("msg_name", "DL_id_del");
			jsonObject.put("msg_type", "get");
			jsonObject.put("token", token);
			deviceModel = new JSONObject();
			// The delete payload identifies one id by device_id, DL_id and type.
			deviceModel.put("device_id", DL.getDevice_id());
			deviceModel.put("DL_id", DL.getDL_id());
			deviceModel.put("type", DL.getType());
			jsonObject.put("device", deviceModel);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finalInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finalInstruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param DL
	 * @param responseListener
	 * @description 按类型删除门锁ID
	 */
	@Override
	public void cmd_gateway_dl_id_del_for_group(String msgId, String from,
			String to, String token, DoorLockID DL,
			ResponseListener responseListener) {
		JSONObject jsonObject = new JSONObject();
		JSONObject deviceModel;
		try {
			jsonObject.put("api_version", "0.1");
			jsonObject.put("from", from);
			jsonObject.put("to", to);
			jsonObject.put("msg_id", msgId);
			jsonObject.put("msg_class", "device_mgmt");
			jsonObject.put("msg_name", "DL_id_del");
			jsonObject.put("msg_type", "get");
			jsonObject.put("token", token);
			// This payload differs from the one in cmd_gateway_dl_id_del only by leaving out
			// DL_id, and the reply listener is passed along with the instruction.
			deviceModel = new JSONObject();
			deviceModel.put("device_id", DL.getDevice_id());
			deviceModel.put("type", DL.getType());
			jsonObject.put("device", deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finalInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finalInstruction, responseListener);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param DL
	 * @param flagAdd
	 * @description 添加门锁ID
	 */
	@Override
	public void cmd_gateway_dl_id_add(String msgId, String from, String to,
			String token, DoorLockID DL, boolean flagAdd) {
		JSONObject jsonObject = new JSONObject();
		JSONObject deviceModel;
		try {
			jsonObject.put("api_version", "0.1");
			jsonObject.put("from", from);
			jsonObject.put("to", to);
			jsonObject.put("msg_id", msgId);
			jsonObject.put("msg_class", "device_mgmt");
			jsonObject.put("msg_name", "DL_id_add");
			jsonObject.put("msg_type", "set");
			jsonObject.put("token", token);
			deviceModel = new JSONObject();
			deviceModel.put("device_id", DL.getDevice_id());
			deviceModel.put("type", DL.getType());
			deviceModel.put("name", DL.getName());
			deviceModel.put("pwd", DL.getPwd());
			// valid_date is added only when flagAdd is true. When it is false, the request carries
			// only device_id, type, name and pwd.
			if (flagAdd) {
				deviceModel.put("valid_date", DL.getValid_date());
			}
			jsonObject.put("device", deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
	 * @param DL
	 * @param responseListener
	 * @Description: 添加门锁ID
	 */
	@Override
	public void cmd_gateway_dl_id_add(String msgId, String from, String to,
			String token, DoorLockID DL, ResponseListener responseListener) {
		JSONObject jsonObject = new JSONObject();
		JSONObject deviceModel;
		try {
			jsonObject.put("api_version", "0.1");
			jsonObject.put("from", from);
			jsonObject.put("to", to);
			jsonObject.put("msg_id", msgId);
			jsonObject.put("msg_class", "device_mgmt");
			jsonObject.put("msg_name", "DL_id_add");
			jsonObject.put("msg_type", "set");
			jsonObject.put("token", token);
			deviceModel = new JSONObject();
			deviceModel.put("device_id", DL.getDevice_id());
			deviceModel.put("type", DL.getType());
			deviceModel.put("name", DL.getName());
			deviceModel.put("pwd", DL.getPwd());
			// permi is always sent. A value of -1 in valid_date or valid_count means that key is
			// left out, so valid_date 0 with valid_count -1 sends "valid_date":0 and no
			// valid_count.
			deviceModel.put("permi", DL.getPermipermi());
			if (DL.getValid_date() != -1) {
				deviceModel.put("valid_date", DL.getValid_date());
			}
			if (DL.getValid_count() != -1) {
				deviceModel.put("valid_count", DL.getValid_count());
			}
			jsonObject.put("device", deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		// Unlike the boolean overload above, this overload passes responseListener to
		// sendClientCmd.
		NetworkManager.sendClientCmd(instruction, responseListener);
	}
}
