package com.peldelia.bean;

import java.io.Serializable;

public class FlagBean implements Serializable {
	private String deviceId;
	private boolean isStop;

	public String getDeviceId() {
		return deviceId;
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}
}
