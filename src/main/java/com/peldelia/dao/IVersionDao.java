/*
 * Version query and update-request commands, each taking only the message envelope fields.
 */
package com.peldelia.dao;

import org.json.JSONException;

public interface IVersionDao {
	void cmd_hard_ver_query(String msg_id, String from, String to, String token) throws JSONException;
	void cmd_request_gw_update(String msg_id, String from, String to, String token) throws JSONException;
	void cmd_request_hun_update(String msg_id, String from, String to, String token) throws JSONException;
}
