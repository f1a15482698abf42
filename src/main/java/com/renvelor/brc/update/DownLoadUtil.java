/*
 * Downloads a file over HTTP into a given directory and file name, reporting progress, success or
 * failure to an optional listener. downloadFile only enqueues the request and returns at once;
 * OkHttp runs the callbacks on its own worker thread, so listener methods are called off the UI
 * thread.
 */
package com.renvelor.brc.update;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载管理工具类
 */
public class DownLoadUtil {
    /**
     * Robust patch hook; when PatchProxy reports that a patch handles a call, the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void downloadFile(String url, final String destPath, final String name, final IDownLoadListener listener) {
        if (PatchProxy.proxy(new Object[]{url, destPath, name, listener}, null, changeQuickRedirect, true, 6975, new Class[]{String.class, String.class, String.class, IDownLoadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh client is built for every call, so nothing is shared between downloads.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 6976, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener may be null; every notification checks it first.
                if (null != listener) {
                    listener.downloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 6977, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only status 200 counts; any other code, including other 2xx codes, is reported
                // as a failure carrying the response message.
                if (response.code() == 200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len;
                    FileOutputStream fos = null;
                    long current = 0;
                    try {
                        is = response.body().byteStream();
                        // OkHttp gives -1 when the server sends no length, and that value is
                        // passed on unchanged as total.
                        long total = response.body().contentLength();
                        File file = new File(destPath);
                        // mkdir creates only the last directory level; if parents are missing,
                        // opening the output stream throws and the catch reports the failure.
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File cacheFile = new File(destPath, name);
                        // An existing file of the same name is removed so the new download starts
                        // from an empty file.
                        if (cacheFile.exists() && cacheFile.isFile()) {
                            cacheFile.delete();
                        }
                        fos = new FileOutputStream(cacheFile);
                        // current is the running byte count; a 5000-byte body read in full
                        // 2048-byte chunks reports 2048, 4096 and 5000, though read may return
                        // fewer bytes and so produce more calls.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            current += len;
                            if (null != listener) {
                                listener.downloadProgress(current, total);
                            }
                        }
                        // Success is reported only after the whole body is written and flushed; an
                        // error mid-stream reports downloadFailed after any progress calls already
                        // made.
                        fos.flush();
                        if (null != listener) {
                            listener.downloadSucceed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (null != listener) {
                            listener.downloadFailed(e);
                        }
                    } finally {
                        // Both streams are closed whether or not the copy succeeded, and errors
                        // from close are ignored.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                } else {
                    if (null != listener) {
                        listener.downloadFailed(new Exception(response.message()));
                    }
                }
            }
        });
    }

    /**
     * Receives the notifications of one download, all on the network thread: progress updates
     * during the copy, then the outcome.
     */
    public interface IDownLoadListener {
        void downloadSucceed();

        void downloadProgress(long current, long total);

        void downloadFailed(Exception exception);
    }
}
