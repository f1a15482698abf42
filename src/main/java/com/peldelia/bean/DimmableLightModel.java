/*
 * Adds an int level and a state string to DeviceModel, as plain fields without column annotations.
 */
package com.peldelia.bean;

public class DimmableLightModel extends DeviceModel {
	private int level;
	private String state;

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
