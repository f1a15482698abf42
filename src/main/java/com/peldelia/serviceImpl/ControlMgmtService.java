/*
 * Passes device-control requests straight to a ControlMgmtDao: state reads for a list of device
 * ids, control with a DeviceState, infrared learning, voice control and door-lock open requests.
 * No method adds logic, so any JSONException from the DAO reaches the caller unchanged.
 */
package com.peldelia.serviceImpl;

import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.network.ResponseListener;
import com.peldelia.service.IControlMgmtService;

import java.util.List;

import org.json.JSONException;

public class ControlMgmtService implements IControlMgmtService {
	
	/**
	 * Each ControlMgmtService builds its own DAO when it is constructed; the field is private and
	 * is never reassigned here.
	 */
	private IControlMgmtDao dao = new ControlMgmtDao();
	
	
	@Override
	public void cmd_gateway_device_state_get_Id(String ip, String port, String userId, String token, List<Integer> deviceidarr) 
			throws JSONException {
		dao.cmd_gateway_device_state_get_Id(ip, port, userId, token, deviceidarr);
	}

	@Override
	public void cmd_device_control(String ip, String port, String userId, String token, DeviceState deviceState) 
			throws JSONException {
		dao.cmd_device_control(ip, port, userId, token, deviceState);
	}

	@Override
	public void cmd_ir_learn(String ip, String port, String userId, String token, DeviceModelCMDList deviceModelCMDList)
			throws JSONException {
		dao.cmd_ir_learn(ip, port, userId, token, deviceModelCMDList);
	}

	@Override
	public void cmd_voice_control(String ip, String port, String userId, String token) 
			throws JSONException {
		dao.cmd_voice_control(ip, port, userId, token);
	}

	/**
	 * The only method here that takes a ResponseListener; it is handed to the DAO as is.
	 */
	@Override
	public void cmd_doorlock_request_open(String ip, String port, String userId, String token, int deviceId,
			ResponseListener listener) throws JSONException {
		dao.cmd_doorlock_request_open(ip, port, userId, token, deviceId, listener);
	}
}
