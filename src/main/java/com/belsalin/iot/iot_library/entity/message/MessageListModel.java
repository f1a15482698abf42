/*
 * Wraps a message list reply: a status code, the MessageListData page and a string id. It parcels
 * them in that order with the page nested as a parcelable, and the read and write methods must
 * keep the same code, data, id sequence.
 */
package com.belsalin.iot.iot_library.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接受后台返回的消息列表 model
 */
public class MessageListModel implements Parcelable {

    /**
     * 状态结果：成功 or 失败
     */
    private int code;

    /**
     * 返回的消息列表数据
     */
    private MessageListData data;

    /**
     * 返回的页面 id
     */
    private String id;


    public int getCode() {
        return code;
    }

    public MessageListData getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(MessageListData data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MessageListModel(){}

    protected MessageListModel(Parcel in) {
        code = in.readInt();
        // A null page written by writeParcelable reads back as null here, so getData may return
        // null after unparceling.
        data = in.readParcelable(MessageListData.class.getClassLoader());
        id = in.readString();
    }

    public static final Creator<MessageListModel> CREATOR = new Creator<MessageListModel>() {
        @Override
        public MessageListModel createFromParcel(Parcel in) {
            return new MessageListModel(in);
        }

        @Override
        public MessageListModel[] newArray(int size) {
            return new MessageListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // Nesting writes the page's class name before its fields, which lets the reader find the
        // type through the class loader.
        dest.writeParcelable(data, flags);
        dest.writeString(id);
    }
}
