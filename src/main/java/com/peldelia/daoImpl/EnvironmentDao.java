/*
 * Finds air-box devices in the local database and asks the gateway for device state by type.
 * getAllEnvironmentInfo reads rows through the DbManager the caller passes in.
 * cmd_gateway_device_state_get_type builds a control_mgmt device_state_get message, wraps it with
 * BwInstructCreator and sends it through NetworkManager.sendClientCmd.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.DeviceModel;
import com.peldelia.dao.IEnvironmentDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * @description 环境检测设备查询实现类
 */
public class EnvironmentDao implements IEnvironmentDao {
	/**
	 * @param _db
	 * @return
	 * @description 查询环境检测设备
	 */
	@Override
	public List<DeviceModel> getAllEnvironmentInfo(DbManager _db) {
		List<DeviceModel> _list = new ArrayList<>();
		try {
			// product_type must match "Air Box" exactly. If a DbException occurs, the empty list
			// created above is returned.
			_list = _db.selector(DeviceModel.class)
					.where("product_type", "=", "Air Box").findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return _list;
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param type
	 * @throws JSONException
	 * @description 获取环境检测设备状态
	 */
	@Override
	public void cmd_gateway_device_state_get_type(String msgId, String from,
			String to, String token, String type) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "control_mgmt");
		jsonObject.put("msg_name", "device_state_get");
		jsonObject.put("msg_type", "get");
		jsonObject.put("token", token);
		// The state request is keyed by a type string rather than by device ids, giving
		// {"device":{"type":...}}.
		JSONObject deviceJsonObject = new JSONObject();
		deviceJsonObject.put("type", type);
		jsonObject.put("device", deviceJsonObject);
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(instruction);
	}
}
