/*
 * Carries a message body together with its time of day as a string, and parcels the two strings
 * with body first and hourMinSec second.
 */
package com.belsalin.iot.iot_library.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

public class NewMessageItemData implements Parcelable {

    private String body;
    private String hourMinSec;

    public String getBody() {
        return body;
    }

    public String getHourMinSec() {
        return hourMinSec;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHourMinSec(String hourMinSec) {
        this.hourMinSec = hourMinSec;
    }

    /**
     * Both fields stay null until they are set, and a null written with writeString reads back as
     * null.
     */
    public NewMessageItemData(){

    }

    /**
     * Reads in the same body-then-hourMinSec order that writeToParcel writes; swapping either side
     * would put the time into body and the body into hourMinSec.
     */
    protected NewMessageItemData(Parcel in) {
        body = in.readString();
        hourMinSec = in.readString();
    }

    public static final Creator<NewMessageItemData> CREATOR = new Creator<NewMessageItemData>() {
        @Override
        public NewMessageItemData createFromParcel(Parcel in) {
            return new NewMessageItemData(in);
        }

        @Override
        public NewMessageItemData[] newArray(int size) {
            return new NewMessageItemData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(hourMinSec);
    }
}
