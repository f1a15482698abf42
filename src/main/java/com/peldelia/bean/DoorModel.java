package com.peldelia.bean;

import java.io.Serializable;

public class DoorModel implements Serializable {
	private String device_id;
	private String device_name;
	private String model;
	private String room_id;
	private String state;
	private int wake;

	public String getDevice_id() {
		return device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public String getModel() {
		return model;
	}

	public String getRoom_id() {
		return room_id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getWake() {
		return wake;
	}

	public void setWake(int wake) {
		this.wake = wake;
	}
}
