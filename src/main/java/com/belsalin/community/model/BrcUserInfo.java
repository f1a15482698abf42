package com.belsalin.community.model;

import java.io.Serializable;

public class BrcUserInfo implements Serializable {
	private String ID;
	private String IClientID;
	private String SName;
	private String SHeadImg;
	private String SNickName;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getIClientID() {
		return IClientID;
	}

	public void setIClientID(String IClientID) {
		this.IClientID = IClientID;
	}

	public String getSName() {
		return SName;
	}

	public void setSName(String SName) {
		this.SName = SName;
	}

	public String getSHeadImg() {
		return SHeadImg;
	}

	public void setSHeadImg(String SHeadImg) {
		this.SHeadImg = SHeadImg;
	}

	public String getSNickName() {
		return SNickName;
	}

	public void setSNickName(String SNickName) {
		this.SNickName = SNickName;
	}
}
