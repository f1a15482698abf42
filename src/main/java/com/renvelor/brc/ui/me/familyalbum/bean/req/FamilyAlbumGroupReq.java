/*
 * Serializable request that holds a single family id, set by the only constructor and readable or
 * replaceable through the getter and setter. toString gives PatchProxy the first chance to supply
 * the string, and otherwise wraps the id in single quotes, for example
 * FamilyAlbumGroupReq{familyId='7'}.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class FamilyAlbumGroupReq implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -5840764429313100851L;

    /**
     * The id is a boxed Long, so a null passed to the constructor is stored as is and prints as
     * familyId='null'.
     */
    private Long familyId;

    public FamilyAlbumGroupReq(Long familyId) {
        this.familyId = familyId;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6306,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuffer sb = new StringBuffer("FamilyAlbumGroupReq{");
        sb.append("familyId='").append(familyId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }
}
