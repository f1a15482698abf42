/*
 * Wraps one DeviceData so it can travel inside a Parcel as a nested parcelable. The Parcel
 * constructor must read the field the same way writeToParcel writes it.
 */
package com.belsalin.iot.iot_library.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 附加数据
 */
public class ExtData implements Parcelable {

    /**
     * 作用目标设备
     */
    private DeviceData device;

    public ExtData(){}

    protected ExtData(Parcel in) {
        // DeviceData's class loader lets the nested object be rebuilt, and a null device written
        // by writeParcelable reads back as null.
        device = in.readParcelable(DeviceData.class.getClassLoader());
    }

    public DeviceData getDevice() {
        return device;
    }

    public void setDevice(DeviceData device) {
        this.device = device;
    }

    public static final Creator<ExtData> CREATOR = new Creator<ExtData>() {
        @Override
        public ExtData createFromParcel(Parcel in) {
            return new ExtData(in);
        }

        @Override
        public ExtData[] newArray(int size) {
            return new ExtData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
    }
}
