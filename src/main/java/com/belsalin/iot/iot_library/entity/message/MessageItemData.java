/*
 * Holds one message record (timestamps, title, body, read flag, routing fields and an optional
 * ExtData) and moves it across a Parcel. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them: id, the two timestamps, appKey, a run of strings with isRead
 * and extData among them, then the rest. Any field that is added or moved has to change in both
 * methods, or every later value is read from the wrong position.
 */
package com.belsalin.iot.iot_library.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息Item
 */
public class MessageItemData implements Parcelable {

    /**
     * 创建时间
     */
    private long gmtCreate;

    /**
     * 修改时间
     */
    private long gmtModified;

    /**
     * 消息标题
     */
    private String title;

    /**
     * 消息主体
     */
    private String body;

    /**
     * 消息类型
     */
    private String messageType;

    /**
     * 是否已读
     */
    private int isRead;

    /**
     * 附加数据
     */
    private ExtData extData;

    /**
     * 数当前所在的App id
     */
    private int appKey;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * MessageID
     */
    private String messageId;

    /**
     * 范围ID
     */
    private String scopeId;

    /**
     * 目标
     */
    private String target;

    /**
     * 目标值
     */
    private String targetValue;

    /**
     * 租户id
     */
    private String tenantId;

    /**
     * 消息类型
     */
    private String type;

    /**
     * 发送消息时间
     */
    private String time;

    /**
     * Although it is declared last, the id is written first and read first in the parcel, ahead of
     * gmtCreate.
     */
    private long id;

    public long getId() {
        return id;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public int getAppKey() {
        return appKey;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getIsRead() {
        return isRead;
    }

    public ExtData getExtData() {
        return extData;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getScopeId() {
        return scopeId;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setAppKey(int appKey) {
        this.appKey = appKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setExtData(ExtData extData) {
        this.extData = extData;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Parcel.readParcelable and the createTypedArrayList calls in MessageListData and
     * NewDayMessageItemData use this to rebuild items, and createFromParcel just delegates to the
     * Parcel constructor.
     */
    public static final Creator<MessageItemData> CREATOR = new Creator<MessageItemData>() {
        @Override
        public MessageItemData createFromParcel(Parcel in) {
            return new MessageItemData(in);
        }

        @Override
        public MessageItemData[] newArray(int size) {
            return new MessageItemData[size];
        }
    };

    /**
     * Leaves every field at its default, so a fresh item has id 0, isRead 0 and a null extData
     * until the setters run.
     */
    public MessageItemData() {

    }

    /**
     * This must mirror writeToParcel step for step. For example, swapping the appKey and isRead
     * reads would give each one the other's value, and moving a readString past a readInt shifts
     * every field after it.
     */
    protected MessageItemData(Parcel in) {
        id = in.readLong();
        gmtCreate = in.readLong();
        gmtModified = in.readLong();
        appKey = in.readInt();
        title = in.readString();
        body = in.readString();
        messageType = in.readString();
        // isRead sits between messageType and extData on the wire, so its readInt has to stay at
        // this position.
        isRead = in.readInt();
        // extData is rebuilt with ExtData's class loader, and a null written by writeParcelable
        // comes back as null, so getExtData can return null after unparceling.
        extData = in.readParcelable(ExtData.class.getClassLoader());
        deviceType = in.readString();
        messageId = in.readString();
        scopeId = in.readString();
        target = in.readString();
        targetValue = in.readString();
        tenantId = in.readString();
        type = in.readString();
        time = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format that the Parcel constructor reads back, so keep both
        // lists identical.
        dest.writeLong(id);
        dest.writeLong(gmtCreate);
        dest.writeLong(gmtModified);
        dest.writeInt(appKey);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(messageType);
        dest.writeInt(isRead);
        // The flags pass on to ExtData, which forwards them again to its DeviceData.
        dest.writeParcelable(extData, flags);
        dest.writeString(deviceType);
        dest.writeString(messageId);
        dest.writeString(scopeId);
        dest.writeString(target);
        dest.writeString(targetValue);
        dest.writeString(tenantId);
        dest.writeString(type);
        dest.writeString(time);
    }
}
