/*
 * Message contract. The cmd_ methods take token, gwID, uid and usually email and mac, return
 * nothing and declare no checked exception. The DbManager methods store alarm, door and event
 * records locally and read them back either as flat lists or grouped. For grouping, the strings a
 * get*Parent call returns are passed as days to the matching get*Child, which maps each string to
 * its records.
 */
package com.peldelia.service;

import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import java.util.HashMap;
import java.util.List;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

public interface IMessageService {
	/**
	 * The two overloads differ only by the trailing type int, which the six-argument form leaves
	 * out.
	 */
	void cmd_msg_query(String token, String gwID, String uid, String email, String mac, int ts, int num, int type);
	void cmd_msg_query(String token, String gwID, String uid, String email, String mac, int ts, int num);
	void cmd_unread_num_get(String token, String gwID, String uid, String email, String mac);
	void cmd_read_msgid_set(String token, String gwID, String uid, String email, String mac, Integer id);
	void cmd_msgpush_getconfig(String token, String gwID, String uid, String email, String mac);
	/**
	 * Four int flags passed by position. Callers must keep the order makeSound, popUp,
	 * checkDevice, emailDevice, since swapped flags still compile.
	 */
	void cmd_msgpush_setconfig(String token, String gwID, String uid, String email, String mac, int makeSound, int popUp, int checkDevice, int emailDevice);
	void cmd_msgpush_getsmsbalance(String token, String gwID, String uid, String email);
	void cmd_get_email(String token, String gwID, String uid);
	void cmd_set_mail(String token, String gwID, String uid, String email);
	void insertAlarmRecord(DbManager dbManager, List<AlarmRecord> list);
	void insertDoorRecord(DbManager dbManager, List<DoorRecord> list);
	void insertEventRecord(DbManager dbManager, List<EventRecord> list);
	/**
	 * The only reader that declares DbException, so callers must catch or pass it on.
	 */
	Integer getReadMessageId(DbManager dbManager, String userName) throws DbException;
	List<AlarmRecord> getAlarmRecord(DbManager dbManager);
	List<String> getAlarmParent(DbManager dbManager);
	HashMap<String, List<AlarmRecord>> getAlarmChild(DbManager dbManager, List<String> days);
	List<String> getDoorParent(DbManager dbManager);
	HashMap<String, List<DoorRecord>> getDoorChild(DbManager dbManager, List<String> days);
	List<String> getEventParent(DbManager dbManager);
	HashMap<String, List<EventRecord>> getEventChild(DbManager dbManager, List<String> days);
	List<DoorRecord> getDoorRecord(DbManager dbManager);
	List<EventRecord> getEventRecord(DbManager dbManager);
}
