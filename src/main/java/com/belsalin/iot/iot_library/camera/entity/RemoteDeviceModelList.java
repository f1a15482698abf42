/*
 * Describes one channel of a device and makes it Parcelable, so that RemoteDeviceModelData can
 * carry a list of them. It holds a channel number, a serial, a picture URL string, a video level,
 * a name and a relatedIpc flag. writeToParcel and the Parcel constructor share a fixed order of
 * six values: int, string, string, int, string, then one byte for the flag.
 */
package com.belsalin.iot.iot_library.camera.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteDeviceModelList implements Parcelable {

    private int channelNo;
    private String ipcSerial;
    private String picUrl;
    private int videoLevel;
    private String channelName;
    private boolean relatedIpc;

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setIpcSerial(String ipcSerial) {
        this.ipcSerial = ipcSerial;
    }

    public String getIpcSerial() {
        return ipcSerial;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setRelatedIpc(boolean relatedIpc) {
        this.relatedIpc = relatedIpc;
    }

    public boolean getRelatedIpc() {
        return relatedIpc;
    }

    public RemoteDeviceModelList() {
    }

    public RemoteDeviceModelList(int channelNo, String ipcSerial, String picUrl, int videoLevel, String channelName, boolean relatedIpc) {
        this.channelNo = channelNo;
        this.ipcSerial = ipcSerial;
        this.picUrl = picUrl;
        this.videoLevel = videoLevel;
        this.channelName = channelName;
        this.relatedIpc = relatedIpc;
    }

    /**
     * Must read in writeToParcel's order. Reading videoLevel before picUrl, for example, would
     * take string bytes as an int.
     */
    protected RemoteDeviceModelList(Parcel in) {
        channelNo = in.readInt();
        ipcSerial = in.readString();
        picUrl = in.readString();
        videoLevel = in.readInt();
        channelName = in.readString();
        // Any nonzero byte reads as true. writeToParcel writes only 1 for true and 0 for false, so
        // a round trip returns the same value.
        relatedIpc = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channelNo);
        dest.writeString(ipcSerial);
        dest.writeString(picUrl);
        dest.writeInt(videoLevel);
        dest.writeString(channelName);
        dest.writeByte((byte) (relatedIpc ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor of RemoteDeviceModelData passes this object to createTypedArrayList,
     * which calls createFromParcel once for each element.
     */
    public static final Parcelable.Creator<RemoteDeviceModelList> CREATOR = new Creator<RemoteDeviceModelList>() {
        @Override
        public RemoteDeviceModelList createFromParcel(Parcel in) {
            return new RemoteDeviceModelList(in);
        }

        @Override
        public RemoteDeviceModelList[] newArray(int size) {
            return new RemoteDeviceModelList[size];
        }
    };

}
