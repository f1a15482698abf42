/*
 * Carries eight string fields describing a person's profile and placement, and lets Android pass
 * the object between components as a Parcelable. The no-arg constructor and setters fill it in
 * code. writeToParcel flattens it, and CREATOR rebuilds it through the Parcel constructor. Both
 * directions walk the fields in the same fixed order, and that order is the only contract between
 * them.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JiaBaoUserInfo implements Parcelable{
    private String sHeadImg; //头像
    private String sNickName; //姓名
    private String sAddress; //地址
    private String sProjectName; //佳宝所在sass地址
    private String sResourceName; //佳宝所在设备名称
    private String sRelation; //与用户关系
    private String sPhone;  //联系电话
    private String id; //id



    public JiaBaoUserInfo() {
    }

    /**
     * Reads strings by position, so this sequence must match writeToParcel exactly. Adding or
     * reordering a field in one place and not the other shifts every later value into the wrong
     * field. Null strings written by writeString come back as null.
     */
    protected JiaBaoUserInfo(Parcel in) {
        sHeadImg = in.readString();
        sNickName = in.readString();
        sAddress = in.readString();
        sProjectName = in.readString();
        sResourceName = in.readString();
        sRelation = in.readString();
        sPhone = in.readString();
        id = in.readString();
    }

    /**
     * Required by the Parcelable contract. newArray only allocates an array of null slots.
     */
    public static final Creator<JiaBaoUserInfo> CREATOR = new Creator<JiaBaoUserInfo>() {
        @Override
        public JiaBaoUserInfo createFromParcel(Parcel in) {
            return new JiaBaoUserInfo(in);
        }

        @Override
        public JiaBaoUserInfo[] newArray(int size) {
            return new JiaBaoUserInfo[size];
        }
    };

    public String getsHeadImg() {
        return sHeadImg;
    }

    public String getsNickName() {
        return sNickName;
    }

    public String getsAddress() {
        return sAddress;
    }

    public String getsProjectName() {
        return sProjectName;
    }

    public String getsResourceName() {
        return sResourceName;
    }

    public String getsRelation() {
        return sRelation;
    }

    public String getsPhone() {
        return sPhone;
    }

    public String getId() {
        return id;
    }

    public void setsHeadImg(String sHeadImg) {
        this.sHeadImg = sHeadImg;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void setsAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public void setsProjectName(String sProjectName) {
        this.sProjectName = sProjectName;
    }

    public void setsResourceName(String sResourceName) {
        this.sResourceName = sResourceName;
    }

    public void setsRelation(String sRelation) {
        this.sRelation = sRelation;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. All eight values are written as strings in declaration order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sHeadImg);
        parcel.writeString(sNickName);
        parcel.writeString(sAddress);
        parcel.writeString(sProjectName);
        parcel.writeString(sResourceName);
        parcel.writeString(sRelation);
        parcel.writeString(sPhone);
        parcel.writeString(id);
    }
}
