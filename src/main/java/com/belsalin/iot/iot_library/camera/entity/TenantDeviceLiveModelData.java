/*
 * Holds the channel and device fields of one entry as a plain Serializable bean, filled and read
 * only through its setters and getters. Several accessor names use their own capitalization, such
 * as getchannelName, getDeviceserial, getIsencrypt and getvideoLevel, so callers must use these
 * exact spellings.
 */
package com.belsalin.iot.iot_library.camera.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding,
 * removing or retyping a field changes it, and data serialized under the earlier shape then fails
 * to deserialize with InvalidClassException.
 */
public class TenantDeviceLiveModelData implements Serializable {
    private String channelName;
    private int channelNo;
    private String deviceName;
    private String deviceSerial;
    private String ipcSerial;
    /**
     * isEncrypt is an int and isShared is a String. Neither value is checked or converted here, so
     * callers decide what the values mean.
     */
    private int isEncrypt;
    private String isShared;
    private String picUrl;
    private boolean relatedIpc;
    private int status;
    private int videoLevel;

    public void setchannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getchannelName() {
        return channelName;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceSerial(String deviceserial) {
        this.deviceSerial = deviceserial;
    }

    public String getDeviceserial() {
        return deviceSerial;
    }

    public void setIpcSerial(String ipcSerial) {
        this.ipcSerial = ipcSerial;
    }

    public String getIpcSerial() {
        return ipcSerial;
    }

    public void setIsEncrypt(int isencrypt) {
        this.isEncrypt = isencrypt;
    }

    public int getIsencrypt() {
        return isEncrypt;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    public String getIsShared() {
        return isShared;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setRelatedIpc(boolean relatedIpc) {
        this.relatedIpc = relatedIpc;
    }

    public boolean getRelatedIpc() {
        return relatedIpc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public int getvideoLevel() {
        return videoLevel;
    }
}
