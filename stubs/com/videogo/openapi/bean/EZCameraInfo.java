// Stand-in for com.videogo.openapi.bean.EZCameraInfo of the EZVIZ open SDK (not served here): one camera channel of a device.
// It travels in intents as a Parcelable, written through Java serialization.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.openapi.EZConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EZCameraInfo implements Parcelable, Serializable {

    private String deviceSerial;
    private int cameraNo;
    private String cameraName;
    private EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;
    private ArrayList<EZVideoQualityInfo> videoQualityInfos = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public EZConstants.EZVideoLevel getVideoLevel() {
        return videoLevel;
    }

    /** Levels run 0 to 3 in the order of EZVideoLevel. */
    public void setVideoLevel(int level) {
        videoLevel = EZConstants.EZVideoLevel.values()[level];
    }

    public List<EZVideoQualityInfo> getVideoQualityInfos() {
        return videoQualityInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel source) {
            return (EZCameraInfo) source.readSerializable();
        }

        @Override
        public EZCameraInfo[] newArray(int size) {
            return new EZCameraInfo[size];
        }
    };
}
