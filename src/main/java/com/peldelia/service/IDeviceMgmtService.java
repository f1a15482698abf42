package com.peldelia.service;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

/**
 * Two groups of methods. The cmd_ methods address a gateway by ip, port, userId and token, return
 * nothing and may throw JSONException. The rest read or write the local database through a
 * DbManager the caller supplies, and declare no checked exception.
 */
public interface IDeviceMgmtService {
	void cmd_gateway_device_cmd_query(String ip, String port, String userId, String token, int remoteId) throws JSONException;
	void cmd_gateway_device_add(String ip, String port, String userId, String token, DeviceModel addDevice) throws JSONException;
	void cmd_gateway_device_edit(String ip, String port, String userId, String token, DeviceModel addDevice) throws JSONException;
	void cmd_gateway_device_edit_ir_data_transport(String ip, String port, String userId, String token, DeviceModel foreignDevice, List<DeviceModelCMDList> transportCodeArray) throws JSONException;
	void cmd_gateway_device_del(String ip, String port, String userId, String token, int deviceId) throws JSONException;
	void cmd_gateway_baud_query(String ip, String port, String userId, String token, int remoteId) throws JSONException;
	/**
	 * Object[] carries its arguments untyped, so the count, order and types of its elements are a
	 * contract the caller must match by hand.
	 */
	void cmd_gateway_baud_set(String ip, String port, String userId, String token, Object[] obj) throws JSONException;
	List<DeviceModel> getDeviceListByProType(DbManager db, DeviceModel dm);
	int getProductId(DbManager db, int productId);
	void insertDeviceInfo(DbManager db, DeviceModel deviceModel);
	void deleteDeviceInfo(DbManager db, int deviceId);
	void insertDeviceCmdInfo(DbManager db, List<DeviceModelCMDList> list);
}
