/*
 * Maps one row of tb_linkage_model_origin through xUtils annotations: a device_id, a device_status
 * string and an int condition. Rows are grouped with others under the same originID string.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_linkage_model_origin")
public class LinkageModelOrigin implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "condition")
	private int condition;
	@Column(name = "device_id")
	private int device_id;
	/**
	 * device_status is raw text that callers compare or parse; nothing here checks its format.
	 */
	@Column(name = "device_status")
	private String device_status;
	@Column(name = "originID")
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
