/*
 * Serializable query key for power history: a device id, a year, month and day, and a unit string,
 * passed to IPowerDao.cmd_gateway_power_record_query.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class PowerRecord implements Serializable {
	/**
	 * The int fields default to 0 until set, so an unset day or month reads as 0.
	 */
	private int day;
	private int device_id;
	private int month;
	private String unit;
	private int year;

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}



}
