package com.peldelia.bean;

import java.io.Serializable;

public class WindowCModel implements Serializable {
	private String device_attr;
	private int device_id;
	private String device_name;
	private int room_id;
	private String state;

	public String getDevice_attr() {
		return device_attr;
	}

	public int getDevice_id() {
		return device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public int getRoom_id() {
		return room_id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
