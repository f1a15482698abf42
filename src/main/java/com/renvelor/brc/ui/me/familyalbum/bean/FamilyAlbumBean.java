/*
 * One grid entry. getItemType tells the multi-type adapter which row layout to use, so 1 and 2
 * must match the layouts it registers.
 */
package com.renvelor.brc.ui.me.familyalbum.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumListRes;

/** A row of the album grid: type 1 a day title, type 2 one picture of that day. */
public class FamilyAlbumBean implements MultiItemEntity {
    /**
     * Fixed by the constructor used and never changed.
     */
    private final int itemType;
    private String title;
    /**
     * False until setStatus; only stored here.
     */
    private boolean status;
    private FamilyAlbumListRes albumBean;

    /**
     * Title row: albumBean stays null.
     */
    public FamilyAlbumBean(String title) {
        this.itemType = 1;
        this.title = title;
    }

    /**
     * Picture row: title is its day, albumBean the picture.
     */
    public FamilyAlbumBean(String title, FamilyAlbumListRes albumBean) {
        this.itemType = 2;
        this.title = title;
        this.albumBean = albumBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public FamilyAlbumListRes getAlbumBean() {
        return albumBean;
    }
}
