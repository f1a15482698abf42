/*
 * Forwards two calls to an EnvironmentDao: reading all stored environment device records from a
 * DbManager, and requesting device state by type from the gateway, where any JSONException passes
 * through uncaught.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.DeviceModel;
import com.peldelia.dao.IEnvironmentDao;
import com.peldelia.daoImpl.EnvironmentDao;
import com.peldelia.service.IEnvironmentService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class EnvironmentService implements IEnvironmentService {

	private IEnvironmentDao dao = new EnvironmentDao();
	
	@Override
	public List<DeviceModel> getAllEnvironmentInfo(DbManager db) {
		return dao.getAllEnvironmentInfo(db);
	}

	@Override
	public void cmd_gateway_device_state_get_type(String ip, String port, String userId, String token,
			String type) throws JSONException {
		dao.cmd_gateway_device_state_get_type(ip, port, userId, token, type);
	}

}
