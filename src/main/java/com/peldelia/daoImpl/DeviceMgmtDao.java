/*
 * Sends device-management requests to a gateway and keeps a local database of devices and their
 * commands in step with them. The cmd_ methods build a JSON envelope (api_version "0.1", from, to,
 * msg_id, msg_class "device_mgmt", msg_name, msg_type, token) plus a device payload. They pass its
 * text to a new BwInstructCreator and send the result through NetworkManager.sendClientCmd. The
 * other methods run xUtils DbManager queries on the DeviceModel, SceneModelContent and
 * DeviceModelCMDList tables, using whatever DbManager the caller passes in. In those methods a
 * DbException is printed and not rethrown, so the caller gets the default result with no error.
 */
package com.peldelia.daoImpl;

import android.text.TextUtils;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.dao.IDeviceMgmtDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * @description 设备管理接口操作实现类
 */
public class DeviceMgmtDao implements IDeviceMgmtDao {

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceModel
	 * @throws JSONException
	 * @description 添加设备
	 */
	@Override
	public void cmd_gateway_device_add(String msgId, String from, String to,
			String token, DeviceModel deviceModel) throws JSONException {

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "device_mgmt");
		jsonObject.put("msg_name", "device_add");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);

		// An add payload carries no device_id, and the value from getProduct_id is sent under the
		// key "parent_id".
		JSONObject jsonObject2 = new JSONObject();
		jsonObject2.put("product_type", deviceModel.getProduct_type());
		jsonObject2.put("device_name", deviceModel.getDevice_name());
		jsonObject2.put("device_attr", deviceModel.getDevice_attr());
		jsonObject2.put("parent_id", deviceModel.getProduct_id());
		jsonObject2.put("room_id", deviceModel.getRoom_id());

		// type_id is sent only when it holds a real value. Null, "" and the literal text "null"
		// all leave the key out, so a model whose type_id was stored as the string "null" adds no
		// type_id.
		if (deviceModel.getType_id() != null
				&& !deviceModel.getType_id().equals("")
				&& !deviceModel.getType_id().equals("null")) {
			jsonObject2.put("type_id", deviceModel.getType_id());
		}
		jsonObject.put("device", jsonObject2);

		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finelInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finelInstruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceModel
	 * @throws JSONException
	 * @description 编辑设备信息
	 */
	@Override
	public void cmd_gateway_device_edit(String msgId, String from, String to,
			String token, DeviceModel deviceModel) throws JSONException {

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "device_mgmt");
		jsonObject.put("msg_name", "device_edit");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);

		JSONObject jsonObject2 = new JSONObject();
		jsonObject2.put("device_id", deviceModel.getDevice_id());
		jsonObject2.put("device_name", deviceModel.getDevice_name());
		jsonObject2.put("device_attr", deviceModel.getDevice_attr());
		jsonObject2.put("room_id", deviceModel.getRoom_id());

		// getProduct_type must not be null, since equals is called on it. For "IR" and "Air
		// Condition" devices type_id is always present and falls back to "" when it is null, empty
		// or "null"; for other types it is left out.
		if (deviceModel.getProduct_type().equals("IR")
				|| deviceModel.getProduct_type().equals("Air Condition")) {
			if (deviceModel.getType_id() != null
					&& !deviceModel.getType_id().equals("")
					&& !deviceModel.getType_id().equals("null")) {
				jsonObject2.put("type_id", deviceModel.getType_id());
			} else {
				jsonObject2.put("type_id", "");
			}
		}
		// Door Lock devices always carry bind_cateye, set to "" when the stored value is null or
		// empty (TextUtils.isEmpty covers both). Other types never send it.
		if (deviceModel.getProduct_type().equals("Door Lock")) {
			if (!TextUtils.isEmpty(deviceModel.getBind_cateye()))
				jsonObject2.put("bind_cateye", deviceModel.getBind_cateye());
			else
				jsonObject2.put("bind_cateye", "");
		}
		jsonObject.put("device", jsonObject2);

		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finelInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finelInstruction);
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceId
	 * @throws JSONException
	 * @description 删除设备
	 */
	@Override
	public void cmd_gateway_device_del(String msgId, String from, String to,
			String token, int deviceId) throws JSONException {

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "device_mgmt");
		jsonObject.put("msg_name", "device_del");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject2 = new JSONObject();
		// A negative deviceId leaves device_list empty, and the message is still sent. For
		// example, -1 gives "device_list":[] while 0 gives [{"device_id":0}].
		if (deviceId > -1) {
			jsonObject2.put("device_id", deviceId);
			jsonArray.put(jsonObject2);
		}
		jsonObject.put("device_list", jsonArray);

		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finelInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finelInstruction);
	}

	/**
	 * @param _db
	 * @param _model
	 * @return
	 * @description 通过设备产品类型查询设备信息
	 */
	@Override
	public List<DeviceModel> getDeviceListByProType(DbManager _db,
			DeviceModel _model) {
		// Selects the stored devices that share the model's product_id and have a device_attr
		// different from the model's. If a DbException occurs, the empty list created here is
		// returned instead.
		List<DeviceModel> list = new ArrayList<>();
		try {
			list = _db.selector(DeviceModel.class)
					.where("product_id", "=", _model.getProduct_id())
					.and("device_attr", "<>", _model.getDevice_attr()).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @param _db
	 * @param _id
	 * @return
	 * @description 通过设备ID查询产品ID
	 */
	@Override
	public int getProductId(DbManager _db, int _id) {
		// -1 is returned both when no row has this device_id and when the query fails, so callers
		// cannot tell the two cases apart.
		int _retVal = -1;
		DeviceModel _model;
		try {
			_model = _db.selector(DeviceModel.class)
					.where("device_id", "=", _id).findFirst();
			if (_model != null) {
				_retVal = _model.getProduct_id();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return _retVal;
	}

	/**
	 * @param _db
	 * @param _model
	 * @description 添加设备到本地数据库
	 */
	@Override
	public void insertDeviceInfo(DbManager _db, DeviceModel _model) {
		DeviceModel _tmp;
		try {
			// The stored row for this device_id is looked up first to decide whether an old copy
			// has to be removed before saving.
			_tmp = _db.selector(DeviceModel.class)
					.where("device_id", "=", _model.getDevice_id()).findFirst();
			// If a stored row exists with a non-empty name, every row with this device_id is
			// deleted and then the new model is saved. If no row exists, or its name is "", the
			// model is saved without any delete. A found row must have a non-null name, because
			// equals is called on it.
			if ((_tmp != null) && (!_tmp.getDevice_name().equals(""))) {
				WhereBuilder _de = WhereBuilder.b();
				_de.and("device_id", "=", _model.getDevice_id());

				// The delete has to come before saveBindingId so that, after the call, the saved
				// model is the only row with this device_id.
				_db.delete(DeviceModel.class, _de);
				_db.saveBindingId(_model);
			} else {
				_db.saveBindingId(_model);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param _db
	 * @param _id
	 * @description 删除本地数据库中的设备
	 */
	@Override
	public void deleteDeviceInfo(DbManager _db, int _id) {
		try {
			// The same device_id condition is used on both tables, so the device row and its scene
			// content rows are both removed. If the first delete throws, the second one is
			// skipped.
			WhereBuilder _de = WhereBuilder.b();
			_de.and("device_id", "=", _id);
			_db.delete(DeviceModel.class, _de);
			_db.delete(SceneModelContent.class, _de);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceId
	 * @throws JSONException
	 * @description 通过设备ID查询波特率
	 */
	@Override
	public void cmd_gateway_baud_query(String msgId, String from, String to,
			String token, int deviceId) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "device_mgmt");
		jsonObject.put("msg_name", "baud_query");
		jsonObject.put("msg_type", "get");
		jsonObject.put("token", token);
		JSONObject structJsonObject = new JSONObject();
		// The query payload is just the device id, and msg_type "get" marks the message as a query
		// rather than a change.
		structJsonObject.put("device_id", deviceId);
		jsonObject.put("device", structJsonObject);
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
	 * @param objects
	 * @throws JSONException
	 * @description 设置设备波特率、校验位和停止位
	 */
	@Override
	public void cmd_gateway_baud_set(String msgId, String from, String to,
			String token, Object[] objects) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "device_mgmt");
		jsonObject.put("msg_name", "baud_set");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);
		JSONObject structJsonObject = new JSONObject();
		// objects must hold at least four entries, in the order device id, baud, parity bit, stop
		// bit; fewer entries throw ArrayIndexOutOfBoundsException. Each value is put exactly as
		// given, with no type check.
		structJsonObject.put("device_id", objects[0]);
		structJsonObject.put("baud", objects[1]);
		structJsonObject.put("parity_bit", objects[2]);
		structJsonObject.put("stop_bit", objects[3]);
		jsonObject.put("device", structJsonObject);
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
	 * @param id
	 * @throws JSONException
	 * @description 通过设备ID查询设备指令
	 */
	@Override
	public void cmd_gateway_device_cmd_query(String msgId, String from,
			String to, String token, int id) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "device_mgmt");
		jsonObject.put("msg_name", "device_cmd_query");
		jsonObject.put("msg_type", "get");
		jsonObject.put("token", token);
		// As in baud_query, the payload holds only the device id, and msg_type "get" marks the
		// message as a query.
		JSONObject structJsonObject = new JSONObject();
		structJsonObject.put("device_id", id);
		jsonObject.put("device", structJsonObject);
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String instruction = bwInstructCreator.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(instruction);
	}

	/**
	 * @param _db
	 * @param _list
	 * @description 设备指令添加到本地数据库
	 */
	@Override
	public void insertDeviceCmdInfo(DbManager _db,
			List<DeviceModelCMDList> _list) {
		// A null or empty list does nothing. Otherwise the device id is read from the first entry
		// only, every stored command with that deviceId is deleted, and then the whole list is
		// saved, so the list should hold commands for a single device.
		if ((_list != null) && (_list.size() > 0)) {
			try {
				WhereBuilder _de = WhereBuilder.b();
				_de.and("deviceId", "=", _list.get(0).getDeviceId());
				_db.delete(DeviceModelCMDList.class, _de);
				_db.saveBindingId(_list);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param msgId
	 * @param from
	 * @param to
	 * @param token
	 * @param deviceModel
	 * @param mlist
	 * @throws JSONException
	 * @description 编辑设备及其指令列表
	 */
	@Override
	public void cmd_gateway_device_edit_ir_data_transport(String msgId,
			String from, String to, String token, DeviceModel deviceModel,
			List<DeviceModelCMDList> mlist) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("api_version", "0.1");
		jsonObject.put("from", from);
		jsonObject.put("to", to);
		jsonObject.put("msg_id", msgId);
		jsonObject.put("msg_class", "device_mgmt");
		// This uses the same msg_name "device_edit" as cmd_gateway_device_edit but adds a
		// cmd_list. For IR and Air Condition devices, type_id is always sent as "" here, whatever
		// the model holds.
		jsonObject.put("msg_name", "device_edit");
		jsonObject.put("msg_type", "set");
		jsonObject.put("token", token);

		JSONObject jsonObject2 = new JSONObject();
		jsonObject2.put("device_id", deviceModel.getDevice_id());
		jsonObject2.put("device_name", deviceModel.getDevice_name());
		jsonObject2.put("device_attr", deviceModel.getDevice_attr());
		jsonObject2.put("room_id", deviceModel.getRoom_id());
		if (deviceModel.getProduct_type().equals("IR")
				|| deviceModel.getProduct_type().equals("Air Condition")) {
			jsonObject2.put("type_id", "");
		}

		JSONArray jsonArray = new JSONArray();
		// mlist must not be null, and each entry becomes one cmd_list object, in list order.
		for (DeviceModelCMDList deviceModelCMDList : mlist) {
			JSONObject structJsonObject = new JSONObject();
			structJsonObject.put("name", deviceModelCMDList.getName());
			// A command with no control value is written with index and isstudy, and one with a
			// control value is written with control, query, back and delay instead, so the two
			// field sets never appear together. For example, a null control gives
			// {"name":...,"index":...,"isstudy":...}.
			if (deviceModelCMDList.getControl() == null) {
				structJsonObject.put("index", deviceModelCMDList.getCmdIndex());
				structJsonObject.put("isstudy", deviceModelCMDList.getIsstudy());
			} else {
				structJsonObject.put("control",
						deviceModelCMDList.getControl());
				structJsonObject.put("query", deviceModelCMDList.getQuery());
				structJsonObject.put("back", deviceModelCMDList.getBack());
				structJsonObject.put("delay", deviceModelCMDList.getDelay());
			}
			jsonArray.put(structJsonObject);
		}
		jsonObject2.put("cmd_list", jsonArray);
		jsonObject.put("device", jsonObject2);
		String tempStr = jsonObject.toString();

		BwInstructCreator bwInstructCreator = new BwInstructCreator();
		String finelInstruction = bwInstructCreator
				.createFinalInstruction(tempStr);
		NetworkManager.sendClientCmd(finelInstruction);

	}

}
