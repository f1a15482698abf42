/*
 * Ties a device to a room with attribute and sort strings, and flattens itself into a Parcel field
 * by field.
 */
package com.peldelia.bean;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * Parcelable, since the room screens pass it and lists of it to the control screens.
 */
public class RoomDeviceSort implements Parcelable {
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



	public RoomDeviceSort() {
	}

	/**
	 * Reads fields in the exact order writeToParcel writes them (string, int, string, int);
	 * changing one side without the other shifts every later value.
	 */
	protected RoomDeviceSort(Parcel in) {
		deviceAttr = in.readString();
		deviceId = in.readInt();
		deviceSort = in.readString();
		roomId = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceAttr);
		dest.writeInt(deviceId);
		dest.writeString(deviceSort);
		dest.writeInt(roomId);
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild single instances and arrays from a
	 * Parcel; without it unmarshalling fails.
	 */
	public static final Creator<RoomDeviceSort> CREATOR = new Creator<RoomDeviceSort>() {
		@Override
		public RoomDeviceSort createFromParcel(Parcel in) {
			return new RoomDeviceSort(in);
		}

		@Override
		public RoomDeviceSort[] newArray(int size) {
			return new RoomDeviceSort[size];
		}
	};
}
