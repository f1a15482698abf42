/*
 * Serializable holder for one permission entry: a lock user id, a permission value, a phone number
 * and a list of device ids.
 */
package com.peldelia.bean;

import java.util.List;

import java.io.Serializable;

public class Permission implements Serializable {
	private List<Integer> deviceList;
	private int lock_user_id;
	private int permission;
	private String phoneNum;

	public List<Integer> getDeviceList() {
		return deviceList;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show
	 * through getDeviceList.
	 */
	public void setDeviceList(List<Integer> deviceList) {
		this.deviceList = deviceList;
	}

	public int getLock_user_id() {
		return lock_user_id;
	}

	public void setLock_user_id(int lock_user_id) {
		this.lock_user_id = lock_user_id;
	}

	public int getPermission() {
		return permission;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}



}
