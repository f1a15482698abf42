/*
 * Serializable wrapper that sends a list of FamilyAlbumSaveItemReq entries, one per picture, as a
 * single request. The constructor and setter store the list reference they are given. toString
 * defers to PatchProxy first, and otherwise appends the list through its own toString, so each
 * element prints through FamilyAlbumSaveItemReq.toString.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class FamilyAlbumSaveReq implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -944257674260590481L;

    /**
     * familyAlbumList : [{"familyId":"string","pictureName":"string","picturePath":"string","thumbnailPath":"string"}]
     */

    private List<FamilyAlbumSaveItemReq> familyAlbumList;

    /**
     * Null and empty lists are both accepted: an empty list prints as familyAlbumList=[] and a
     * null one as familyAlbumList=null.
     */
    public FamilyAlbumSaveReq(List<FamilyAlbumSaveItemReq> familyAlbumList) {
        this.familyAlbumList = familyAlbumList;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6309,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuffer sb = new StringBuffer("FamilyAlbumSaveReq{");
        sb.append("familyAlbumList=").append(familyAlbumList);
        sb.append('}');
        return sb.toString();
    }

    public List<FamilyAlbumSaveItemReq> getFamilyAlbumList() {
        return familyAlbumList;
    }

    public void setFamilyAlbumList(List<FamilyAlbumSaveItemReq> familyAlbumList) {
        this.familyAlbumList = familyAlbumList;
    }

}
