package com.belsalin.iot.iot_library.entity;

/**
 * A room of a house (/homelink/room/list), with its order, picture and device count; checked marks it in pickers.
 */
public class Room implements Cloneable {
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
    
    @Override
    public Room clone() throws CloneNotSupportedException {
        return (Room) super.clone();
    }
}
