/*
 * Carries the identifiers and nickname of a message's device in public fields and passes them
 * between components as a Parcel.
 */
package com.belsalin.iot.iot_library.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The device a message is about.
 */
public class DeviceData implements Parcelable {
    public String iotId;
    public String productKey;
    public String deviceName;
    public String nickName;

    /**
     * Leaves all four fields null for callers that fill them in directly.
     */
    public DeviceData() {
    }

    /**
     * Reads the four Strings in exactly the order writeToParcel writes them; reordering either
     * side mixes up the fields.
     */
    protected DeviceData(Parcel in) {
        iotId = in.readString();
        productKey = in.readString();
        deviceName = in.readString();
        nickName = in.readString();
    }

    public static final Creator<DeviceData> CREATOR = new Creator<DeviceData>() {
        @Override
        public DeviceData createFromParcel(Parcel in) {
            return new DeviceData(in);
        }

        @Override
        public DeviceData[] newArray(int size) {
            return new DeviceData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iotId);
        dest.writeString(productKey);
        dest.writeString(deviceName);
        dest.writeString(nickName);
    }
}
