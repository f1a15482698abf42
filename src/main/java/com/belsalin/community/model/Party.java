package com.belsalin.community.model;

import java.io.Serializable;

public class Party implements Serializable {
	private int id;
	private String title;
	private String pictures;
	private long begintime;
	private long endtime;
	private long enrollendtime;
	private int enrollnum;
	private int status;
	private int isenroll;
	private int buttonStatus;
	private String buttonMsg;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public long getBegintime() {
		return begintime;
	}

	public void setBegintime(long begintime) {
		this.begintime = begintime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public long getEnrollendtime() {
		return enrollendtime;
	}

	public void setEnrollendtime(long enrollendtime) {
		this.enrollendtime = enrollendtime;
	}

	public int getEnrollnum() {
		return enrollnum;
	}

	public void setEnrollnum(int enrollnum) {
		this.enrollnum = enrollnum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIsenroll() {
		return isenroll;
	}

	public void setIsenroll(int isenroll) {
		this.isenroll = isenroll;
	}

	public int getButtonStatus() {
		return buttonStatus;
	}

	public void setButtonStatus(int buttonStatus) {
		this.buttonStatus = buttonStatus;
	}

	public String getButtonMsg() {
		return buttonMsg;
	}

	public void setButtonMsg(String buttonMsg) {
		this.buttonMsg = buttonMsg;
	}
}
