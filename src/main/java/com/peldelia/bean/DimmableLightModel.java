package com.peldelia.bean;

import java.io.Serializable;

public class DimmableLightModel implements Serializable {
	private int device_id;
	private String device_name;
	private int level;
	private String state;

	public int getDevice_id() {
		return device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
