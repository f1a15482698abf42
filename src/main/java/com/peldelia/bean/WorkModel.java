/*
 * Serializable settings for one device: cool and heat points, a name, an int status and a sysModel
 * string.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class WorkModel implements Serializable {
	/**
	 * coolPoint and heatPoint are plain ints; no range check or unit is applied here, and both
	 * read 0 until set.
	 */
	private int coolPoint;
	private int deviceId;
	private int heatPoint;
	private String name;
	private int status;
	private String sysModel;

	public int getCoolPoint() {
		return coolPoint;
	}

	public void setCoolPoint(int coolPoint) {
		this.coolPoint = coolPoint;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public int getHeatPoint() {
		return heatPoint;
	}

	public void setHeatPoint(int heatPoint) {
		this.heatPoint = heatPoint;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getSysModel() {
		return sysModel;
	}

	public void setSysModel(String sysModel) {
		this.sysModel = sysModel;
	}



}
