/*
 * Date key with a picture count.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.res;

import java.io.Serializable;

/** A day of the family album and how many pictures it holds. */
public class FamilyAlbumGroupRes implements Serializable {
    private String uploadDate;
    /**
     * 0 when the reply omits it.
     */
    private int count;

    public String getUploadDate() {
        return uploadDate;
    }

    public int getCount() {
        return count;
    }
}
