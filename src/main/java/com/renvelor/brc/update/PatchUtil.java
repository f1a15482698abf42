/*
 * Downloads a Robust hot-fix jar and applies it. loadPatch picks the path. With a network it calls
 * downloadPatch, which fetches the jar on a new thread into getPatchDir() and then calls
 * applyPatch whether the download succeeds or fails. Without a network it goes straight to
 * applyPatch, which uses whatever jar is already on disk. Every method first asks PatchProxy.proxy
 * with changeQuickRedirect; when that reports isSupported, the method returns at once, or returns
 * the proxy's result, and skips its own body.
 */
package com.renvelor.brc.update;

import android.content.Context;
import android.util.Log;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.RobustCallBack;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.List;

/**
 * 热修复工具类
 */
public class PatchUtil {
    private static final String TAG = "PatchUtil";
    /**
     * Passed to every PatchProxy.proxy call in this class, including the anonymous callbacks;
     * nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only once, while the class is being initialised, so changing the MMKV "test" flag later
     * has no effect on the URL until the process restarts.
     */
    private static String REMOTE_PATCH_DIR_NAME = "product";

    // 测试开关打开时使用 test 目录
    static {
        // Static initialisers run in textual order, so this block must stay above
        // REMOTE_PATCH_URL; moved below it, the URL would always be built with "product".
        if (MMKV.defaultMMKV().decodeBool("test", false)) {
            REMOTE_PATCH_DIR_NAME = "test";
        }
    }

    /**
     * The download is saved under REMOTE_PATCH_NAME and applyPatch looks for LOCAL_PATCH_NAME, so
     * the two must stay equal or a fresh download is never applied.
     */
    private static final String REMOTE_PATCH_NAME = "patch_202212151.jar";
    //应用包需要打入的补丁名 对应上面的补丁名
    private static final String LOCAL_PATCH_NAME = "patch_202212151.jar";
    //远端补丁下载地址
    private static final String REMOTE_PATCH_URL = "https://patches.example/patch/client"+ File.separator + PatchUtil.REMOTE_PATCH_DIR_NAME + File.separator + PatchUtil.REMOTE_PATCH_NAME;
    /**
     * Taken once at class load, so AppContext.getInstance() must already return a usable context
     * before any PatchUtil member is first touched.
     */
    private static final Context mContext = AppContext.getInstance();

    public static void loadPatch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Either branch ends in applyPatch; with a network, loadPatch returns before the download
        // has finished.
        if(AppUtils.checkNet(mContext)){
            downloadPatch();
        }else{
            applyPatch();
        }
    }

    public static void downloadPatch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //下载远端补丁包
        new Thread(() -> {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7022, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The target directory is the same getPatchDir() that applyPatch searches, which is
            // what links the two steps.
            DownLoadUtil.downloadFile(REMOTE_PATCH_URL, getPatchDir(), PatchUtil.REMOTE_PATCH_NAME, new DownLoadUtil.IDownLoadListener() {
                @Override
                public void downloadSucceed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7023, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PatchUtil.applyPatch();
                }

                @Override
                public void downloadFailed(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7024, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Guards the logging only, so a problem there (for example a null message)
                    // cannot stop the fallback to the local patch below.
                    try {
                        Log.e(TAG, e.getMessage());
                    } catch (Exception ignored) {
                    }
                    // 下载失败时仍尝试应用本地已有补丁
                    PatchUtil.applyPatch();
                }

                @Override
                public void downloadProgress(long downloaded, long total) {
                }
            });
        }).start();
    }

    public static void applyPatch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //应用补丁
        if (new File(getPatchDir(), PatchUtil.LOCAL_PATCH_NAME).exists()) {
            // Built only when the jar exists; otherwise applyPatch does nothing. The callbacks
            // below only log, and start() at the end launches the executor.
            PatchExecutor patchExecutor = new PatchExecutor(mContext, new PatchManipulateImp(), new RobustCallBack() {

                @Override
                public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                    // Booleans are passed to PatchProxy boxed as Byte 1 or 0, while the type array
                    // still names Boolean.TYPE.
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patches}, this, changeQuickRedirect, false, 7025, new Class[]{Boolean.TYPE, Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(TAG, "onPatchListFetched " + result + " " + isNet + " " + patches.size());
                }

                @Override
                public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), new Byte(isNet ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 7026, new Class[]{Boolean.TYPE, Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(TAG, "onPatchFetched " + result + " " + isNet + " " + patch.getLocalPath());
                }

                @Override
                public void onPatchApplied(boolean result, Patch patch) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), patch}, this, changeQuickRedirect, false, 7027, new Class[]{Boolean.TYPE, Patch.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(TAG, "onPatchApplied " + result + " " + patch.getLocalPath());
                    // Runs whatever result is, so the temp file is removed after failed applies
                    // too.
                    patch.delete(patch.getTempPath());
                }

                @Override
                public void logNotify(String log, String where) {
                    if (PatchProxy.proxy(new Object[]{log, where}, this, changeQuickRedirect, false, 7028, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(TAG, "onPatchFetched " + log + " " + where);
                }

                @Override
                public void exceptionNotify(Throwable throwable, String where) {
                    if (PatchProxy.proxy(new Object[]{throwable, where}, this, changeQuickRedirect, false, 7029, new Class[]{Throwable.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.e(TAG, "onPatchFetched " + throwable.getMessage() + " " + where);
                }
            });
            patchExecutor.start();
        }
    }

    /**
     * Resolves to the app's internal files directory plus "robust", shared by the download target
     * and the existence check in applyPatch.
     */
    public static String getPatchDir() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7021, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return mContext.getFilesDir().getAbsolutePath() + File.separator + "robust";
    }
}
