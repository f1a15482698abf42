/*
 * Describes one door-lock entry for a device as plain fields with accessors and no validation. It
 * holds the entry's id, name, type, password, permission value and validity limits.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class DoorLockID implements Serializable {
	private int dL_id;
	private int device_id;
	/**
	 * Follows bean naming for a boolean, exposed as isGroup and setGroup.
	 */
	private boolean isGroup;
	private String msgType;
	private String name;
	private int permipermi;
	/**
	 * pwd is held as a plain string and returned unchanged by getPwd.
	 */
	private String pwd;
	private int type;
	private int valid_count;
	/**
	 * Both validity limits default to 0 when never set, so callers cannot tell an unset limit from
	 * a zero one.
	 */
	private long valid_date;

	public int getDL_id() {
		return dL_id;
	}

	public void setDL_id(int dL_id) {
		this.dL_id = dL_id;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPermipermi() {
		return permipermi;
	}

	public void setPermipermi(int permipermi) {
		this.permipermi = permipermi;
	}

	public String getPwd() {
		return pwd;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getValid_count() {
		return valid_count;
	}

	public void setValid_count(int valid_count) {
		this.valid_count = valid_count;
	}

	public long getValid_date() {
		return valid_date;
	}

	public void setValid_date(long valid_date) {
		this.valid_date = valid_date;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}



}
