/*
 * Adds a level, a lock_mode string and a state string to DeviceModel.
 */
package com.peldelia.bean;

public class WindLockModel extends DeviceModel {
	/**
	 * level is an int and reads 0 before setLevel is called.
	 */
	private int level;
	private String lock_mode;
	private String state;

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
