/*
 * Maps one row of tb_linkage_model_link through xUtils annotations. Each row carries a device_id
 * with a device_status string and a scene_id, plus int type and delay values. Rows are grouped
 * with others under the same linkID string.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_linkage_model_link")
public class LinkageModelLink implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "delay")
	private int delay;
	@Column(name = "device_id")
	private int device_id;
	@Column(name = "device_status")
	private String device_status;
	@Column(name = "linkID")
	private String linkID;
	/**
	 * device_id and scene_id are both ints that read 0 when unset, so a row that fills only one of
	 * them still reports 0 for the other.
	 */
	@Column(name = "scene_id")
	private int scene_id;
	@Column(name = "type")
	private int type;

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

	public String getDevice_status() {
		return device_status;
	}

	public void setDevice_status(String device_status) {
		this.device_status = device_status;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public int getScene_id() {
		return scene_id;
	}

	public void setScene_id(int scene_id) {
		this.scene_id = scene_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}



}
