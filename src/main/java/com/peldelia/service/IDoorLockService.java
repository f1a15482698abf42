/*
 * Door-lock ID commands addressed by ip, port, userId and token. None of them declares
 * JSONException, so implementations must handle JSON errors themselves.
 */
package com.peldelia.service;

import com.peldelia.bean.DoorLockID;
import com.peldelia.network.ResponseListener;

public interface IDoorLockService {
	void cmd_gateway_dl_id_query(String ip, String port, String userId, String token, int deviceId);
	void cmd_gateway_dl_id_edit(String ip, String port, String userId, String token, DoorLockID doorLockModel);
	void cmd_gateway_dl_id_del(String ip, String port, String userId, String token, DoorLockID doorLockId);
	void cmd_gateway_dl_id_del_for_group(String ip, String port, String userId, String token, DoorLockID doorLockId, ResponseListener listener);
	/**
	 * The two cmd_gateway_dl_id_add overloads differ only in the last argument, a boolean flag
	 * here and a ResponseListener below.
	 */
	void cmd_gateway_dl_id_add(String ip, String port, String userId, String token, DoorLockID groupDLID, boolean isOperationByLock);
	void cmd_gateway_dl_id_add(String ip, String port, String userId, String token, DoorLockID doorLockID, ResponseListener listener);
}
