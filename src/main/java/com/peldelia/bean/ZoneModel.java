package com.peldelia.bean;

import java.io.Serializable;

public class ZoneModel implements Serializable {
	private String create_time;
	private int delay;
	private int id;
	private String modelID;
	private String name;
	private String state;

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getModelID() {
		return modelID;
	}

	public void setModelID(String modelID) {
		this.modelID = modelID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
