/*
 * Mixes two kinds of operations: cmd_ methods that take a message id, from, to and token and may
 * throw JSONException, and DbManager methods that read and write device rows locally.
 */
package com.peldelia.dao;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IDeviceMgmtDao {
	void cmd_gateway_device_add(String msgId, String from, String to, String token, DeviceModel deviceModel) throws JSONException;
	void cmd_gateway_device_edit(String msgId, String from, String to, String token, DeviceModel deviceModel) throws JSONException;
	void cmd_gateway_device_del(String msgId, String from, String to, String token, int deviceId) throws JSONException;
	/**
	 * The DbManager methods take the xUtils database handle from the caller, so the caller owns
	 * opening it and its lifetime.
	 */
	List<DeviceModel> getDeviceListByProType(DbManager _db, DeviceModel _model);
	int getProductId(DbManager _db, int _id);
	void insertDeviceInfo(DbManager _db, DeviceModel _model);
	void deleteDeviceInfo(DbManager _db, int _id);
	void cmd_gateway_baud_query(String msgId, String from, String to, String token, int deviceId) throws JSONException;
	/**
	 * Baud settings arrive as an untyped Object array, so the caller and the implementation must
	 * agree on element order and types.
	 */
	void cmd_gateway_baud_set(String msgId, String from, String to, String token, Object[] objects) throws JSONException;
	void cmd_gateway_device_cmd_query(String msgId, String from, String to, String token, int id) throws JSONException;
	void insertDeviceCmdInfo(DbManager _db, List<DeviceModelCMDList> _list);
	void cmd_gateway_device_edit_ir_data_transport(String msgId, String from, String to, String token, DeviceModel deviceModel, List<DeviceModelCMDList> mlist) throws JSONException;
}
