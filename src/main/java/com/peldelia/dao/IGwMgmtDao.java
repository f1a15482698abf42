/*
 * Declares gateway commands; parameters are named userTel and gwImei where the other interfaces
 * use from and to.
 */
package com.peldelia.dao;

import org.json.JSONException;

public interface IGwMgmtDao {
	void cmd_gateway_zb_net_open(String msg_id, String userTel, String gwImei, String token, int accept_new_dev) throws JSONException;
	void cmd_gw_alias_set(String msg_id, String userTel, String gwImei, String token, String newName) throws JSONException;
	/**
	 * device_id and time are boxed Integers, so a caller can pass null.
	 */
	void cmd_gw_identify(String msg_id, String userTel, String gwImei, String token, Integer device_id, Integer time) throws JSONException;
	void cmd_set_lauguage(String msg_id, String userTel, String gwImei, String token, String language) throws JSONException;
}
