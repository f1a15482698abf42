package com.belsalin.community.model;

import java.io.Serializable;

public class GroupMember implements Serializable {
	/** The row showing this member in the manager list. */
	public transient com.belsalin.community.view.SlideView slideView;
	private String id;
	private String uid;
	private String uname;
	private String mempic;
	private String groupname;
	private String telephone;
	private int role;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getMempic() {
		return mempic;
	}

	public void setMempic(String mempic) {
		this.mempic = mempic;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public int getRole() {
		return role;
	}

	public void setRole(int role) {
		this.role = role;
	}
}
