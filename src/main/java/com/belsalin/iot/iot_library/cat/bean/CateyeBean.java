/*
 * Carries one cat-eye between screens as a Parcelable. writeToParcel and CREATOR must write and
 * read the same five fields in the same order, so adding a field means changing both. productKey
 * has a setter but no getter, so it travels only through the parcel.
 */
package com.belsalin.iot.iot_library.cat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An Ezviz ("Yingshi") cat-eye: its serial (device id), nickname and verify code, product key and online status (1 online).
 */
public class CateyeBean implements Parcelable {
    private String deviceId;
    private String nick;
    private String verifyCode;
    private String productKey;
    private int status;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    /**
     * Any status other than 1 reads as offline, including the default 0 of a bean that was never
     * given a status.
     */
    public boolean isOnline() {
        return status == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is deviceId, nick, verifyCode, productKey, status. createFromParcel reads in
        // exactly this order, and any mismatch would shift every later field.
        dest.writeString(deviceId);
        dest.writeString(nick);
        dest.writeString(verifyCode);
        dest.writeString(productKey);
        dest.writeInt(status);
    }

    public static final Creator<CateyeBean> CREATOR = new Creator<CateyeBean>() {
        @Override
        public CateyeBean createFromParcel(Parcel in) {
            // Fields are assigned directly rather than through setters, since the creator is
            // nested in the class; productKey in particular has no getter to pair with.
            CateyeBean cateyeBean = new CateyeBean();
            cateyeBean.deviceId = in.readString();
            cateyeBean.nick = in.readString();
            cateyeBean.verifyCode = in.readString();
            cateyeBean.productKey = in.readString();
            cateyeBean.status = in.readInt();
            return cateyeBean;
        }

        @Override
        public CateyeBean[] newArray(int size) {
            return new CateyeBean[size];
        }
    };
}
