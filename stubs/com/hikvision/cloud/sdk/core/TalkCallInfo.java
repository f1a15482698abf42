// Stand-in for com.hikvision.cloud.sdk.core.TalkCallInfo of the Hikvision cloud SDK (not served here):
// the address of a video-intercom call. The stand-in cloud goes by the device serial alone; the rest is not kept.
package com.hikvision.cloud.sdk.core;

public class TalkCallInfo {
    private String deviceSerial;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setRoomNum(String roomNum) {
    }

    public void setPeriodNumber(String periodNumber) {
    }

    public void setBuildingNumber(String buildingNumber) {
    }

    public void setUnitNumber(String unitNumber) {
    }

    public void setFloorNumber(String floorNumber) {
    }

    public void setDevIndex(String devIndex) {
    }

    public void setUnitType(String unitType) {
    }
}
