/*
 * Sends a power-record query with host, token, gwId and uid, and reads or updates stored
 * PowerRecordValue rows through a DbManager.
 */
package com.peldelia.service;

import com.peldelia.bean.PowerRecord;
import com.peldelia.bean.PowerRecordValue;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IPowerService {
	void cmd_gateway_power_record_query(String host,String token, String gwId, String uid, PowerRecord data) throws JSONException;
	List<PowerRecordValue> getPowerRecordValueInfo(DbManager dbManager);
	void updatePowerRecordValue(DbManager dbManager, PowerRecordValue powerRecordValue);
}
