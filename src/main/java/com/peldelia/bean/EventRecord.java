/*
 * Maps one row of tb_event_record through xUtils annotations, with an int eventType and the date,
 * time and msg stored as text.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_event_record")
public class EventRecord implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "date")
	private String date;
	@Column(name = "eventType")
	private int eventType;
	/**
	 * id is a nullable Integer column distinct from the key pk, so getId returns null for a record
	 * whose id was never set.
	 */
	@Column(name = "id")
	private Integer id;
	@Column(name = "msg")
	private String msg;
	@Column(name = "time")
	private String time;

	public void setDate(String date) {
		this.date = date;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}



}
