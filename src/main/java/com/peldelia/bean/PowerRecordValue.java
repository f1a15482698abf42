package com.peldelia.bean;

import java.io.Serializable;

public class PowerRecordValue implements Serializable {
	private int value;
	private int xValue;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getxValue() {
		return xValue;
	}

	public void setxValue(int xValue) {
		this.xValue = xValue;
	}
}
