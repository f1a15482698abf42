/*
 * Receives overall upload progress and per-item completion from PostObject.
 */
package com.renvelor.brc.ui.me.familyalbum.upload;

public interface ProgressCallback {
    public void onProgress(ProgressBean bean, int completeCount);

    public void onComplete(UploadImgBean bean, int index);
}
