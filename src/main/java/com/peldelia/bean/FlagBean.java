package com.peldelia.bean;

import java.io.Serializable;

public class FlagBean implements Serializable {
	private int deviceId;
	private boolean isStop;

	public int getDeviceId() {
		return deviceId;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}



}
