/*
 * Holds one set of readings for a device: hcho, hum, pm25 and temp as ints, plus a state string.
 * Because they are ints, a fractional value must be rounded or scaled before it is set, and an
 * unset reading reads as 0.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class EnvironmentBean implements Serializable {
	private int device_id;
	private int hcho;
	private int hum;
	private int pm25;
	private String state;
	private int temp;

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public int getHcho() {
		return hcho;
	}

	public void setHcho(int hcho) {
		this.hcho = hcho;
	}

	public int getHum() {
		return hum;
	}

	public void setHum(int hum) {
		this.hum = hum;
	}

	public int getPm25() {
		return pm25;
	}

	public void setPm25(int pm25) {
		this.pm25 = pm25;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}



}
