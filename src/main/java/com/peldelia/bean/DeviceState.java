/*
 * Pairs a device id with its status as an org.json JSONObject. The setter keeps the caller's
 * reference, so later changes to that object show through this bean.
 */
package com.peldelia.bean;

import org.json.JSONObject;

import java.io.Serializable;

public class DeviceState implements Serializable {
	private int deviceId;
	private JSONObject deviceStatus;

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public JSONObject getDeviceStatus() {
		return deviceStatus;
	}

	public void setDeviceStatus(JSONObject deviceStatus) {
		this.deviceStatus = deviceStatus;
	}



}
