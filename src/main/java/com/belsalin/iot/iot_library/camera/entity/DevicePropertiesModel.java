/*
 * Holds one device property as five strings and makes it Parcelable, which lets
 * DevicePropertiesModelList carry an array of them.
 */
package com.belsalin.iot.iot_library.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePropertiesModel implements Parcelable {
    /**
     * iotId : String
     * gmtModified : String
     * attribute : String
     * value : String
     * batchId : String
     */

    private String iotId;
    private String gmtModified;
    private String attribute;
    private String value;
    private String batchId;

    /**
     * Empty instance, to be filled through the setters.
     */
    public DevicePropertiesModel() {
    }

    /**
     * Reads iotId, gmtModified, attribute, value and batchId in exactly the order writeToParcel
     * writes them; a change on one side alone shifts every later value.
     */
    protected DevicePropertiesModel(Parcel in) {
        iotId = in.readString();
        gmtModified = in.readString();
        attribute = in.readString();
        value = in.readString();
        batchId = in.readString();
    }

    /**
     * createTypedArray in DevicePropertiesModelList uses this to rebuild each element; newArray
     * only allocates an empty array.
     */
    public static final Creator<DevicePropertiesModel> CREATOR = new Creator<DevicePropertiesModel>() {
        @Override
        public DevicePropertiesModel createFromParcel(Parcel source) {
            return new DevicePropertiesModel(source);
        }

        @Override
        public DevicePropertiesModel[] newArray(int size) {
            return new DevicePropertiesModel[size];
        }
    };

    public String getIotId() {
        return iotId;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getValue() {
        return value;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iotId);
        dest.writeString(this.gmtModified);
        dest.writeString(this.attribute);
        dest.writeString(this.value);
        dest.writeString(this.batchId);
    }
}
