/*
 * Declares requests addressed to a gateway by gatewaySn and to devices by wifiId strings; here
 * token comes before from, the reverse of the other interfaces.
 */
package com.peldelia.dao;

import org.json.JSONException;

public interface IHisenseDao {
	void cmd_hisense_getwifiids(String msg_id, String token, String from,String gatewaySn) throws JSONException;
	void cmd_hisense_setalias(String msg_id, String token, String from,String wifiId,String gatewaySn,String alias,String roomId) throws JSONException;
	void cmd_hisense_addbinduser(String msg_id, String token, String from,String wifiId,String gatewaySn,String alias,String roomId) throws JSONException;
	void cmd_hisense_deletebinduser(String msg_id, String token, String from,String wifiId,String gatewaySn) throws JSONException;
	void cmd_hisense_getwifistatus(String msg_id, String token, String from,String wifiId) throws JSONException;
	void cmd_hisense_getdevicestatus(String msg_id, String token, String from,String wifiId,String deviceId,String gatewaySn) throws JSONException;
	/**
	 * The second deletebinduser overload adds a deviceId and three ints, cmdCode, cmdParm and
	 * autoflag, so the argument count picks which one runs.
	 */
	void cmd_hisense_deletebinduser(String msg_id, String token, String from,String wifiId,String deviceId,String gatewaySn,int cmdCode,int cmdParm,int autoflag) throws JSONException;
}
