package com.peldelia.bean;

public class ZigbeeDOModel extends DeviceModel {
	private String state;

	public void setState(String state) {
		this.state = state;
	}
}
