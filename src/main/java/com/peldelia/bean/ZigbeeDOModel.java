package com.peldelia.bean;

import java.io.Serializable;

public class ZigbeeDOModel implements Serializable {
	private String state;

	public void setState(String state) {
		this.state = state;
	}
}
