/*
 * Extends DeviceModel with one state string, which stays null until set.
 */
package com.peldelia.bean;

public class ZigbeeDOModel extends DeviceModel {
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
