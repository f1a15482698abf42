/*
 * xUtils table bean for tb_zone_model_sensor_list holding one sensor's id and state string.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_zone_model_sensor_list")
public class ZoneModelSensorList implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "id")
	private int id;
	/**
	 * modelID can be set but has no getter, so it is written to the row yet never read through
	 * this class.
	 */
	@Column(name = "modelID")
	private String modelID;
	@Column(name = "state")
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
