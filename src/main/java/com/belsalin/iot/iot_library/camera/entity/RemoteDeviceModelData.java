/*
 * Carries one device record and makes it Parcelable: string identifiers and names, an addTime
 * long, int defence and status values, and a nested list of RemoteDeviceModelList channel entries.
 * The setters and the full constructor only store what they are given, with no checks, so any
 * field may be null. The Parcel constructor and writeToParcel form a pair that must list the
 * fourteen fields in one shared order. The nested list is flattened through the child type's own
 * writeToParcel and rebuilt with its CREATOR.
 */
package com.belsalin.iot.iot_library.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RemoteDeviceModelData implements Parcelable {

    private String projectId;
    private String resourceId;
    private String resourceName;
    private String iotId;
    private String iotName;
    private String deviceType;
    private String deviceSerial;
    private long addTime;
    private int defence;
    private String parentCategory;
    private String deviceVersion;
    private String deviceName;
    private int status;
    /**
     * Nested channel entries. Null is allowed and survives a Parcel round trip as null, while an
     * empty list comes back as an empty list.
     */
    private List<RemoteDeviceModelList> list;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotName(String iotName) {
        this.iotName = iotName;
    }

    public String getIotName() {
        return iotName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getDefence() {
        return defence;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setList(List<RemoteDeviceModelList> list) {
        this.list = list;
    }

    public List<RemoteDeviceModelList> getList() {
        return list;
    }

    public RemoteDeviceModelData() {
    }

    /**
     * Takes the fourteen values in field order and stores the list reference as given, so later
     * changes to the caller's list show through getList.
     */
    public RemoteDeviceModelData(String projectId, String resourceId, String resourceName, String iotId, String iotName, String deviceType, String deviceSerial, long addTime, int defence, String parentCategory, String deviceVersion, String deviceName, int status, List<RemoteDeviceModelList> list) {
        this.projectId = projectId;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.iotId = iotId;
        this.iotName = iotName;
        this.deviceType = deviceType;
        this.deviceSerial = deviceSerial;
        this.addTime = addTime;
        this.defence = defence;
        this.parentCategory = parentCategory;
        this.deviceVersion = deviceVersion;
        this.deviceName = deviceName;
        this.status = status;
        this.list = list;
    }

    /**
     * Each read must match the write at the same position in writeToParcel: seven strings, then
     * addTime as a long, defence as an int, three more strings, status as an int, then the list.
     * Adding a field to only one of the two methods makes every later read take the wrong bytes,
     * for example reading part of addTime as defence.
     */
    protected RemoteDeviceModelData(Parcel in) {
        projectId = in.readString();
        resourceId = in.readString();
        resourceName = in.readString();
        iotId = in.readString();
        iotName = in.readString();
        deviceType = in.readString();
        deviceSerial = in.readString();
        addTime = in.readLong();
        defence = in.readInt();
        parentCategory = in.readString();
        deviceVersion = in.readString();
        deviceName = in.readString();
        status = in.readInt();
        // Hands each element to RemoteDeviceModelList.CREATOR, which reads six values per entry in
        // that class's own order.
        list = in.createTypedArrayList(RemoteDeviceModelList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectId);
        dest.writeString(resourceId);
        dest.writeString(resourceName);
        dest.writeString(iotId);
        dest.writeString(iotName);
        dest.writeString(deviceType);
        dest.writeString(deviceSerial);
        dest.writeLong(addTime);
        dest.writeInt(defence);
        dest.writeString(parentCategory);
        dest.writeString(deviceVersion);
        dest.writeString(deviceName);
        dest.writeInt(status);
        // Writes the element count and then each element through its own writeToParcel. A null
        // list is written as -1.
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors, which fits here because every
        // field is a string, a number or a nested Parcelable.
        return 0;
    }

    /**
     * Parcel uses this to rebuild records, and so does the parent RemoteDeviceModel through
     * createTypedArrayList. newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<RemoteDeviceModelData> CREATOR = new Creator<RemoteDeviceModelData>() {
        @Override
        public RemoteDeviceModelData createFromParcel(Parcel in) {
            return new RemoteDeviceModelData(in);
        }

        @Override
        public RemoteDeviceModelData[] newArray(int size) {
            return new RemoteDeviceModelData[size];
        }
    };

}
