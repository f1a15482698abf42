/*
 * Holds one page of a message list reply: the total count, the page number and page size that were
 * queried, and that page's items. It parcels the three ints first and then the item list, and
 * reads them back in the same order through MessageItemData's CREATOR.
 */
package com.belsalin.iot.iot_library.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 后台返回消息列表的 data
 */
public class MessageListData implements Parcelable {

    /**
     * 消息总条数
     */
    private int count;

    /**
     * 当前页
     */
    private int queryPageNo;

    /**
     * 每页大小
     */
    private int queryPageSize;

    /**
     * 消息列表对象
     */
    private List<MessageItemData> data;

    public int getCount() {
        return count;
    }

    public int getQueryPageNo() {
        return queryPageNo;
    }

    public int getQueryPageSize() {
        return queryPageSize;
    }

    public List<MessageItemData> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setQueryPageNo(int queryPageNo) {
        this.queryPageNo = queryPageNo;
    }

    public void setQueryPageSize(int queryPageSize) {
        this.queryPageSize = queryPageSize;
    }

    public void setData(List<MessageItemData> data) {
        this.data = data;
    }

    public MessageListData(){

    }

    protected MessageListData(Parcel in) {
        count = in.readInt();
        queryPageNo = in.readInt();
        queryPageSize = in.readInt();
        // Each item is rebuilt with MessageItemData.CREATOR, and if writeTypedList was given a
        // null list this returns null rather than an empty list.
        data = in.createTypedArrayList(MessageItemData.CREATOR);
    }

    public static final Creator<MessageListData> CREATOR = new Creator<MessageListData>() {
        @Override
        public MessageListData createFromParcel(Parcel in) {
            return new MessageListData(in);
        }

        @Override
        public MessageListData[] newArray(int size) {
            return new MessageListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(queryPageNo);
        dest.writeInt(queryPageSize);
        // Elements are written without per-item class names, which is why the reader must supply a
        // CREATOR instead of a class loader.
        dest.writeTypedList(data);
    }
}
