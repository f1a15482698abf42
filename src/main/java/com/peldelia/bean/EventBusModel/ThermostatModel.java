/*
 * Extends DeviceModel with thermostat readings and modes. The set points, humidity and temp are
 * Integers; the fan, lock, system and work modes and the state are strings.
 */
package com.peldelia.bean.EventBusModel;

import com.peldelia.bean.DeviceModel;

public class ThermostatModel extends DeviceModel {
	/**
	 * These numbers are boxed Integers, so each stays null until set. Unboxing a null getter
	 * result into an int throws.
	 */
	private Integer coolPoint;
	/**
	 * This deviceId is its own Integer field, separate from the inherited int device_id and its
	 * getDevice_id and setDevice_id; setting one leaves the other unchanged.
	 */
	private Integer deviceId;
	private String fanModel;
	private Integer heatPoint;
	private Integer humidity;
	private String lockModel;
	private String state;
	private String sysModel;
	private Integer temp;
	private String workModel;

	public Integer getCoolPoint() {
		return coolPoint;
	}

	public void setCoolPoint(Integer coolPoint) {
		this.coolPoint = coolPoint;
	}

	public Integer getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}

	public String getFanModel() {
		return fanModel;
	}

	public void setFanModel(String fanModel) {
		this.fanModel = fanModel;
	}

	public Integer getHeatPoint() {
		return heatPoint;
	}

	public void setHeatPoint(Integer heatPoint) {
		this.heatPoint = heatPoint;
	}

	public void setHumidity(Integer humidity) {
		this.humidity = humidity;
	}

	public String getLockModel() {
		return lockModel;
	}

	public void setLockModel(String lockModel) {
		this.lockModel = lockModel;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSysModel() {
		return sysModel;
	}

	public void setSysModel(String sysModel) {
		this.sysModel = sysModel;
	}

	public Integer getTemp() {
		return temp;
	}

	public void setTemp(Integer temp) {
		this.temp = temp;
	}

	public String getWorkModel() {
		return workModel;
	}

	public void setWorkModel(String workModel) {
		this.workModel = workModel;
	}
}
