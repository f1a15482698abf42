/*
 * Wraps a JiaBaoUserInfo item with a success flag and passes both through a Parcel, item first.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JiaBaoUserData implements Parcelable {

    private JiaBaoUserInfo Item;
    private boolean success;

    public JiaBaoUserData() {
    }

    protected JiaBaoUserData(Parcel in) {
        // The class loader of JiaBaoUserInfo lets the Parcel find that class's CREATOR; a null
        // item written below reads back as null.
        Item = in.readParcelable(JiaBaoUserInfo.class.getClassLoader());
        success = in.readByte() != 0;
    }

    public static final Creator<JiaBaoUserData> CREATOR = new Creator<JiaBaoUserData>() {
        @Override
        public JiaBaoUserData createFromParcel(Parcel in) {
            return new JiaBaoUserData(in);
        }

        @Override
        public JiaBaoUserData[] newArray(int size) {
            return new JiaBaoUserData[size];
        }
    };

    public JiaBaoUserInfo getItem() {
        return Item;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setItem(JiaBaoUserInfo item) {
        Item = item;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the item's class name before its data, which readParcelable uses
        // to rebuild it; the success byte follows.
        dest.writeParcelable(Item, flags);
        dest.writeByte((byte) (success ? 1 : 0));
    }
}
