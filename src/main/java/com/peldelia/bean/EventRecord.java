package com.peldelia.bean;

import java.io.Serializable;

public class EventRecord implements Serializable {
	private String date;
	private int eventType;
	private int id;
	private String msg;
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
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
