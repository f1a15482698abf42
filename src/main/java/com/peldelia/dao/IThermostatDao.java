/*
 * Two gateway work-mode calls, configure and get, each taking the message envelope fields and a
 * WorkModel.
 */
package com.peldelia.dao;

import com.peldelia.bean.WorkModel;
import org.json.JSONException;

public interface IThermostatDao {
	void cmd_gateway_workmode_config(String msg_id, String from, String to, String token, WorkModel workMode) throws JSONException;
	void cmd_gateway_workmode_get(String msg_id, String from, String to, String token, WorkModel workMode) throws JSONException;
}
