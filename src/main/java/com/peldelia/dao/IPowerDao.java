/*
 * Sends a power history query built from a PowerRecord, and reads or updates PowerRecordValue rows
 * in the local database.
 */
package com.peldelia.dao;

import com.peldelia.bean.PowerRecord;
import com.peldelia.bean.PowerRecordValue;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IPowerDao {
	void cmd_gateway_power_record_query(String msg_id, String from, String to, String token,PowerRecord record) throws JSONException;
	List<PowerRecordValue> getPowerRecordValueInfo(DbManager db);
	void updatePowerRecordValue(DbManager db, PowerRecordValue record);
}
