/*
 * Models a device: ids, product and naming data, network and thing type, status, owner values, gmt
 * create and modified strings, a checked flag and the room it belongs to. It is Parcelable, with
 * writeToParcel and the public Parcel constructor walking eighteen values in one fixed order that
 * differs from the field declaration order. isOwn and roomInfo are not part of that form, so a
 * copy rebuilt from a Parcel has them false and null. BrcDevice extends it through the public
 * constructors.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    /*-----------for brc start-----------*/
    private String identityId;
    private String token;
    private String roomId;
    private boolean isOwn;
    /*-----------for brc end-----------*/

    private String iotId;
    private String productKey;
    private String deviceName;
    private String productName;
    private String categoryImage;
    private String nickName;
    private String netType;
    private String thingType;
    private int status;
    private String nodeType;
    /**
     * owned is an int distinct from the boolean isOwn; the two are set independently and nothing
     * here keeps them in agreement.
     */
    private int owned;
    private String identityAlias;
    private String gmtCreate;
    private String gmtModified;
    /**
     * Carried through the Parcel as the final byte, 1 for true.
     */
    private boolean isChecked;

    private RoomInfo roomInfo;//所属房间

    public boolean isOwn() {
        return isOwn;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    /**
     * Empty constructor for filling a device through setters; ints start at 0, strings at null and
     * booleans at false.
     */
    public Device() {
    }

    /**
     * Public, unlike the protected Parcel constructors of the other classes here, and reads values
     * in writeToParcel's order: token and roomId come right after thingType, not at the top where
     * they are declared.
     */
    public Device(Parcel in) {
        identityId = in.readString();
        iotId = in.readString();
        productKey = in.readString();
        deviceName = in.readString();
        productName = in.readString();
        categoryImage = in.readString();
        nickName = in.readString();
        netType = in.readString();
        thingType = in.readString();
        token = in.readString();
        roomId = in.readString();
        // status and owned are the only ints in the Parcel form, read at positions twelve and
        // fourteen.
        status = in.readInt();
        nodeType = in.readString();
        owned = in.readInt();
        identityAlias = in.readString();
        gmtCreate = in.readString();
        gmtModified = in.readString();
        // Any non-zero byte reads back as true.
        isChecked = in.readByte() != 0;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }

    public String getThingType() {
        return thingType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public int getOwned() {
        return owned;
    }

    public void setIdentityAlias(String identityAlias) {
        this.identityAlias = identityAlias;
    }

    public String getIdentityAlias() {
        return identityAlias;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public String toString() {
        // Prints the Parcel fields except token and roomId, and adds roomInfo via its own
        // toString; isOwn is left out.
        return "Device{" +
                "identityId='" + identityId + '\'' +
                ", iotId='" + iotId + '\'' +
                ", productKey='" + productKey + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", productName='" + productName + '\'' +
                ", categoryImage='" + categoryImage + '\'' +
                ", nickName='" + nickName + '\'' +
                ", netType='" + netType + '\'' +
                ", thingType='" + thingType + '\'' +
                ", status=" + status +
                ", nodeType='" + nodeType + '\'' +
                ", owned=" + owned +
                ", identityAlias='" + identityAlias + '\'' +
                ", gmtCreate='" + gmtCreate + '\'' +
                ", gmtModified='" + gmtModified + '\'' +
                ", isChecked=" + isChecked +
                ", roomInfo=" + roomInfo +
                '}';
    }

    /**
     * Builds plain Device objects and arrays when a Device is read from a Parcel.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {

        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }

    };

    /**
     * Zero: none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must stay at the same position as its read in the Parcel constructor;
        // inserting a field in one method only misaligns everything after it.
        dest.writeString(identityId);
        dest.writeString(iotId);
        dest.writeString(productKey);
        dest.writeString(deviceName);
        dest.writeString(productName);
        dest.writeString(categoryImage);
        dest.writeString(nickName);
        dest.writeString(netType);
        dest.writeString(thingType);
        // token and roomId are written here, between thingType and status, matching the
        // constructor's reads.
        dest.writeString(token);
        dest.writeString(roomId);
        dest.writeInt(status);
        dest.writeString(nodeType);
        dest.writeInt(owned);
        dest.writeString(identityAlias);
        dest.writeString(gmtCreate);
        dest.writeString(gmtModified);
        // isChecked goes last as a 1 or 0 byte.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
