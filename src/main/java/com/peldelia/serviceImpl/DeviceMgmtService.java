/*
 * Forwards device-management work to a DeviceMgmtDao without changing arguments or results.
 * Methods with gateway arguments send commands for device and command-list queries, add, edit,
 * delete, infrared data transport and baud rate, and they declare JSONException. The DbManager
 * methods read devices by product type and product id, and insert or delete device and command
 * rows locally.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.dao.IDeviceMgmtDao;
import com.peldelia.daoImpl.DeviceMgmtDao;
import com.peldelia.service.IDeviceMgmtService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class DeviceMgmtService implements IDeviceMgmtService {

	/**
	 * One DAO per service instance, created at construction and used by every method below.
	 */
	private IDeviceMgmtDao dao = new DeviceMgmtDao();
	
	@Override
	public void cmd_gateway_device_cmd_query(String ip, String port, String userId, String token,
			int remoteId) throws JSONException {
		dao.cmd_gateway_device_cmd_query(ip, port, userId, token, remoteId);
	}

	@Override
	public void cmd_gateway_device_add(String ip, String port, String userId, String token,
			DeviceModel addDevice) throws JSONException {
		dao.cmd_gateway_device_add(ip, port, userId, token, addDevice);
	}

	@Override
	public void cmd_gateway_device_edit(String ip, String port, String userId, String token, DeviceModel addDevice) 
			throws JSONException {
		dao.cmd_gateway_device_edit(ip, port, userId, token, addDevice);
	}

	/**
	 * Carries the device and the list of infrared codes to transport together in one call.
	 */
	@Override
	public void cmd_gateway_device_edit_ir_data_transport(String ip, String port, String userId, String token,
			DeviceModel foreignDevice, List<DeviceModelCMDList> transportCodeArray) throws JSONException {
		dao.cmd_gateway_device_edit_ir_data_transport(ip, port, userId, token, foreignDevice, transportCodeArray);
	}

	@Override
	public void cmd_gateway_device_del(String ip, String port, String userId, String token, int deviceId) 
			throws JSONException {
		dao.cmd_gateway_device_del(ip, port, userId, token, deviceId);
	}

	@Override
	public void cmd_gateway_baud_query(String ip, String port, String userId, String token, int remoteId) 
			throws JSONException {
		dao.cmd_gateway_baud_query(ip, port, userId, token, remoteId);
	}

	/**
	 * The baud settings travel as an untyped Object array; its layout is fixed by the DAO and is
	 * not checked here.
	 */
	@Override
	public void cmd_gateway_baud_set(String ip, String port, String userId, String token, Object[] obj) 
			throws JSONException {
		dao.cmd_gateway_baud_set(ip, port, userId, token, obj);
	}

	/**
	 * Returns the DAO's list as is, with no copy or filtering here.
	 */
	@Override
	public List<DeviceModel> getDeviceListByProType(DbManager db, DeviceModel dm) {
		return dao.getDeviceListByProType(db, dm);
	}


	/**
	 * Returns exactly the int that the DAO gives for the productId passed in.
	 */
	@Override
	public int getProductId(DbManager db, int productId) {
		return dao.getProductId(db, productId);
	}

	@Override
	public void insertDeviceInfo(DbManager db, DeviceModel deviceModel) {
		dao.insertDeviceInfo(db, deviceModel);
	}

	@Override
	public void deleteDeviceInfo(DbManager db, int deviceId) {
		dao.deleteDeviceInfo(db, deviceId);
	}

	@Override
	public void insertDeviceCmdInfo(DbManager db, List<DeviceModelCMDList> list) {
		dao.insertDeviceCmdInfo(db, list);
	}
}
