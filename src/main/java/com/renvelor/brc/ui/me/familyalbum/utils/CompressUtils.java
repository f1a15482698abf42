/*
 * Turns one image file into two JPEG copies in a cache folder and reports them as UploadImgBean
 * entries; it can also clear that folder afterwards. compressImage writes a quality-100 copy and a
 * smaller quality-60 copy capped at 291 by 234 dp, each named by a fresh random UUID, into the
 * directory that getSaveCompressFile returns after creating it if needed. deleteFile removes one
 * file, or the direct children of a folder and then the folder itself.
 */
package com.renvelor.brc.ui.me.familyalbum.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.ui.me.familyalbum.upload.UploadImgBean;
import com.renvelor.brc.ui.me.familyalbum.utils.compress.CompressHelper;
import com.renvelor.brc.ui.me.familyalbum.utils.compress.FileUtil;
import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CompressUtils {
    /**
     * Resolved once, when the class loads, from the application's external cache directory; the
     * trailing slash lets file names be appended directly.
     */
    public static final String SAVE_COMPRESS_FILE = AppContext.getInstance().getExternalCacheDir().getAbsolutePath()+"/family_compress_image/";
    private static final String TAG = "CompressUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 压缩图片
     */
    public static List<UploadImgBean> compressImage(Context context, File fileComp) {
        Object[] array = {context, fileComp};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6502, new Class[]{Context.class, File.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Log.e(TAG, "compressImage: "+ getSaveCompressFile());
        // Both entries share originRe, the first element that FileUtil.splitFileName returns for
        // the source file's name.
        String fileName = FileUtil.getFileName(context, Uri.fromFile(fileComp));
        String[] split = FileUtil.splitFileName(fileName);
        String originRe = split[0];
        // Separate UUIDs give the two outputs distinct names in the same directory, so the second
        // compression does not overwrite the first.
        String uuidLocal = UUID.randomUUID().toString();
        String uuidOnline = UUID.randomUUID().toString();
        // No maximum width or height is set here, so this copy keeps CompressHelper's own size
        // limits; RGB_565 has no alpha channel, so any transparency is lost.
        File fileLocal = new CompressHelper.Builder(context)
                .setQuality(100)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setFileName(uuidLocal)
                .setDestinationDirectoryPath(getSaveCompressFile())
                .build()
                .compressToFile(fileComp);
        // The size cap is 291 by 234 dp, converted to pixels through AppUtils.dip2px for the given
        // context.
        File fileOnline = new CompressHelper.Builder(context)
                .setQuality(60)
                .setMaxWidth(AppUtils.dip2px(context,291))
                .setMaxHeight(AppUtils.dip2px(context,234))
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setFileName(uuidOnline)
                .setDestinationDirectoryPath(getSaveCompressFile())
                .build()
                .compressToFile(fileComp);
        // The boolean is true for the quality-100 copy and false for the quality-60 copy; the list
        // holds the quality-100 entry first.
        UploadImgBean uploadImgBeanLocal = new UploadImgBean(fileLocal.getAbsolutePath(), uuidLocal,originRe,true);
        UploadImgBean uploadImgBeanOnline = new UploadImgBean(fileOnline.getAbsolutePath(), uuidOnline,originRe,false);
        List<UploadImgBean> list = new ArrayList<>();
        list.add(uploadImgBeanLocal);
        list.add(uploadImgBeanOnline);
        return list;
    }

    /**
     * 得到临时目录
     */
    public static String getSaveCompressFile(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6503, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // mkdir creates only the last directory level, and its boolean result is ignored, so the
        // path is returned whether or not the directory now exists.
        File file = new File(SAVE_COMPRESS_FILE);
        if (!file.exists()){
            file.mkdir();
        }
        return SAVE_COMPRESS_FILE;
    }

    /**
     * 清除压缩文件夹下的所有文件
     * @param path （文件路径）
     */
    public static void deleteFile(String path){
        Object[] objArr = {path};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 6504, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any path that is not a regular file, including one that does not exist, takes the
        // directory branch; File.delete returns false instead of throwing, and every result is
        // ignored.
        File file = new File(path);
        if (!file.isFile()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            // Only direct children are deleted; a child directory that still has contents stays,
            // and then the final delete of the folder also fails.
            for (File f : files) {
                f.delete();
            }
            file.delete();
            return;
        }
        file.delete();
    }
}
