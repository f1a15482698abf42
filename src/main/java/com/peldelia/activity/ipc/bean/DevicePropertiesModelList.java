/*
 * Wraps an array of DevicePropertiesModel so that the whole array can travel as a single
 * Parcelable field inside DeviceModelData. The array is written with writeTypedArray and rebuilt
 * with createTypedArray using the element CREATOR, so both sides agree on the length and the
 * element layout.
 */
package com.peldelia.activity.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePropertiesModelList  implements Parcelable {
    private DevicePropertiesModel[] deviceProperties;

    public DevicePropertiesModelList() {
    }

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
        // writeTypedArray writes the length and then each element, or a null marker for a null
        // element. A null array is written as length -1 and reads back as null.
        dest.writeTypedArray(deviceProperties, flags);
    }

    protected DevicePropertiesModelList(Parcel in) {
        deviceProperties = in.createTypedArray(DevicePropertiesModel.CREATOR);
    }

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
}
