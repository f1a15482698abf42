/*
 * Holds one preset scene button as a Parcelable: its index, name and whether it is the current
 * scene. The parcel writes id, name and the flag, and CREATOR reads them back in that same order.
 * id has only a setter, so it is read back only through parceling.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the four preset scene buttons (index id, name), enabled when it is the house's current scene.
 */
public class DefaultScene implements Parcelable {
    private int id;
    private String name;
    private boolean enable;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // The flag is stored as 1 or 0 because it goes through writeInt.
        dest.writeInt(enable ? 1 : 0);
    }

    public static final Creator<DefaultScene> CREATOR = new Creator<DefaultScene>() {
        @Override
        public DefaultScene createFromParcel(Parcel in) {
            DefaultScene defaultScene = new DefaultScene();
            defaultScene.id = in.readInt();
            defaultScene.name = in.readString();
            // Only 1 reads back as true; any other int gives false.
            defaultScene.enable = in.readInt() == 1;
            return defaultScene;
        }

        @Override
        public DefaultScene[] newArray(int size) {
            return new DefaultScene[size];
        }
    };
}
