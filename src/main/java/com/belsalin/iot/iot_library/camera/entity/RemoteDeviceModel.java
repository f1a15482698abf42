/*
 * Holds a response envelope, a list of RemoteDeviceModelData entries plus a message and an int
 * status, and flattens it into an Android Parcel and back. writeToParcel and the Parcel
 * constructor must keep the same field order, list then message then status, because a Parcel is
 * read back by position. CREATOR is what Parcel uses to rebuild instances.
 */
package com.belsalin.iot.iot_library.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RemoteDeviceModel implements Parcelable {

    private List<RemoteDeviceModelData> data;
    private String message;
    private int status;

    public void setData(List<RemoteDeviceModelData> data) {
        this.data = data;
    }

    public List<RemoteDeviceModelData> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public RemoteDeviceModel() {
    }

    public RemoteDeviceModel(List<RemoteDeviceModelData> data, String message, int status) {
        this.data = data;
        this.message = message;
        this.status = status;
    }

    /**
     * Reads in the exact order writeToParcel wrote. A null data list is written as a length of -1
     * and comes back as null rather than as an empty list.
     */
    protected RemoteDeviceModel(Parcel in) {
        data = in.createTypedArrayList(RemoteDeviceModelData.CREATOR);
        message = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeString(message);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RemoteDeviceModel> CREATOR = new Parcelable.Creator<RemoteDeviceModel>() {
        @Override
        public RemoteDeviceModel createFromParcel(Parcel in) {
            return new RemoteDeviceModel(in);
        }

        @Override
        public RemoteDeviceModel[] newArray(int size) {
            return new RemoteDeviceModel[size];
        }
    };

}
