/*
 * Timer contract. DbManager methods keep timers and their content rows locally, and the
 * cmd_gateway_timer_ methods send them with host, token, gwId and uid.
 */
package com.peldelia.service;

import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface ITimerService {
	List<TimerModel> getAllTimerInfo(DbManager dbManager);
	List<TimerModelContent> getAllTimerContentInfo(DbManager dbManager, TimerModel model);
	/**
	 * Add and edit take the timer together with its content list. Locally these are stored in two
	 * steps, addTimerModel and addTimerModelContent.
	 */
	void cmd_gateway_timer_add(String host,String token, String gwId, String uid, TimerModel model, List<TimerModelContent> contents) throws JSONException;
	void cmd_gateway_timer_edit(String host,String token, String gwId, String uid, TimerModel model, List<TimerModelContent> contents) throws JSONException;
	void cmd_gateway_timer_control(String host,String token, String gwId, String uid, TimerModel model) throws JSONException;
	/**
	 * Takes a list of timer IDs, so several timers are deleted in one call.
	 */
	void cmd_gateway_timer_del(String host,String token, String gwId, String uid, List<Integer> list) throws JSONException;
	void addTimerModel(DbManager dbManager, TimerModel newModel);
	void addTimerModelContent(DbManager dbManager, List<TimerModelContent> list);
	void deleteTimerInfo(DbManager dbManager, Integer timerId);
	/**
	 * updateTimerInfo and updateTimer have the same signature. Check which fields each writes
	 * before choosing one.
	 */
	void updateTimerInfo(DbManager dbManager, TimerModel model);
	void updateTimer(DbManager dbManager, TimerModel model);
}
