/*
 * Holds a user's profile and binding data: ids, mobile, nickname, image URL, role, gender, height,
 * house ids, bind time and an optional birthday. Its Parcel form writes the thirteen fields in
 * declaration order, and the Parcel constructor reads them back in that same order. The birthday
 * is a boxed Long that may be null, so it travels behind a presence byte.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BrcUserInfo implements Parcelable {
    private String bindTime;
    private String id;
    private String mobile;
    private int role;
    private String brcid;
    private int height;
    private String externalId;
    private int gender;
    private String imageUrl;
    private String nickName;
    private String externalHouseId;
    /**
     * Boxed so that it can be null rather than defaulting to 0.
     */
    private Long birthday;
    private String houseId;

    public BrcUserInfo() {
    }

    /**
     * Each read pairs with the write at the same position in writeToParcel; the int fields role,
     * height and gender sit between strings, so a dropped read shifts all later values.
     */
    protected BrcUserInfo(Parcel in) {
        bindTime = in.readString();
        id = in.readString();
        mobile = in.readString();
        role = in.readInt();
        brcid = in.readString();
        height = in.readInt();
        externalId = in.readString();
        gender = in.readInt();
        imageUrl = in.readString();
        nickName = in.readString();
        externalHouseId = in.readString();
        // A zero presence byte means birthday was null and no long follows; any other byte means
        // the next value is the long itself.
        if (in.readByte() == 0) {
            birthday = null;
        } else {
            birthday = in.readLong();
        }
        houseId = in.readString();
    }

    /**
     * Used by Android to rebuild BrcUserInfo objects and arrays from a Parcel.
     */
    public static final Creator<BrcUserInfo> CREATOR = new Creator<BrcUserInfo>() {
        @Override
        public BrcUserInfo createFromParcel(Parcel in) {
            return new BrcUserInfo(in);
        }

        @Override
        public BrcUserInfo[] newArray(int size) {
            return new BrcUserInfo[size];
        }
    };

    public String getBindTime() {
        return bindTime;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRole() {
        return role;
    }

    public String getBrcid() {
        return brcid;
    }

    public int getHeight() {
        return height;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getGender() {
        return gender;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getExternalHouseId() {
        return externalHouseId;
    }

    public Long getBirthday() {
        return birthday;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setBrcid(String brcid) {
        this.brcid = brcid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setExternalHouseId(String externalHouseId) {
        this.externalHouseId = externalHouseId;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bindTime);
        dest.writeString(id);
        dest.writeString(mobile);
        dest.writeInt(role);
        dest.writeString(brcid);
        dest.writeInt(height);
        dest.writeString(externalId);
        dest.writeInt(gender);
        dest.writeString(imageUrl);
        dest.writeString(nickName);
        dest.writeString(externalHouseId);
        // Writing the flag before the long lets the reader know whether to consume a long;
        // unboxing a null birthday without this check would throw a NullPointerException.
        if (birthday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(birthday);
        }
        // houseId comes after the optional birthday, so the reader must handle the flag before it
        // can reach this string.
        dest.writeString(houseId);
    }
}
