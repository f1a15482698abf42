/*
 * Returns DeviceModel rows from a DbManager, or sends a device-state query filtered by a type
 * string that may throw JSONException.
 */
package com.peldelia.service;

import com.peldelia.bean.DeviceModel;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IEnvironmentService {
	List<DeviceModel> getAllEnvironmentInfo(DbManager db);
	void cmd_gateway_device_state_get_type(String ip, String port, String userId, String token, String type) throws JSONException;
}
