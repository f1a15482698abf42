package com.peldelia.bean;

import java.io.Serializable;

public class LinkageModelOrigin implements Serializable {
	private int condition;
	private int device_id;
	private String device_status;
	private String originID;

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public String getDevice_status() {
		return device_status;
	}

	public void setDevice_status(String device_status) {
		this.device_status = device_status;
	}

	public void setOriginID(String originID) {
		this.originID = originID;
	}
}
