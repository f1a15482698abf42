/*
 * Two work-mode commands addressed by host, token, gwId and uid. Both take a WorkModel, so even
 * the get call needs one from the caller.
 */
package com.peldelia.service;

import com.peldelia.bean.WorkModel;
import org.json.JSONException;

public interface IThermostatService {
	void cmd_gateway_workmode_config(String host,String token, String gwId, String uid, WorkModel data) throws JSONException;
	void cmd_gateway_workmode_get(String host,String token, String gwId, String uid, WorkModel workModel) throws JSONException;
}
