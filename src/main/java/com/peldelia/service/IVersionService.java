/*
 * Three commands with the same host, token, gwId and uid: a hardware version query and two update
 * requests.
 */
package com.peldelia.service;

import org.json.JSONException;

public interface IVersionService {
	void cmd_hard_ver_query(String host,String token, String gwId, String uid) throws JSONException;
	void cmd_request_gw_update(String host,String token, String gwId, String uid) throws JSONException;
	void cmd_request_hun_update(String host,String token, String gwId, String uid) throws JSONException;
}
