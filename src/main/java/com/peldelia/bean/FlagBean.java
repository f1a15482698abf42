/*
 * Pairs a nullable Integer deviceId with an isStop flag that starts false; the flag follows bean
 * naming as isStop and setStop.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class FlagBean implements Serializable {
	private Integer deviceId;
	private boolean isStop;

	public Integer getDeviceId() {
		return deviceId;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public void setDeviceId(Integer deviceId) {
		this.deviceId = deviceId;
	}



}
