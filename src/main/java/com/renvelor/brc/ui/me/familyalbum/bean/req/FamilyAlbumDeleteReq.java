/*
 * Serializable request body that carries the list of Long picture ids to delete. The no-argument
 * constructor leaves deleteList null until setDeleteList is called. toString first lets PatchProxy
 * supply the string, and otherwise prints the list as deleteList=[...].
 */
package com.renvelor.brc.ui.me.familyalbum.bean.req;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class FamilyAlbumDeleteReq implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 3509091806327864754L;

    /**
     * Both the constructor and the setter store the caller's list reference, not a copy, so later
     * changes to that list show here.
     */
    private List<Long> deleteList;

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6305,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        final StringBuffer sb = new StringBuffer("FamilyAlbumDeleteReq{");
        sb.append("deleteList=").append(deleteList);
        sb.append('}');
        return sb.toString();
    }

    public FamilyAlbumDeleteReq() {
    }

    public FamilyAlbumDeleteReq(List<Long> deleteList) {
        this.deleteList = deleteList;
    }

    public List<Long> getDeleteList() {
        return deleteList;
    }

    public void setDeleteList(List<Long> deleteList) {
        this.deleteList = deleteList;
    }
}
