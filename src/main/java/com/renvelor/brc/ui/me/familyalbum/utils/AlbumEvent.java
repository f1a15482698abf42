/*
 * Holds a page of FamilyAlbumBean items together with its page number, read and replaced through
 * plain getters and setters. Across a Parcel only page travels: writeToParcel writes one int, and
 * the Parcel constructor, reached through CREATOR, reads that int back, so a rebuilt instance has
 * a null list.
 */
package com.renvelor.brc.ui.me.familyalbum.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvelor.brc.ui.me.familyalbum.bean.FamilyAlbumBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AlbumEvent implements Parcelable {
    /**
     * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, its
     * result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<FamilyAlbumBean> list;
    private int page;

    /**
     * Must read fields in the same order that writeToParcel writes them, which here is the single
     * page int; list is left null.
     */
    public AlbumEvent(Parcel in) {
        page = in.readInt();
    }

    public AlbumEvent(List<FamilyAlbumBean> list,int page){
        this.list = list;
        this.page = page;
    }

    public static final Creator<AlbumEvent> CREATOR = new Creator<AlbumEvent>() {
        @Override
        public AlbumEvent createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6498, new Class[]{Parcel.class}, AlbumEvent.class);
            if (result.isSupported) {
                return (AlbumEvent) result.result;
            }
            return new AlbumEvent(in);
        }

        @Override
        public AlbumEvent[] newArray(int size) {
            return new AlbumEvent[size];
        }
    };

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6496, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "AlbumEvent{" +
                "list=" + list +
                ", page=" + page +
                '}';
    }

    public List<FamilyAlbumBean> getList() {
        return list;
    }

    public void setList(List<FamilyAlbumBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6497, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Anything added here must also be read, in the same order, by the Parcel constructor.
        dest.writeInt(page);
    }

}
