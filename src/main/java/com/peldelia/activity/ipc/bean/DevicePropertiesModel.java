/*
 * One attribute reading of a device: iotId, modification time, attribute name, value and batch id,
 * all held as strings. The reading is parcelled as five strings in a fixed order, with
 * writeToParcel and the Parcel constructor mirroring each other. DevicePropertiesModelList
 * rebuilds arrays of these readings through CREATOR.
 */
package com.peldelia.activity.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePropertiesModel implements Parcelable {
    private String iotId;
    private String gmtModified;
    private String attribute;
    private String value;
    private String batchId;

    public DevicePropertiesModel() {
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order iotId, gmtModified, attribute, value, batchId. The Parcel
        // constructor must read in exactly this order, because nothing marks where one field ends
        // and the next begins except position.
        dest.writeString(iotId);
        dest.writeString(gmtModified);
        dest.writeString(attribute);
        dest.writeString(value);
        dest.writeString(batchId);
    }

    protected DevicePropertiesModel(Parcel in) {
        iotId = in.readString();
        gmtModified = in.readString();
        attribute = in.readString();
        value = in.readString();
        batchId = in.readString();
    }

    /**
     * DevicePropertiesModelList uses this in createTypedArray: newArray sizes the result, and
     * createFromParcel runs once for each non-null element.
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
}
