/*
 * Declares door-lock id commands that take a DoorLockID; none declare JSONException, unlike the
 * other command interfaces here.
 */
package com.peldelia.dao;

import com.peldelia.bean.DoorLockID;
import com.peldelia.network.ResponseListener;

public interface IDoorLockDao {
	void cmd_gateway_dl_id_query(String msgId, String from, String to, String token, int deviceId);
	void cmd_gateway_dl_id_edit(String msgId, String from, String to, String token, DoorLockID DL);
	void cmd_gateway_dl_id_del(String msgId, String from, String to, String token, DoorLockID DL);
	void cmd_gateway_dl_id_del_for_group(String msgId, String from, String to, String token, DoorLockID DL, ResponseListener responseListener);
	/**
	 * cmd_gateway_dl_id_add is overloaded: one form takes a boolean flagAdd, the other a
	 * ResponseListener for the reply.
	 */
	void cmd_gateway_dl_id_add(String msgId, String from, String to, String token, DoorLockID DL, boolean flagAdd);
	void cmd_gateway_dl_id_add(String msgId, String from, String to, String token, DoorLockID DL, ResponseListener responseListener);
}
