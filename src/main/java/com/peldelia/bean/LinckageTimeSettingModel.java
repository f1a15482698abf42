/*
 * Maps one time setting tied to a linkage_id in tb_linckage_time_setting_model through xUtils
 * annotations. It holds start and end dates and times as text, plus int mode, repeat and type
 * values.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_linckage_time_setting_model")
public class LinckageTimeSettingModel implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	/**
	 * Dates and times sit in four separate text columns, so checking a window means combining a
	 * date string with a time string in whatever format the caller stored.
	 */
	@Column(name = "end_date")
	private String end_date;
	@Column(name = "end_time")
	private String end_time;
	/**
	 * linkage_id ties a row to a linkage by number only. No foreign key is declared, so these rows
	 * stay in place unless they are deleted separately.
	 */
	@Column(name = "linkage_id")
	private int linkage_id;
	@Column(name = "mode")
	private int mode;
	@Column(name = "repeat")
	private int repeat;
	@Column(name = "start_date")
	private String start_date;
	@Column(name = "start_time")
	private String start_time;
	@Column(name = "type")
	private int type;

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getLinkage_id() {
		return linkage_id;
	}

	public void setLinkage_id(int linkage_id) {
		this.linkage_id = linkage_id;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getRepeat() {
		return repeat;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}



}
