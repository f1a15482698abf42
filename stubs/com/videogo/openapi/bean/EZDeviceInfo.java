// Stand-in for com.videogo.openapi.bean.EZDeviceInfo of the EZVIZ open SDK (not served here): a device of the account.
// It travels in intents as a Parcelable, written through Java serialization.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.EZConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements Parcelable, Serializable {

    private String deviceSerial;
    private String deviceName;
    private String deviceType;
    private String deviceVersion;
    private String deviceCover;
    /** 1 online, 2 offline. */
    private int status;
    private long addTime;
    private int cameraNum;
    private EZConstants.EZTalkbackCapability supportTalk = EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
    private ArrayList<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviceCover() {
        return deviceCover;
    }

    public int getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return supportTalk;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel source) {
            return (EZDeviceInfo) source.readSerializable();
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
