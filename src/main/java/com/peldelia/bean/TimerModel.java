/*
 * xUtils table bean for tb_timer_model: a named timer with date, time and state strings, a repeat
 * value, a type and a modelID.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_timer_model")
public class TimerModel implements Serializable {
	/**
	 * pk is the local row key, apart from id; create_time can be written but not read back through
	 * this class.
	 */
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "create_time")
	private String create_time;
	/**
	 * date and time are kept as raw strings; no parsing or validation happens here.
	 */
	@Column(name = "date")
	private String date;
	@Column(name = "id")
	private int id;
	@Column(name = "modelID")
	private String modelID;
	@Column(name = "name")
	private String name;
	/**
	 * repeat is a boxed Integer, unlike the other numbers, so it is null when unset and a caller
	 * unboxing getRepeat must check for that.
	 */
	@Column(name = "repeat")
	private Integer repeat;
	@Column(name = "state")
	private String state;
	@Column(name = "time")
	private String time;
	@Column(name = "type")
	private int type;

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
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

	public Integer getRepeat() {
		return repeat;
	}

	public void setRepeat(Integer repeat) {
		this.repeat = repeat;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}



}
