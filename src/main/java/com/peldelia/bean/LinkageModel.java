/*
 * Maps one row of tb_linkage_model through xUtils annotations: name, state, mode, delay, id and
 * creation time. It also holds linkID and originID strings, the same column names that
 * tb_linkage_model_link and tb_linkage_model_origin carry.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_linkage_model")
public class LinkageModel implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "create_time")
	private String create_time;
	@Column(name = "delay")
	private int delay;
	/**
	 * id is an int column separate from the key pk, so it reads 0 rather than null when unset.
	 */
	@Column(name = "id")
	private int id;
	@Column(name = "linkID")
	private String linkID;
	@Column(name = "mode")
	private int mode;
	@Column(name = "name")
	private String name;
	@Column(name = "originID")
	private String originID;
	/**
	 * state is free text; nothing here limits it to a fixed set of values.
	 */
	@Column(name = "state")
	private String state;

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOriginID() {
		return originID;
	}

	public void setOriginID(String originID) {
		this.originID = originID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}



}
