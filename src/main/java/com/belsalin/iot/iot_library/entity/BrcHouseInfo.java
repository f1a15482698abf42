/*
 * Holds one house record: project and house identifiers, a resource name, a device count, an
 * added-service flag with start and end date strings, and a scene id. It can be filled through
 * setters or rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must write
 * and read the ten fields in the same order, because a Parcel carries no field names.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BrcHouseInfo implements Parcelable {
    private String projectName;
    private String projectId;
    private boolean isAddedService;
    private String resourceName;
    private int deviceQuantity;
    private String addedServiceEndDate;
    private String addedServiceStartDate;
    private String externalHouseId;
    private String houseId;
    private String sceneId;

    /**
     * Empty constructor for building an instance field by field through the setters; strings start
     * null, the flag false and the count zero.
     */
    public BrcHouseInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one line here without
     * the matching line there shifts every later value into the wrong field.
     */
    protected BrcHouseInfo(Parcel in) {
        projectName = in.readString();
        projectId = in.readString();
        // The flag travels as one byte, so any non-zero byte reads back as true.
        isAddedService = in.readByte() != 0;
        resourceName = in.readString();
        deviceQuantity = in.readInt();
        addedServiceEndDate = in.readString();
        addedServiceStartDate = in.readString();
        externalHouseId = in.readString();
        houseId = in.readString();
        sceneId = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances, and arrays of them, when a BrcHouseInfo is
     * read from a Parcel.
     */
    public static final Creator<BrcHouseInfo> CREATOR = new Creator<BrcHouseInfo>() {
        @Override
        public BrcHouseInfo createFromParcel(Parcel in) {
            return new BrcHouseInfo(in);
        }

        @Override
        public BrcHouseInfo[] newArray(int size) {
            return new BrcHouseInfo[size];
        }
    };

    public String getProjectName() {
        return projectName;
    }

    public String getProjectId() {
        return projectId;
    }

    public boolean isAddedService() {
        return isAddedService;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getDeviceQuantity() {
        return deviceQuantity;
    }

    public String getAddedServiceEndDate() {
        return addedServiceEndDate;
    }

    public String getAddedServiceStartDate() {
        return addedServiceStartDate;
    }

    public String getExternalHouseId() {
        return externalHouseId;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setAddedService(boolean addedService) {
        isAddedService = addedService;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setDeviceQuantity(int deviceQuantity) {
        this.deviceQuantity = deviceQuantity;
    }

    public void setAddedServiceEndDate(String addedServiceEndDate) {
        this.addedServiceEndDate = addedServiceEndDate;
    }

    public void setAddedServiceStartDate(String addedServiceStartDate) {
        this.addedServiceStartDate = addedServiceStartDate;
    }

    public void setExternalHouseId(String externalHouseId) {
        this.externalHouseId = externalHouseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectName);
        dest.writeString(projectId);
        // The boolean is stored as 1 or 0 to match the byte read in the Parcel constructor.
        dest.writeByte((byte) (isAddedService ? 1 : 0));
        dest.writeString(resourceName);
        // deviceQuantity is the only int; it sits fifth so the reader's readInt lines up with it.
        dest.writeInt(deviceQuantity);
        dest.writeString(addedServiceEndDate);
        dest.writeString(addedServiceStartDate);
        dest.writeString(externalHouseId);
        dest.writeString(houseId);
        dest.writeString(sceneId);
    }

    @Override
    public String toString() {
        // Quotes each string field and leaves the int and boolean unquoted, e.g. houseId='h1',
        // deviceQuantity=3.
        return "BrcHouseInfo{" +
                "projectName='" + projectName + '\'' +
                ", projectId='" + projectId + '\'' +
                ", isAddedService=" + isAddedService +
                ", resourceName='" + resourceName + '\'' +
                ", deviceQuantity=" + deviceQuantity +
                ", addedServiceEndDate='" + addedServiceEndDate + '\'' +
                ", addedServiceStartDate='" + addedServiceStartDate + '\'' +
                ", externalHouseId='" + externalHouseId + '\'' +
                ", houseId='" + houseId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                '}';
    }
}
