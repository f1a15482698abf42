/*
 * Timer operations split between cmd_gateway_timer_ methods, which take message id, sender,
 * recipient and token and may throw JSONException, and DbManager methods on the local database. A
 * timer is a TimerModel plus a list of TimerModelContent entries, and add and edit take both
 * together.
 */
package com.peldelia.dao;

import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface ITimerDao {
	List<TimerModel> getAllTimerInfo(DbManager db);
	List<TimerModelContent> getAllTimerContentInfo(DbManager db, TimerModel timerModel);
	void cmd_gateway_timer_add(String msg_id, String from, String to, String token, TimerModel timerModel, List<TimerModelContent> timerContentList) throws JSONException;
	void cmd_gateway_timer_edit(String msg_id, String from, String to, String token, TimerModel timerModel, List<TimerModelContent> timerContentList) throws JSONException;
	void addTimerModel(DbManager db, TimerModel model);
	void addTimerModelContent(DbManager db, List<TimerModelContent> timerModelContentList);
	/**
	 * Deletion by command takes a list of Integer ids, while deleteTimerInfo drops one id.
	 */
	void cmd_gateway_timer_del(String msg_id, String from, String to, String token, List<Integer> timerList) throws JSONException;
	void deleteTimerInfo(DbManager db, Integer id);
	void updateTimerInfo(DbManager db, TimerModel model);
	void cmd_gateway_timer_control(String msg_id, String from, String to, String token, TimerModel timer) throws JSONException;
	void updateTimer(DbManager db, TimerModel timer);
}
