/*
 * Holds one camera's alarm settings as plain fields and is Serializable, so it can be passed
 * whole, for example as an extra. Only the int switches and levels have setters. The string fields
 * have only getters, so they keep whatever value deserialization gave them, or null.
 */
package com.peldelia.activity.ipc.bean;

import java.io.Serializable;

public class AlermBean implements Serializable {
	private String alarm_audio;
	private String alermpresetsit;
	private String did;
	/**
	 * The int fields read 0 until a setter or deserialization sets them.
	 */
	private int input_armed;
	private String ioin_level;
	private String iolinkage;
	private String ioout_level;
	private String mail;
	private int motion_armed;
	private int motion_sensitivity;
	private int record;
	private int schedule_enable;
	private String snapshot;
	private String upload_interval;

	public String getAlarm_audio() {
		return alarm_audio;
	}

	public String getAlermpresetsit() {
		return alermpresetsit;
	}

	public String getDid() {
		return did;
	}

	public int getInput_armed() {
		return input_armed;
	}

	public void setInput_armed(int input_armed) {
		this.input_armed = input_armed;
	}

	public String getIoin_level() {
		return ioin_level;
	}

	public String getIolinkage() {
		return iolinkage;
	}

	public String getIoout_level() {
		return ioout_level;
	}

	public String getMail() {
		return mail;
	}

	public int getMotion_armed() {
		return motion_armed;
	}

	public void setMotion_armed(int motion_armed) {
		this.motion_armed = motion_armed;
	}

	public int getMotion_sensitivity() {
		return motion_sensitivity;
	}

	public void setMotion_sensitivity(int motion_sensitivity) {
		this.motion_sensitivity = motion_sensitivity;
	}

	public int getRecord() {
		return record;
	}

	public void setRecord(int record) {
		this.record = record;
	}

	public int getSchedule_enable() {
		return schedule_enable;
	}

	public void setSchedule_enable(int schedule_enable) {
		this.schedule_enable = schedule_enable;
	}

	public String getSnapshot() {
		return snapshot;
	}

	/**
	 * upload_interval is kept as a String, so callers that need a number must parse it themselves.
	 */
	public String getUpload_interval() {
		return upload_interval;
	}



}
