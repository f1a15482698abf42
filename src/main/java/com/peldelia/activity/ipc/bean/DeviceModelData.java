/*
 * Flat record for one device: timestamps, ids, product fields, a status, house, project and space
 * names, an events string and a nested DevicePropertiesModelList. writeToParcel writes the
 * fourteen fields in declaration order, and the Parcel constructor reads them back in the same
 * sequence. Any new field must be added at the same position on both sides, or every later field
 * shifts into the wrong slot. DeviceModel rebuilds arrays of these records through CREATOR.
 */
package com.peldelia.activity.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceModelData implements Parcelable {
    private String gmtModified;
    private String gmtCreate;
    private String iotId;
    private String spaceId;
    private String productModel;
    private String productName;
    private String productKey;
    private String status;
    /**
     * This nested list travels as a Parcelable together with its class name, so it may be null on
     * either side of the Parcel.
     */
    private DevicePropertiesModelList deviceProperties;
    private String houseId;
    private String projectId;
    private String houseName;
    private String spaceName;
    /**
     * Carried as one string, which passes through the Parcel unchanged.
     */
    private String deviceEvents;

    /**
     * A public no-argument constructor lets callers build a record and fill it through the
     * setters.
     */
    public DeviceModelData() {
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DevicePropertiesModelList getDeviceProperties() {
        return deviceProperties;
    }

    public void setDeviceProperties(DevicePropertiesModelList deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getDeviceEvents() {
        return deviceEvents;
    }

    public void setDeviceEvents(String deviceEvents) {
        this.deviceEvents = deviceEvents;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Each writeString must match a readString at the same
        // position in the Parcel constructor, because a Parcel stores values without field names.
        dest.writeString(gmtModified);
        dest.writeString(gmtCreate);
        dest.writeString(iotId);
        dest.writeString(spaceId);
        dest.writeString(productModel);
        dest.writeString(productName);
        dest.writeString(productKey);
        dest.writeString(status);
        // writeParcelable writes the class name before the object, or a null marker instead, so a
        // null deviceProperties reads back as null.
        dest.writeParcelable(deviceProperties, flags);
        dest.writeString(houseId);
        dest.writeString(projectId);
        dest.writeString(houseName);
        dest.writeString(spaceName);
        dest.writeString(deviceEvents);

    }


    protected DeviceModelData(Parcel in) {
        gmtModified = in.readString();
        gmtCreate = in.readString();
        iotId = in.readString();
        spaceId = in.readString();
        productModel = in.readString();
        productName = in.readString();
        productKey = in.readString();
        status = in.readString();
        // The class loader lets readParcelable resolve the class name that writeParcelable wrote.
        // This read must stay ninth, between status and houseId, to match the write order.
        deviceProperties = in.readParcelable(DevicePropertiesModelList.class.getClassLoader());
        houseId = in.readString();
        projectId = in.readString();
        houseName = in.readString();
        spaceName = in.readString();
        deviceEvents = in.readString();
    }

    /**
     * DeviceModel's createTypedArray calls this once for each element it rebuilds.
     */
    public static final Creator<DeviceModelData> CREATOR = new Creator<DeviceModelData>() {
        @Override
        public DeviceModelData createFromParcel(Parcel source) {
            return new DeviceModelData(source);
        }

        @Override
        public DeviceModelData[] newArray(int size) {
            return new DeviceModelData[size];
        }
    };
}
