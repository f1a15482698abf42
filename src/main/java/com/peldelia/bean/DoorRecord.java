package com.peldelia.bean;

import java.io.Serializable;

public class DoorRecord implements Serializable {
	private String date;
	private int deviceId;
	private int event;
	private int id;
	private String msg;
	private String time;
	private String user;

	public void setDate(String date) {
		this.date = date;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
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

	public void setUser(String user) {
		this.user = user;
	}
}
