/*
 * One row of table tb_alarm_record, mapped field by field through the @Table and @Column
 * annotations. pk is the table's id column, and id is a separate nullable column.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_alarm_record")
public class AlarmRecord implements Serializable {
	/**
	 * isId marks pk as the key. pk has no getter or setter here, so it is reached only through the
	 * annotation mapping.
	 */
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "alarmType")
	private int alarmType;
	@Column(name = "date")
	private String date;
	@Column(name = "deviceAttr")
	private String deviceAttr;
	@Column(name = "deviceId")
	private int deviceId;
	/**
	 * Integer rather than int, so a missing value stays null instead of 0.
	 */
	@Column(name = "id")
	private Integer id;
	@Column(name = "msg")
	private String msg;
	@Column(name = "time")
	private String time;

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	/**
	 * date and deviceId have setters but no getters in this class.
	 */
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
