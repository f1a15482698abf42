/*
 * Adds elec, power and state fields to DeviceModel.
 */
package com.peldelia.bean;

public class PowerModel extends DeviceModel {
	private int elec;
	private int power;
	private String state;

	public void setElec(int elec) {
		this.elec = elec;
	}

	/**
	 * Boxes the int field, so this never returns null; before setPower is called it reads 0.
	 */
	public Integer getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
