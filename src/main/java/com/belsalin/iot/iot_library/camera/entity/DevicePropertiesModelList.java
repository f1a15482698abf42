/*
 * Wraps an array of property entries so DeviceModelData can store it as a single Parcelable value.
 */
package com.belsalin.iot.iot_library.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePropertiesModelList implements Parcelable {
    private DevicePropertiesModel[] deviceProperties;

    public DevicePropertiesModelList() {
    }

    protected DevicePropertiesModelList(Parcel in) {
        // Rebuilds the array through the element CREATOR, matching writeTypedArray below. A null
        // array written there reads back as null, while an empty one reads back empty.
        deviceProperties = in.createTypedArray(DevicePropertiesModel.CREATOR);
    }

    /**
     * Lets readParcelable in DeviceModelData rebuild this wrapper.
     */
    public static final Creator<DevicePropertiesModelList> CREATOR = new Creator<DevicePropertiesModelList>() {
        @Override
        public DevicePropertiesModelList createFromParcel(Parcel source) {
            return new DevicePropertiesModelList(source);
        }

        @Override
        public DevicePropertiesModelList[] newArray(int size) {
            return new DevicePropertiesModelList[size];
        }
    };

    public DevicePropertiesModel[] getDeviceProperties() {
        return deviceProperties;
    }

    public void setDeviceProperties(DevicePropertiesModel[] deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(this.deviceProperties, flags);
    }
}
