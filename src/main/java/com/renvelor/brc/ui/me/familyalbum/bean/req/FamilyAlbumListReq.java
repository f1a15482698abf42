/*
 * Serializable request that pairs a numeric family id with an upload date string. The empty
 * constructor leaves familyId at 0 and uploadDate null until the setters run; the two-argument
 * constructor sets both. toString first defers to PatchProxy and otherwise quotes both values, so
 * an unset date prints as uploadDate='null'.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class FamilyAlbumListReq implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 9012474751646903375L;

    /**
     * A primitive long, so an unset id reads as 0 rather than null, unlike the boxed id in
     * FamilyAlbumGroupReq.
     */
    private long familyId;
    /**
     * Kept as a plain string; its format is not checked anywhere in this class.
     */
    private String uploadDate;

    public FamilyAlbumListReq() {
    }

    public FamilyAlbumListReq(long familyId, String uploadDate) {
        this.familyId = familyId;
        this.uploadDate = uploadDate;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuffer sb = new StringBuffer("FamilyAlbumListReq{");
        sb.append("familyId='").append(familyId).append('\'');
        sb.append(", uploadDate='").append(uploadDate).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}
