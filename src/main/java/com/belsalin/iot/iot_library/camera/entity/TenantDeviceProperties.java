/*
 * Holds one property record of a device as seven String fields, set and read through plain
 * accessors with no checks or conversion. Unlike the other entity classes it implements neither
 * Parcelable nor Serializable, so it cannot be put into a Bundle or Intent as it stands.
 */
package com.belsalin.iot.iot_library.camera.entity;

public class TenantDeviceProperties {
    private String iotId;
    private String serialNumber;
    /**
     * Kept as a String, so no date parsing happens here and any format passes through unchanged.
     */
    private String gmtModified;
    private String attribute;
    private String value;
    private String batchId;
    private String name;

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
