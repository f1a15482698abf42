/*
 * Describes one image in an upload batch and carries its upload state. The caller sets filePath,
 * uniqueId, fileName and bigImage. PostObject reads filePath, writes remotePath, sets
 * uploadComplete when the transfer reaches 100% and counts those flags for overall progress.
 * Fields are public and are also reachable through accessors.
 */
package com.renvelor.brc.ui.me.familyalbum.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class UploadImgBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = -3414756183598045675L;
    public String filePath;
    public String fileName;
    public String uniqueId;
    /**
     * Null until PostObject builds the object key; holds the folder path plus the id and suffix,
     * without the configured prefix.
     */
    public String remotePath;
    private boolean bigImage;
    /**
     * Nothing shown here resets this flag, so a bean reused in a new batch already counts as
     * complete.
     */
    public boolean uploadComplete = false;

    /**
     * The argument order is filePath, uniqueId, fileName, which differs from the field order.
     */
    public UploadImgBean(String filePath, String uniqueId, String fileName, boolean bigImage) {
        this.filePath = filePath;
        this.uniqueId = uniqueId;
        this.fileName = fileName;
        this.bigImage = bigImage;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6494,
                new Class[] {}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final StringBuffer sb = new StringBuffer("UploadImgBean{");
        // Text fields are quoted; null values print as null.
        sb.append("filePath='").append(filePath).append('\'');
        sb.append(", fileName='").append(fileName).append('\'');
        sb.append(", uniqueId='").append(uniqueId).append('\'');
        sb.append(", remotePath='").append(remotePath).append('\'');
        sb.append(", bigImage=").append(bigImage);
        sb.append(", uploadComplete=").append(uploadComplete);
        sb.append('}');
        return sb.toString();
    }

    public boolean isBigImage() {
        return bigImage;
    }

    public void setBigImage(boolean bigImage) {
        this.bigImage = bigImage;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public boolean isUploadComplete() {
        return uploadComplete;
    }

    public void setUploadComplete(boolean uploadComplete) {
        this.uploadComplete = uploadComplete;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

}
