/*
 * Holds a response made of an array of device records, a message and a numeric status, so that it
 * can travel across Android Parcels. writeToParcel writes data, message and status in that order,
 * and the Parcel constructor reads them back in the same order, so the two must change together.
 * Each record in the array is rebuilt through DeviceModelData.CREATOR.
 */
package com.peldelia.activity.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceModel  implements Parcelable {
    private DeviceModelData[] data;
    private String message;
    private int status;

    /**
     * Private, so other classes get instances through the Parcel constructor via CREATOR.
     */
    private DeviceModel(){

    }

    public DeviceModelData[] getData() {
        return data;
    }

    public void setData(DeviceModelData[] data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    protected DeviceModel(Parcel in) {
        // createTypedArray pairs with writeTypedArray in writeToParcel; a null array written there
        // reads back as null.
        data = in.createTypedArray(DeviceModelData.CREATOR);
        message = in.readString();
        status = in.readInt();
    }

    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel in) {
            return new DeviceModel(in);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(data, flags);
        dest.writeString(message);
        dest.writeInt(status);
    }
}
