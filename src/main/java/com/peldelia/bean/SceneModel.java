package com.peldelia.bean;

import java.io.Serializable;

public class SceneModel implements Serializable {
	private String create_time;
	private int delay;
	private int device_id;
	private int id;
	private String modelID;
	private String name;
	private int room_id;
	private int type;

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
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

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public void setType(int type) {
		this.type = type;
	}
}
