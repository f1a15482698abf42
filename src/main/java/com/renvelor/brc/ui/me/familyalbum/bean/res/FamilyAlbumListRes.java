/*
 * Server fields of one picture plus a local selection flag.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.res;

import java.io.Serializable;

/** One picture of the family album. */
public class FamilyAlbumListRes implements Serializable {
    private long id;
    private String pictureName;
    private String picturePath;
    private String thumbnailPath;
    /** Picked in edit mode; not sent by the server. */
    private Boolean select = false;

    public long getId() {
        return id;
    }

    public String getPictureName() {
        return pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    /**
     * Never null: a missing thumbnail gives "".
     */
    public String getThumbnailPath() {
        return thumbnailPath == null ? "" : thumbnailPath;
    }

    /**
     * Boxed Boolean: setSelect(null) makes this return null, and unboxing that in a condition
     * fails.
     */
    public Boolean isSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }
}
