package com.peldelia.bean;

import java.io.Serializable;

public class WindLockModel implements Serializable {
	private int device_id;
	private String device_name;
	private int level;
	private String lock_mode;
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

	public String getLock_mode() {
		return lock_mode;
	}

	public void setLock_mode(String lock_mode) {
		this.lock_mode = lock_mode;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
