/*
 * Maps one row of tb_door_record through xUtils annotations. The date, time, user and msg are
 * stored as text, alongside the deviceId and an int event code.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_door_record")
public class DoorRecord implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "date")
	private String date;
	@Column(name = "deviceId")
	private int deviceId;
	@Column(name = "event")
	private int event;
	/**
	 * id is an Integer column separate from the key pk, so it can stay null and getId may return
	 * null for a record that never had it set.
	 */
	@Column(name = "id")
	private Integer id;
	@Column(name = "msg")
	private String msg;
	@Column(name = "time")
	private String time;
	@Column(name = "user")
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

	public void setUser(String user) {
		this.user = user;
	}



}
