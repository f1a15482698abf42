package com.peldelia.bean;

import java.io.Serializable;

public class RoomDeviceSort implements Serializable {
	private String deviceAttr;
	private int deviceId;
	private String deviceSort;
	private int roomId;

	public String getDeviceAttr() {
		return deviceAttr;
	}

	public void setDeviceAttr(String deviceAttr) {
		this.deviceAttr = deviceAttr;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceSort() {
		return deviceSort;
	}

	public void setDeviceSort(String deviceSort) {
		this.deviceSort = deviceSort;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}



}
