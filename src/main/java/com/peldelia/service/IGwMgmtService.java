/*
 * Gateway-level commands addressed by ip, port, userId and token, each able to throw
 * JSONException.
 */
package com.peldelia.service;

import org.json.JSONException;

public interface IGwMgmtService {
	void cmd_gateway_zb_net_open(String ip, String port, String userId, String token, int opentime) throws JSONException;
	void cmd_gw_alias_set(String ip, String port, String userId, String token, String name) throws JSONException;
	/**
	 * Boxed Integers accept null, so an implementation has to decide what a missing open or time
	 * means.
	 */
	void cmd_gw_identify(String ip, String port, String userId, String token, Integer open, Integer time) throws JSONException;
	void cmd_set_lauguage(String ip, String port, String userId, String token, String language) throws JSONException;
}
