/*
 * One day's group: a date and its pictures.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.res;

import java.io.Serializable;
import java.util.List;

/** The pictures of the family album uploaded on one day. */
public class FamilyAlbumAllListRes implements Serializable {
    private String uploadDate;
    /**
     * Null when the reply has no list.
     */
    private List<FamilyAlbumListRes> familyAlbumList;

    public String getUploadDate() {
        return uploadDate;
    }

    public List<FamilyAlbumListRes> getFamilyAlbumList() {
        return familyAlbumList;
    }
}
