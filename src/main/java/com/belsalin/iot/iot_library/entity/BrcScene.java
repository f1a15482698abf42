/*
 * Describes one scene of a house: its id, name, house id, icon, description, an enabled flag and
 * an integer status. The fields are public yet also have getters and setters. The Parcel
 * constructor reads them in the same order writeToParcel writes them, starting with the enabled
 * byte.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BrcScene implements Parcelable {
    /**
     * Public fields can be set directly, bypassing the setters, which hold no extra logic.
     */
    public boolean enable;
    public String icon;
    public String sceneId;
    public String name;
    public String houseId;
    public String description;
    public int status;

    public BrcScene() {
    }

    /**
     * Order must match writeToParcel: enable byte, five strings, then status as an int.
     */
    protected BrcScene(Parcel in) {
        enable = in.readByte() != 0;
        icon = in.readString();
        sceneId = in.readString();
        name = in.readString();
        houseId = in.readString();
        description = in.readString();
        status = in.readInt();
    }

    /**
     * Factory that Parcel reads use, for example BrcSceneResponse's typed list of scenes.
     */
    public static final Creator<BrcScene> CREATOR = new Creator<BrcScene>() {
        @Override
        public BrcScene createFromParcel(Parcel in) {
            return new BrcScene(in);
        }

        @Override
        public BrcScene[] newArray(int size) {
            return new BrcScene[size];
        }
    };

    public boolean isEnable() {
        return enable;
    }

    public String getIcon() {
        return icon;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(icon);
        dest.writeString(sceneId);
        dest.writeString(name);
        dest.writeString(houseId);
        dest.writeString(description);
        dest.writeInt(status);
    }
}
