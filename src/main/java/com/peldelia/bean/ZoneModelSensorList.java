package com.peldelia.bean;

import java.io.Serializable;

public class ZoneModelSensorList implements Serializable {
	private int id;
	private String modelID;
	private String state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setModelID(String modelID) {
		this.modelID = modelID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
