/*
 * Commands addressed by sn, token, my and seq instead of ip and port, each able to throw
 * JSONException.
 */
package com.peldelia.service;

import org.json.JSONException;

public interface IHisenseService {
	void cmd_hisense_getwifiids(String sn, String token, String my, String seq) throws JSONException;
	void cmd_hisense_setalias(String sn, String token, String my, String seq, String gatewayId, String clientId, String clientName) throws JSONException;
	void cmd_hisense_addbinduser(String sn, String token, String my, String seq, String gatewayId, String clientId, String clientName) throws JSONException;
	void cmd_hisense_deletebinduser(String sn, String token, String my, String seq, String cid) throws JSONException;
	void cmd_hisense_getwifistatus(String sn, String token, String my, String seq) throws JSONException;
	void cmd_hisense_getdevicestatus(String sn, String token, String my, String seq, String gatewayId, String clientId) throws JSONException;
	/**
	 * Overloads cmd_hisense_deletebinduser by argument count. Here clientId comes before
	 * gatewayId, the reverse of the other methods, so swapping the two Strings still compiles.
	 */
	void cmd_hisense_deletebinduser(String sn, String token, String my, String seq, String clientId, String gatewayId, int colorMode, int alarmVolume, int alarmStrenght) throws JSONException;
}
