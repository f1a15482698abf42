/*
 * Groups messages under one calendar day, kept as a year string and a month-and-day string, along
 * with that day's MessageItemData entries. It parcels the two strings first and then the typed
 * list, and the Parcel constructor reads them back in the same order.
 */
package com.belsalin.iot.iot_library.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewDayMessageItemData implements Parcelable {

    /**
     * 年
     */
    private String year;

    /**
     * 月日
     */
    private String monthAndDay;

    /**
     * The items for this day, which come back null after unparceling if null was written.
     */
    private List<MessageItemData> messageList;


    public String getYear() {
        return year;
    }

    public String getMonthAndDay() {
        return monthAndDay;
    }

    public List<MessageItemData> getMessageList() {
        return messageList;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonthAndDay(String monthAndDay) {
        this.monthAndDay = monthAndDay;
    }

    public void setMessageList(List<MessageItemData> messageList) {
        this.messageList = messageList;
    }



    /**
     * Leaves year, monthAndDay and messageList null until the setters run.
     */
    public NewDayMessageItemData(){

    }

    protected NewDayMessageItemData(Parcel in) {
        year = in.readString();
        monthAndDay = in.readString();
        // Uses MessageItemData.CREATOR to match writeTypedList below, so each element is rebuilt
        // through MessageItemData's Parcel constructor.
        messageList = in.createTypedArrayList(MessageItemData.CREATOR);
    }

    public static final Creator<NewDayMessageItemData> CREATOR = new Creator<NewDayMessageItemData>() {
        @Override
        public NewDayMessageItemData createFromParcel(Parcel in) {
            return new NewDayMessageItemData(in);
        }

        @Override
        public NewDayMessageItemData[] newArray(int size) {
            return new NewDayMessageItemData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(year);
        dest.writeString(monthAndDay);
        dest.writeTypedList(messageList);
    }
}
