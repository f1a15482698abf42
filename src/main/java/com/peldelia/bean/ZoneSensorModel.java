package com.peldelia.bean;

import java.io.Serializable;

public class ZoneSensorModel implements Serializable {
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
