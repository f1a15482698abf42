package com.peldelia.bean;

import java.io.Serializable;

public class AlarmRecord implements Serializable {
	private int alarmType;
	private String date;
	private String deviceAttr;
	private int deviceId;
	private int id;
	private String msg;
	private String time;

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDeviceAttr() {
		return deviceAttr;
	}

	public void setDeviceAttr(String deviceAttr) {
		this.deviceAttr = deviceAttr;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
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
