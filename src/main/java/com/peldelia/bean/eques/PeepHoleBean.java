/*
 * Serializable flat record that carries the fields of both PeepHoleListResponse nested types in
 * one object: bid, name, nick and role, plus nid, uid, status, localupg and remoteupg.
 */
package com.peldelia.bean.eques;

import java.io.Serializable;

public class PeepHoleBean implements Serializable {
	private String bid;
	private String name;
	private String nick;
	private int remoteupg;
	private int status;
	private String uid;
	/**
	 * role, nid and localupg have setters but no getters, so they can be filled in but not read
	 * back through this class.
	 */
	private int role;
	private String nid;
	private int localupg;

	public String getBid() {
		return bid;
	}

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getRemoteupg() {
		return remoteupg;
	}

	public int getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}



	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setLocalupg(int localupg) {
		this.localupg = localupg;
	}

	public void setRemoteupg(int remoteupg) {
		this.remoteupg = remoteupg;
	}
}
