/*
 * Serializable description of one picture to save: its family id, its name, its full path and its
 * thumbnail path, all held as strings. The only constructor sets all four together, and the
 * setters can replace them one at a time. FamilyAlbumSaveReq sends a list of these as one request.
 * toString lets PatchProxy supply the string first, and otherwise quotes each field in declaration
 * order.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class FamilyAlbumSaveItemReq implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -6584323268477230483L;

    /**
     * familyId : string
     * pictureName : string
     * picturePath : string
     * thumbnailPath : string
     */

    private String familyId;
    private String pictureName;
    private String picturePath;
    private String thumbnailPath;

    /**
     * @param familyId      家庭id
     * @param pictureName   图片名称
     * @param picturePath   图片路径
     * @param thumbnailPath 图片缩略图路径
     */
    public FamilyAlbumSaveItemReq(String familyId, String pictureName, String picturePath, String thumbnailPath) {
        // The values are stored exactly as given, with no null or empty checks, so a null argument
        // stays null and prints as 'null'.
        this.familyId = familyId;
        this.pictureName = pictureName;
        this.picturePath = picturePath;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6308,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Output shape: FamilyAlbumSaveItemReq{familyId='a', pictureName='b', picturePath='c',
        // thumbnailPath='d'}.
        final StringBuffer sb = new StringBuffer("FamilyAlbumSaveItemReq{");
        sb.append("familyId='").append(familyId).append('\'');
        sb.append(", pictureName='").append(pictureName).append('\'');
        sb.append(", picturePath='").append(picturePath).append('\'');
        sb.append(", thumbnailPath='").append(thumbnailPath).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
