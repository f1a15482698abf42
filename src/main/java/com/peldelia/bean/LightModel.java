package com.peldelia.bean;

import java.io.Serializable;

public class LightModel implements Serializable {
	private int device_id;
	private String device_name;
	private String state;

	public int getDevice_id() {
		return device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
