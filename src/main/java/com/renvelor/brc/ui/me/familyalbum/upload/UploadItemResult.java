/*
 * Holds a local file path and the remote path it maps to, as public fields with accessors. It is
 * Serializable, so it can be written with Java serialization.
 */
package com.renvelor.brc.ui.me.familyalbum.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UploadItemResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed value keeps serialized forms readable even after the class is recompiled.
     */
    private static final long serialVersionUID = 1476760498346574496L;
    public String localFilePath;
    public String remotePath;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6495,
                new Class[] {}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final StringBuffer sb = new StringBuffer("UploadItemResult{");
        // Both paths are quoted, and null values print as null.
        sb.append("localFilePath='").append(localFilePath).append('\'');
        sb.append(", remotePath='").append(remotePath).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }
}
