/*
 * Snapshot passed to ProgressCallback.onProgress: the batch list plus an overall percentage from 0
 * to 100 computed by PostObject's progress listener.
 */
package com.renvelor.brc.ui.me.familyalbum.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.List;

public class ProgressBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 3778905854588129978L;

    /**
     * The same list object PostObject holds, so its items' flags keep changing after delivery.
     */
    public List<UploadImgBean> uploadList;

    /**
     * Integer percent, so it can stay just under 100 until the last item is flagged complete.
     */
    public int progress;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6489,
                new Class[] {}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final StringBuffer sb = new StringBuffer("ProgressBean{");
        // Includes each item's own toString output.
        sb.append("uploadList=").append(uploadList);
        sb.append(", progress=").append(progress);
        sb.append('}');
        return sb.toString();
    }

    public List<UploadImgBean> getUploadList() {
        return uploadList;
    }

    public void setUploadList(List<UploadImgBean> uploadList) {
        this.uploadList = uploadList;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
