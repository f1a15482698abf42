/*
 * Holds one device record and makes it Parcelable so it can cross Android component boundaries.
 * The record has identifiers, product details, a status, timestamps kept as strings, location
 * names and ids, an events string and a nested list of properties. Writing and reading go through
 * writeToParcel and the Parcel constructor, which must handle the same fourteen values in the same
 * order; CREATOR hands the constructor to the framework. The nested properties object travels
 * through its own Parcelable implementation.
 */
package com.belsalin.iot.iot_library.camera.entity;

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
    private DevicePropertiesModelList deviceProperties;
    private String houseId;
    private String projectId;
    private String houseName;
    private String spaceName;
    private String deviceEvents;

    /**
     * Public empty constructor for building a record field by field through the setters.
     */
    public DeviceModelData() {
    }

    /**
     * Reads fields strictly in write order: eight strings, then the properties object, then five
     * strings. Moving or adding a value on only one side shifts every later value.
     */
    protected DeviceModelData(Parcel in) {
        gmtModified = in.readString();
        gmtCreate = in.readString();
        iotId = in.readString();
        spaceId = in.readString();
        productModel = in.readString();
        productName = in.readString();
        productKey = in.readString();
        status = in.readString();
        // The class loader of the properties class is passed so the parcel can resolve the class
        // name that writeParcelable stored. A null properties object written there reads back as
        // null.
        deviceProperties = in.readParcelable(DevicePropertiesModelList.class.getClassLoader());
        houseId = in.readString();
        projectId = in.readString();
        houseName = in.readString();
        spaceName = in.readString();
        deviceEvents = in.readString();
    }

    /**
     * Lets Parcel and typed-array readers such as DeviceModel rebuild instances; newArray only
     * allocates an empty array of the given size.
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

    public String getGmtModified() {
        return gmtModified;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getIotId() {
        return iotId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getStatus() {
        return status;
    }

    public DevicePropertiesModelList getDeviceProperties() {
        return deviceProperties;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public String getDeviceEvents() {
        return deviceEvents;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDeviceProperties(DevicePropertiesModelList deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public void setDeviceEvents(String deviceEvents) {
        this.deviceEvents = deviceEvents;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here needs the same change in the Parcel constructor. For example, adding a
        // string write after status without a matching read would make the reader take that string
        // where it expects the properties object.
        dest.writeString(this.gmtModified);
        dest.writeString(this.gmtCreate);
        dest.writeString(this.iotId);
        dest.writeString(this.spaceId);
        dest.writeString(this.productModel);
        dest.writeString(this.productName);
        dest.writeString(this.productKey);
        dest.writeString(this.status);
        dest.writeParcelable(this.deviceProperties, flags);
        dest.writeString(this.houseId);
        dest.writeString(this.projectId);
        dest.writeString(this.houseName);
        dest.writeString(this.spaceName);
        dest.writeString(this.deviceEvents);
    }
}
