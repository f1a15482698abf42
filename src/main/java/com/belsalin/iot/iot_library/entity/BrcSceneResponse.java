/*
 * Carries one page of scenes: the BrcScene list, page number, page size and total count, plus a
 * separate Scene list. Only data and the three ints go through the Parcel, so a copy rebuilt from
 * a Parcel has scenes set to null.
 */
package com.belsalin.iot.iot_library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;

import java.util.List;

public class BrcSceneResponse implements Parcelable {
    public List<BrcScene> data;
    public int pageNo;
    public int pageSize;
    public int total;
    /**
     * Filled only through the setter or direct assignment; it is not part of the Parcel form.
     */
    public List<Scene> scenes;

    public BrcSceneResponse() {
    }

    protected BrcSceneResponse(Parcel in) {
        // Pairs with writeTypedList below; a null list written there comes back as null here, and
        // an empty list as an empty list.
        data = in.createTypedArrayList(BrcScene.CREATOR);
        pageNo = in.readInt();
        pageSize = in.readInt();
        total = in.readInt();
    }

    public static final Creator<BrcSceneResponse> CREATOR = new Creator<BrcSceneResponse>() {
        @Override
        public BrcSceneResponse createFromParcel(Parcel in) {
            return new BrcSceneResponse(in);
        }

        @Override
        public BrcSceneResponse[] newArray(int size) {
            return new BrcSceneResponse[size];
        }
    };

    public List<BrcScene> getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Scene> getScenes() {
        return scenes;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<BrcScene> data) {
        this.data = data;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setScenes(List<Scene> scenes) {
        this.scenes = scenes;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first, then pageNo, pageSize and total, the order the Parcel constructor
        // reads.
        dest.writeTypedList(data);
        dest.writeInt(pageNo);
        dest.writeInt(pageSize);
        dest.writeInt(total);
    }
}
