/*
 * Carries the editable properties of one device as plain fields with accessors: name, room,
 * attribute string, type and bindings. Unlike DeviceModel it has no database annotations, so it
 * lives only in memory or in serialized form.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class DeviceEditBean implements Serializable {
	/**
	 * The int fields default to 0 when unset, so a device_id or room_id of 0 cannot be told apart
	 * from a missing value.
	 */
	private int bind_alarm;
	private String bind_cateye;
	private String device_attr;
	private int device_id;
	private String device_name;
	private int room_id;
	private String type_id;

	public void setBind_alarm(int bind_alarm) {
		this.bind_alarm = bind_alarm;
	}

	public String getBind_cateye() {
		return bind_cateye;
	}

	public void setBind_cateye(String bind_cateye) {
		this.bind_cateye = bind_cateye;
	}

	public String getDevice_attr() {
		return device_attr;
	}

	public void setDevice_attr(String device_attr) {
		this.device_attr = device_attr;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}



}
