/*
 * Holds one room's id, name, display order, picture and device count, plus a checked flag that
 * callers set. Rooms can be cloned for editing and sent between Android components as a Parcel,
 * where the order the fields are written in must match the order they are read in.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A room of a house (/homelink/room/list), with its order, picture and device count; checked marks it in pickers.
 */
public class Room implements Cloneable, Parcelable {
    private String roomId;
    private String roomName;
    private int roomOrder;
    private String roomPicture;
    private int deviceCount;
    private boolean checked;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRoomOrder() {
        return roomOrder;
    }

    public void setRoomOrder(int roomOrder) {
        this.roomOrder = roomOrder;
    }

    public String getRoomPicture() {
        return roomPicture;
    }

    public void setRoomPicture(String roomPicture) {
        this.roomPicture = roomPicture;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    
    /**
     * Makes a shallow copy through Object.clone; every field is a primitive or a String, so the
     * copy can be changed on its own.
     */
    @Override
    public Room clone() throws CloneNotSupportedException {
        return (Room) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six fields in a fixed order that CREATOR reads back; a new field has to be added
     * at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeInt(roomOrder);
        dest.writeString(roomPicture);
        dest.writeInt(deviceCount);
        // checked travels as 1 for true and 0 for false.
        dest.writeInt(checked ? 1 : 0);
    }

    /**
     * Builds a Room from a Parcel through the no-argument constructor and sets the private fields
     * directly, in writeToParcel's order.
     */
    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            Room room = new Room();
            room.roomId = in.readString();
            room.roomName = in.readString();
            room.roomOrder = in.readInt();
            room.roomPicture = in.readString();
            room.deviceCount = in.readInt();
            // Any value other than 1 reads back as unchecked.
            room.checked = in.readInt() == 1;
            return room;
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
