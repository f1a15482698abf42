/*
 * Bundles an integer type and code with three strings (openId, token, unionId) and can be
 * flattened into an Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.renvelor.brc.bean.EventBus;

import android.os.Parcel;
import android.os.Parcelable;

public class Auth3rdResult implements Parcelable {

    public int type;
    public int code;
    public String openId;
    public String token;
    public String unionId;

    /**
     * Shorter constructors chain down to the full one and fill the missing strings with empty
     * strings, so none of them start out null.
     */
    public Auth3rdResult(int type, int code) {
        this(type,code,"","");
    }

    public Auth3rdResult(int type, int code, String openId, String token) {
        this(type, code, openId, token, "");
    }

    public Auth3rdResult(int type, int code, String openId, String token, String unionId) {
        this.type = type;
        this.code = code;
        this.openId = openId;
        this.token = token;
        this.unionId = unionId;
    }

    /**
     * Writes in the same order the Parcel constructor reads; reordering either side would shift
     * values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(code);
        dest.writeString(openId);
        dest.writeString(token);
        dest.writeString(unionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Auth3rdResult(Parcel in) {
        this.type = in.readInt();
        this.code = in.readInt();
        this.openId = in.readString();
        this.token = in.readString();
        this.unionId = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances and typed
     * arrays.
     */
    public static final Parcelable.Creator<Auth3rdResult> CREATOR = new Parcelable.Creator<Auth3rdResult>() {

        @Override
        public Auth3rdResult createFromParcel(Parcel source) {
            return new Auth3rdResult(source);
        }

        @Override
        public Auth3rdResult[] newArray(int size) {
            return new Auth3rdResult[size];
        }
    };
}
