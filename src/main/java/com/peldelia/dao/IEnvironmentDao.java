/*
 * Reads all environment device rows from the local database and requests device states from the
 * gateway by a type string.
 */
package com.peldelia.dao;

import com.peldelia.bean.DeviceModel;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IEnvironmentDao {
	List<DeviceModel> getAllEnvironmentInfo(DbManager _db);
	void cmd_gateway_device_state_get_type(String msgId, String from, String to, String token, String type) throws JSONException;
}
