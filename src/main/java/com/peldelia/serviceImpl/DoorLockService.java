/*
 * Forwards door-lock id commands (query, edit, delete, group delete and add) to a DoorLockDao.
 * Unlike the other services here, none of these methods declares JSONException.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.DoorLockID;
import com.peldelia.dao.IDoorLockDao;
import com.peldelia.daoImpl.DoorLockDao;
import com.peldelia.network.ResponseListener;
import com.peldelia.service.IDoorLockService;

public class DoorLockService implements IDoorLockService {

	/**
	 * Created once per service object and shared by all six methods.
	 */
	private IDoorLockDao dao = new DoorLockDao();
	
	@Override
	public void cmd_gateway_dl_id_query(String ip, String port, String userId, String token, int deviceId) {
		dao.cmd_gateway_dl_id_query(ip, port, userId, token, deviceId);
	}

	@Override
	public void cmd_gateway_dl_id_edit(String ip, String port, String userId, String token,
			DoorLockID doorLockModel) {
		dao.cmd_gateway_dl_id_edit(ip, port, userId, token, doorLockModel);
	}

	@Override
	public void cmd_gateway_dl_id_del(String ip, String port, String userId, String token,
			DoorLockID doorLockId) {
		dao.cmd_gateway_dl_id_del(ip, port, userId, token, doorLockId);
	}

	/**
	 * Group deletion is the only delete that takes a ResponseListener.
	 */
	@Override
	public void cmd_gateway_dl_id_del_for_group(String ip, String port, String userId, String token,
			DoorLockID doorLockId, ResponseListener listener) {
		dao.cmd_gateway_dl_id_del_for_group(ip, port, userId, token, doorLockId, listener);
	}

	/**
	 * Two overloads of cmd_gateway_dl_id_add: this one takes a boolean isOperationByLock and the
	 * next takes a ResponseListener. Each reaches the DAO's matching overload.
	 */
	@Override
	public void cmd_gateway_dl_id_add(String ip, String port, String userId, String token,
			DoorLockID groupDLID, boolean isOperationByLock) {
		dao.cmd_gateway_dl_id_add(ip, port, userId, token, groupDLID, isOperationByLock);
	}

	@Override
	public void cmd_gateway_dl_id_add(String ip, String port, String userId, String token,
			DoorLockID doorLockID, ResponseListener listener) {
		dao.cmd_gateway_dl_id_add(ip, port, userId, token, doorLockID, listener);
	}
}
