/*
 * Declares message requests to the gateway and local storage of three record kinds: alarm, door
 * and event records.
 */
package com.peldelia.dao;

import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import java.util.HashMap;
import java.util.List;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public interface IMessageDao {
	void cmd_msg_query(String msg_id,String from,String to,String token,String type,int begin,int count);
	/**
	 * This overload adds a device_id to the query; begin and count pick the window of messages
	 * returned.
	 */
	void cmd_msg_query(String msg_id,String from,String to,String token,String type,int begin,int count,int device_id);
	void cmd_unread_num_get(String msg_id, String from, String to, String token, String type);
	void cmd_read_msgid_set(String msg_id,String from,String to,String token,String type,Integer type_id);
	void cmd_msgpush_getconfig(String msg_id,String from,String to,String token,String phone_id);
	void cmd_msgpush_setconfig(String msg_id,String from,String to,String token,String phone_id,int app,int sms,int wechat,int email);
	/**
	 * The SMS balance query takes gatewaySn and has no to parameter, unlike the other requests.
	 */
	void cmd_msgpush_getsmsbalance(String msg_id,String from,String token,String gatewaySn);
	void cmd_get_email(String msg_id,String from, String token);
	void cmd_set_mail(String msg_id,String from, String token, String email);
	void insertAlarmRecord(DbManager db, List<AlarmRecord> records);
	void insertDoorRecord(DbManager db, List<DoorRecord> records);
	void insertEventRecord(DbManager db, List<EventRecord> records);
	List<AlarmRecord> getAlarmRecord(DbManager db);
	List<DoorRecord> getDoorRecord(DbManager db);
	List<EventRecord> getEventRecord(DbManager db);
	List<String> getAlarmParent(DbManager db);
	/**
	 * Grouping needs two calls in order: get the parent keys first, then pass that list to the
	 * matching child method, which returns records keyed by those strings.
	 */
	HashMap<String, List<AlarmRecord>> getAlarmChild(DbManager db, List<String> parents);
	List<String> getDoorParent(DbManager db);
	HashMap<String, List<DoorRecord>> getDoorChild(DbManager db, List<String> parents);
	List<String> getEventParent(DbManager db);
	HashMap<String, List<EventRecord>> getEventChild(DbManager db, List<String> parents);
	/**
	 * Only this method declares DbException, so callers must catch it here while the other
	 * database methods declare nothing.
	 */
	Integer getReadMessageId(DbManager db,String table_name) throws DbException;
}
