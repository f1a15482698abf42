package com.peldelia.bean;

public class PowerModel extends DeviceModel {
	private int elec;
	private int power;
	private String state;

	public void setElec(int elec) {
		this.elec = elec;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setState(String state) {
		this.state = state;
	}
}
