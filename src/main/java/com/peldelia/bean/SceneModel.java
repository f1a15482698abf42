/*
 * xUtils table bean for tb_scene_model; a row ties a scene name and modelID to a device_id, a
 * room_id, a delay and a type.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_scene_model")
public class SceneModel implements Serializable {
	/**
	 * pk is the local row key, separate from the id field.
	 */
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "create_time")
	private String create_time;
	/**
	 * delay is a plain int with no unit stated here; unset it reads 0.
	 */
	@Column(name = "delay")
	private int delay;
	@Column(name = "device_id")
	private int device_id;
	@Column(name = "id")
	private int id;
	@Column(name = "modelID")
	private String modelID;
	@Column(name = "name")
	private String name;
	@Column(name = "room_id")
	private int room_id;
	/**
	 * type and create_time have setters but no getters, so they are only written into the row and
	 * never read back through this class.
	 */
	@Column(name = "type")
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
