/*
 * Uploads a batch of local images one after another to an OBS bucket and reports overall progress
 * to a ProgressCallback. initObs must succeed first: it fetches the storage configuration once on
 * an IO thread and, on the main thread, decrypts each field with DesUtil into the static
 * configRes. uploadFiles then builds an ObsClient on a new thread and starts the first item. Each
 * item's progress listener marks that item complete at 100% and starts the item at index
 * completeCount, so the files go in sequence. closeClient clears the list, drops the callback and
 * closes the client.
 */
package com.renvelor.brc.ui.me.familyalbum.upload;

import android.util.Log;

import com.renvelor.brc.ui.me.familyalbum.bean.res.ObsConfigRes;
import com.renvelor.brc.ui.me.familyalbum.http.RetrofitFactory;
import com.renvelor.brc.ui.me.familyalbum.http.rx.BaseObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AuthTypeEnum;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.ProgressStatus;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class PostObject {
    private final static String TAG = "PostObject";
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<UploadImgBean> uploadFileList;
    private ProgressCallback callback;

    /**
     * Shared by every instance; stays null until an initObs request succeeds, and afterwards holds
     * the decrypted values.
     */
    private static ObsConfigRes configRes;
    /**
     * Key passed to DesUtil.decrypt for every configuration field; getSecretKey needs at least 8
     * bytes of it.
     */
    private static String DES_KEY = "YOUR_DES_KEY_HERE";
    private static String PREFIX = "spc/spc-test";
    private ObsClient obsClient;
    /**
     * Folder under the configured prefix, and also the start of each item's remotePath.
     */
    private String dynamicPath = "spc/shs/familyAlbum/";

    public PostObject(List<UploadImgBean> uploadFileList, ProgressCallback callback) {
        this.uploadFileList = uploadFileList;
        this.callback = callback;
    }

    public static void initObs() {
        if (PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 6479, new Class[] {},
                Void.TYPE).isSupported) {
            return;
        }
        // Once a configuration has arrived, later calls do nothing; a failed request leaves
        // configRes null, so calling again retries.
        if (configRes != null)
            return;
        RetrofitFactory.getInstance().getApiService().getObsConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ObsConfigRes>() {
                    @Override
                    public void onSuccess(ObsConfigRes obsConfigRes) {
                        if (PatchProxy.proxy(new Object[] { obsConfigRes }, this, changeQuickRedirect, false, 6487,
                                new Class[] { ObsConfigRes.class }, Void.TYPE).isSupported) {
                            return;
                        }
                        // The received object is decrypted in place: each setter replaces a hex
                        // ciphertext field with its decrypted text.
                        configRes = obsConfigRes;
                        try {
                            configRes.setHuaweiObsBucketName(
                                    DesUtil.decrypt(DES_KEY, obsConfigRes.getHuaweiObsBucketName()));
                            configRes.setHuaweiObsEndpoint(
                                    DesUtil.decrypt(DES_KEY, obsConfigRes.getHuaweiObsEndpoint()));

                            configRes.setHuaweiObsKeyId(
                                    DesUtil.decrypt(DES_KEY, obsConfigRes.getHuaweiObsKeyId()));
                            configRes.setHuaweiObsKeySecret(
                                    DesUtil.decrypt(DES_KEY, obsConfigRes.getHuaweiObsKeySecret()));
                            configRes.setHuaweiObsPrefix(
                                    DesUtil.decrypt(DES_KEY, obsConfigRes.getHuaweiObsPrefix()));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    public void uploadFiles() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6480, new Class[] {},
                Void.TYPE).isSupported) {
            return;
        }
        // An empty batch returns without any callback.
        if (uploadFileList.isEmpty())
            return;
        // Without a configuration the call only logs, so callers must wait for initObs to succeed
        // before uploading.
        if (configRes == null) {
            Log.e(TAG, "config information get fail,please retry!");
            return;
        }
        // The client calls below block on network I/O, which Android forbids on the main thread,
        // so they run on a new thread.
        new Thread(() -> {
            if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6486, new Class[] {},
                    Void.TYPE).isSupported) {
                return;
            }
            ObsConfiguration obsConfiguration = new ObsConfiguration();
            obsConfiguration.setAuthType(AuthTypeEnum.OBS);
            // The decrypted endpoint is treated as a bare host name and is always reached over
            // HTTPS.
            obsConfiguration.setEndPoint("https://" + configRes.getHuaweiObsEndpoint());
            obsClient = new ObsClient(configRes.getHuaweiObsKeyId(),
                    configRes.getHuaweiObsKeySecret(), obsConfiguration);
            // Only the first item is started here; the progress listener chains the rest.
            uploadFile(uploadFileList.get(0));
        }).start();
    }

    private void uploadFile(final UploadImgBean item) {
        if (PatchProxy.proxy(new Object[] { item }, this, changeQuickRedirect, false, 6481,
                new Class[] { UploadImgBean.class }, Void.TYPE).isSupported) {
            return;
        }
        try {
            String filePath = item.filePath;
            // The suffix keeps the dot, e.g. "/a/b.jpg" gives ".jpg". A path with no dot makes
            // lastIndexOf return -1, so substring throws, and the catch below logs it.
            String suffixName = filePath.substring(filePath.lastIndexOf("."));
            File file = new File(filePath);
            // A missing file ends the chain here without any callback.
            if (!file.exists()) {
                Log.e(TAG, "uploadFile: " + file.getAbsolutePath());
                return;
            }
            long fileId = SnowflakeUtil.nextLongId();
            // Object key is prefix + separator + dynamicPath + id + suffix, e.g. prefix "p" and id
            // 123 give "p/spc/shs/familyAlbum/123.jpg"; the id from SnowflakeUtil keeps names
            // unique.
            String keyPath = configRes.getHuaweiObsPrefix() + File.separator + dynamicPath + fileId
                    + suffixName;
            PutObjectRequest request = new PutObjectRequest(configRes.getHuaweiObsBucketName(), keyPath);
            // The stored remote path leaves out the configured prefix.
            item.remotePath = dynamicPath + fileId + suffixName;

            String dirKeyPath = configRes.getHuaweiObsPrefix() + File.separator + dynamicPath;
            // The folder key is checked on every file and created as an empty object when absent,
            // before the file itself is sent.
            boolean exists = checkExist(dirKeyPath);
            if (!exists) {
                mkdirFolder(dirKeyPath);
            }

            request.setFile(file);
            request.setProgressListener(progressStatus -> {
                if (PatchProxy.proxy(new Object[] { item, progressStatus }, this, changeQuickRedirect, false, 6485,
                        new Class[] { UploadImgBean.class, ProgressStatus.class }, Void.TYPE).isSupported) {
                    return;
                }
                // The flag is set before counting so that a just-finished item is included in
                // completeCount.
                if (progressStatus.getTransferPercentage() == 100) {
                    item.uploadComplete = true;
                }
                int completeCount = 0;
                for (int i = 0; i < uploadFileList.size(); i++) {
                    if (uploadFileList.get(i).uploadComplete)
                        completeCount++;
                }
                ProgressBean bean = new ProgressBean();
                // callback is null after closeClient, and then no progress is reported.
                if (callback != null) {
                    bean.uploadList = uploadFileList;
                    if (item.uploadComplete) {
                        // Overall percent is finished items plus the current item's share, with
                        // integer division. For 4 files with 1 done and the current one at 50%,
                        // 100/4 + 50/4 = 25 + 12 = 37. When it hits 100% it counts as done, giving
                        // 200/4 = 50.
                        bean.progress = (completeCount * 100) / uploadFileList.size();
                    } else {
                        bean.progress = (completeCount * 100) / uploadFileList.size()
                                + progressStatus.getTransferPercentage() / uploadFileList.size();
                    }
                    if (bean.progress == 100) {
                        for (int i = 0; i < bean.uploadList.size(); i++)
                            Log.e(TAG, "上传完成：：：本地地址：" + bean.uploadList.get(i).filePath + "远程地址："
                                    + bean.uploadList.get(i).remotePath);
                    }
                    callback.onProgress(bean, completeCount);
                }
                // At 100%, onComplete receives the count including this item, then the item at
                // that index starts. For 3 files, finishing the second gives 2 and starts index 2;
                // after the last, the count equals size and the chain ends.
                if (progressStatus.getTransferPercentage() == 100) {
                    Log.e(TAG, "上传第" + (completeCount + 1) + "个," + "一共" + uploadFileList.size() + "个");
                    callback.onComplete(item, completeCount);
                    if (completeCount < uploadFileList.size())
                        uploadFile(uploadFileList.get(completeCount));
                }
            });
            // The listener fires after each 102400 bytes transferred.
            request.setProgressInterval(100 * 1024L);
            Log.e(TAG, "uploadFile: " + obsClient + "---" + request);
            // After closeClient, obsClient is null and no upload is sent.
            if (obsClient != null)
                obsClient.putObject(request);
        } catch (Exception e) {
            // Any exception from path handling, the folder check or the upload is only logged, and
            // the remaining files are not started.
            Log.e(TAG, "uploadFile: " + e.getMessage());
        }
    }

    /**
     * 判断文件夹是否存在
     */
    public boolean checkExist(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { path }, this, changeQuickRedirect, false, 6482,
                new Class[] { String.class }, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            // Any metadata means the key exists; an ObsException, such as a not-found reply, is
            // read as absent, while other exceptions propagate to uploadFile.
            ObjectMetadata metadata = obsClient.getObjectMetadata(configRes.getHuaweiObsBucketName(), path);
            if (metadata == null) {
                return false;
            } else {
                return true;
            }
        } catch (ObsException e) {
            return false;
        }
    }

    /**
     * 新建文件夹
     */
    public PutObjectResult mkdirFolder(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { path }, this, changeQuickRedirect, false, 6483,
                new Class[] { String.class }, PutObjectResult.class);
        if (result.isSupported) {
            return (PutObjectResult) result.result;
        }

        // A zero-length body creates an empty object at the folder key, which stands as the
        // folder.
        byte[] buffer = new byte[0];
        ByteArrayInputStream in = new ByteArrayInputStream(buffer);
        return obsClient.putObject(configRes.getHuaweiObsBucketName(), path, in);
    }

    public void closeClient() {
        if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6484, new Class[] {},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // Does nothing until a client exists. uploadFileList is the same List passed to the
            // constructor, so clear() also empties it for the caller.
            if (obsClient != null) {
                uploadFileList.clear();
                callback = null;
                obsClient.close();
                obsClient = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
