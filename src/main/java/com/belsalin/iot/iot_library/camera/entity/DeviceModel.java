/*
 * Holds an array of device entries plus a message and an integer status, and makes them Parcelable
 * so the whole set can pass between Android components.
 */
package com.belsalin.iot.iot_library.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceModel implements Parcelable {
    private DeviceModelData[] data;
    private String message;
    private int status;

    /**
     * Private, so outside code cannot build an empty instance directly; the public way in is the
     * Parcel constructor through CREATOR.
     */
    private DeviceModel() {
    }

    protected DeviceModel(Parcel in) {
        // Reads in the same order that writeToParcel writes: data array, message, status. A null
        // array written there comes back as null.
        data = in.createTypedArray(DeviceModelData.CREATOR);
        message = in.readString();
        status = in.readInt();
    }

    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel source) {
            return new DeviceModel(source);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    public DeviceModelData[] getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DeviceModelData[] data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(this.data, flags);
        dest.writeString(this.message);
        dest.writeInt(this.status);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
