/*
 * Uploads local image files to an Alibaba Cloud OSS bucket through one client shared by all calls,
 * then hands back a public URL for each file. uploadImages starts one asynchronous put per path
 * and keeps each task handle. Each success builds the object's URL and appends it to a shared list
 * under a lock. When the list is as long as the input, the listener gets it in completion order. A
 * failure cancels unfinished tasks and reports uploadFailed.
 */
package com.renvelor.brc.util;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvelor.brc.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片到阿里云
 */
public class ImageUploadUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the static block below, so AppContext.getInstance() must be usable when this
     * class first loads.
     */
    private static OSSClient sOSSClient;

    static {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        sOSSClient = new OSSClient(AppContext.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf); //oss地址
    }

    /**
     * Called from the asynchronous upload callbacks, not from the thread that called uploadImages.
     */
    public interface UploadListener {
        void uploadSucceed(List<String> serverPaths);

        void uploadFailed();
    }

    /**
     * 上传图片
     */
    public static void uploadImages(final ArrayList<String> imagePath, final UploadListener listener) {
        // If a hot patch handles this method, its result stands and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{imagePath, listener}, null, changeQuickRedirect, true, 7191, new Class[]{ArrayList.class, UploadListener.class}, void.class).isSupported) {
            return;
        }
        // serverPath is both the result list and the lock for every callback, and tasks lets a
        // failure cancel the other uploads.
        final List<String> serverPath = new ArrayList<>();
        final List<OSSAsyncTask> tasks = new ArrayList<>();

        // With an empty list no task starts, so the listener is never called.
        for (final String path : imagePath) {
            PutObjectRequest put = new PutObjectRequest("brc03", "user/pageUpload/android_" + path.substring(path.lastIndexOf("/") - 1), path);
            tasks.add(sOSSClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 7192, new Class[]{PutObjectRequest.class, PutObjectResult.class}, void.class).isSupported) {
                        return;
                    }
                    try {
                        String url = sOSSClient.presignPublicObjectURL("brc03", "user/pageUpload/android_" + path.substring(path.lastIndexOf("/") - 1));
                        synchronized (serverPath) {
                            serverPath.add(url);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // The size check runs under the lock, so only the callback that adds the last
                    // URL calls uploadSucceed. With three images, the third success makes the size
                    // 3.
                    synchronized (serverPath) {
                        if (serverPath.size() == imagePath.size()) {
                            tasks.clear();
                            if (listener != null) listener.uploadSucceed(serverPath);
                        }
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    if (PatchProxy.proxy(new Object[]{request, clientException, serviceException}, this, changeQuickRedirect, false, 7193, new Class[]{PutObjectRequest.class, ClientException.class, ServiceException.class}, void.class).isSupported) {
                        return;
                    }
                    // Cancels uploads still running, then clears the list before reporting
                    // failure.
                    for (OSSAsyncTask task : tasks) {
                        if (!task.isCompleted()) task.cancel();
                    }
                    tasks.clear();
                    if (listener != null) listener.uploadFailed();
                }
            }));
        }
    }
}
