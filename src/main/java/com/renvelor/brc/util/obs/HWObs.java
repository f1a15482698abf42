/*
 * Uploads local files to an OBS bucket using connection settings fetched at runtime. init()
 * requests a JSON config once, DES-decrypts the key id, secret, endpoint, bucket and prefix into
 * static fields, and sets sInitialized only when all five decrypt without an encoding error.
 * uploadFiles must run after that callback has completed, or it throws. Each upload call builds a
 * new ObsClient, and a background thread then ensures a placeholder object exists under
 * prefix/dynamicPath, puts each file under a timestamp name, and reports through UploadListener.
 * closeClient releases the client held in the instance field.
 */
package com.renvelor.brc.util.obs;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.ui.me.familyalbum.upload.DesUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.obs.services.ObsClient;
import com.obs.services.ObsConfiguration;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AuthTypeEnum;
import com.obs.services.model.ObjectMetadata;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HWObs {
    public static final String HW_OBS_INFO = "https://obs-config.example/spc/spc-server-cbo/api/app/v1/config/getImageConfig";

    /**
     * 解密配置信息用的DES秘钥
     */
    private static String DES_KEY = "YOUR_DES_KEY";
    /**
     * 目前使用的是华为的
     */
    private static String huaweiObsBucketName;
    private static String huaweiObsPrefix; //图片前缀
    private static String huaweiObsEndpoint;
    private static String huaweiObsKeyId;
    private static String huaweiObsKeySecret;
    /**
     * Set to true only inside the init success callback; once true, init skips the request, and
     * while it is false uploadFiles throws.
     */
    private static boolean sInitialized = false;

    private ObsClient obsClient;
    /**
     * Key segment placed after the prefix; the one-argument constructor replaces it, and it ends
     * with a slash because generateRemotePath appends the file name directly.
     */
    private String dynamicPath = "android/img/";

    private final static String TAG = HWObs.class.getSimpleName();


    public HWObs() {

    }


    public HWObs(String dynamicPath) {
        this.dynamicPath = dynamicPath;
    }

    /**
     * Asynchronous: it returns before the response arrives, so sInitialized can still be false
     * right after this call.
     */
    public static void init(){
        if(!sInitialized) {
            OkHttpUtils.get(HW_OBS_INFO).tag(AppContext.getInstance())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response rawResponse) {
                            // A response without success true, or an error callback, leaves
                            // sInitialized false, so a later init call sends the request again.
                            if (response.optBoolean("success")) {
                                JSONObject data = response.optJSONObject("data");


                                try {
                                    huaweiObsKeyId = DesUtil.decrypt(DES_KEY, data.optString("huaweiObsKeyId"));
                                    huaweiObsKeySecret = DesUtil.decrypt(DES_KEY, data.optString("huaweiObsKeySecret"));
                                    huaweiObsEndpoint = DesUtil.decrypt(DES_KEY, data.optString("huaweiObsEndpoint"));
                                    huaweiObsBucketName = DesUtil.decrypt(DES_KEY, data.optString("huaweiObsBucketName"));
                                    huaweiObsPrefix = DesUtil.decrypt(DES_KEY, data.optString("huaweiObsPrefix"));
                                    sInitialized = true;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

                        }
                    });
        }
    }

    /**
     * Wraps one path in a one-element list so the single-file case follows the batch path and its
     * listener rules.
     */
    public void uploadFile(String filePath, UploadListener listener){
        ArrayList<String> fileList = new ArrayList<>(1);
        fileList.add(filePath);
        uploadFiles(fileList, listener);
    }

    public void uploadFiles(final List<String> fileList, final UploadListener listener) {
        // An empty list returns without calling the listener at all.
        if (fileList.isEmpty()){
            return;
        }

        if (!sInitialized){
            throw new RuntimeException("not call init!");
        }


        // 创建ObsClient实例
        ObsConfiguration config = new ObsConfiguration();
        config.setAuthType(AuthTypeEnum.OBS);
        config.setEndPoint("https://" + huaweiObsEndpoint);
        // A new client is built on every call and kept in the field so closeClient can release the
        // latest one.
        obsClient = new ObsClient(huaweiObsKeyId, huaweiObsKeySecret, config);
        final ArrayList<UploadedFile> uploadedFiles = new ArrayList<>();

        // Network I/O runs off the caller's thread, so uploadFailed is called on this worker
        // thread rather than on the thread that called uploadFiles.
        new Thread(() -> {
            try {
            makeDir();

            for (final String filePath : fileList) {
                final String remotePartPath = generateRemotePath(filePath);
                // Example: prefix "p" with remotePartPath "android/img/123.jpg" gives the key
                // "p/android/img/123.jpg", since File.separator is "/" on Android.
                String remotePath = huaweiObsPrefix + File.separator + remotePartPath;
                final PutObjectRequest request = new PutObjectRequest(huaweiObsBucketName, remotePath, new File(filePath));

                request.setProgressListener(status -> {
                    // Only the 100 percent report records a file; the synchronized block guards
                    // the shared list, and uploadSucceed fires once, when the count reaches the
                    // list size, e.g. on the third completion of three.
                    if (status.getTransferPercentage() == 100) {
                        synchronized (uploadedFiles) {
                            UploadedFile uploadedFile = new UploadedFile();
                            uploadedFile.localPath = filePath;
                            uploadedFile.remotePath = request.getObjectKey();
                            uploadedFile.remotePartPath = remotePartPath;

                            //判断是否全部上传文件完成
                            uploadedFiles.add(uploadedFile);
                            if (uploadedFiles.size() == fileList.size() && listener != null) {
                                listener.uploadSucceed(uploadedFiles);
                            }
                        }
                    }
                });
                // Progress is reported about every 102400 bytes transferred.
                request.setProgressInterval(1024 * 100);
                // putObject blocks, so files go up one after another; an exception leaves the loop
                // and the remaining files are not sent.
                obsClient.putObject(request);

            }

            } catch (Exception e) {
                e.printStackTrace();
                // Files uploaded before the failure stay in the bucket, and because the count
                // never reaches the list size, uploadSucceed is not called.
                if (listener != null) {
                    listener.uploadFailed();
                }
            }
        }).start();
    }

    /**
     * 创建目录
     * 创建目录。
     */
    private void makeDir() {

        // Key of the zero-length placeholder; for example, prefix "p" with the default dynamicPath
        // gives "p/android/img/".
        String fileName = huaweiObsPrefix + File.separator + dynamicPath;
        try {
            ObjectMetadata metadata = obsClient.getObjectMetadata(huaweiObsBucketName, fileName);

            // The placeholder is written only when the lookup returns null; an ObsException from
            // the lookup or the put is swallowed, and the uploads go on.
            if (metadata == null) {
                obsClient.putObject(huaweiObsBucketName,
                        fileName, new ByteArrayInputStream(new byte[0]));
            }
        } catch (ObsException e) {
        }
    }


    /**
     * 动态上传文件路径：IMG_1.jpg  ---》 android/img/<当前毫秒时间戳>.jpg
     */
    private String generateRemotePath(String source) {
        // Only the text from the last dot onward is kept as the extension, and a path with no dot
        // gets none.
        int dot = source.lastIndexOf(".");
        String ext = dot >= 0 ? source.substring(dot) : "";
        String name = System.currentTimeMillis() + "";
        return dynamicPath + name + ext;
    }

    /**
     * 判断文件夹在桶中是否存在
     *
     * @param filePath 桶上的文件夹
     */
    private boolean checkExist(String filePath) {
        try {
            // Any ObsException, including one for an object that does not exist, is reported as
            // false.
            ObjectMetadata metadata = obsClient.getObjectMetadata(huaweiObsBucketName, filePath);
            return metadata != null;
        } catch (ObsException e) {
            return false;
        }
    }

    /**
     * 创建文件夹
     *
     * @param objectFile 桶上的创建文件夹
     */
    private PutObjectResult mkdirFolder(String objectFile) {
        // Writes an empty body under the given key, which acts as a folder marker when the key
        // ends in "/".
        return obsClient.putObject(huaweiObsBucketName, objectFile, new ByteArrayInputStream(new byte[0]));
    }

    public void closeClient() {
        try {
            // The field is cleared after closing, so a second call finds null and does nothing.
            if (obsClient != null) {
                obsClient.close();
                obsClient = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Result record: localPath is the source file, remotePath is the full object key including the
     * prefix, and remotePartPath is the key without the prefix.
     */
    public static class UploadedFile {
        public String localPath;
        public String remotePath;
        public String remotePartPath;
    }

    public interface UploadListener {
        void uploadSucceed(final List<UploadedFile> uploadedFiles);
        void uploadFailed();
    }
}
