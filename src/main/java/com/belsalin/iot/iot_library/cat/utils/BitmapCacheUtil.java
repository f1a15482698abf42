/*
 * Caches doorbell pictures as JPEG files in a "doorbell" folder under the app cache, each named by
 * the hex hash of its url. Reads decode a stored file, writes compress at quality 90, and
 * clearBitmapCache trims the folder by modification time.
 */
package com.belsalin.iot.iot_library.cat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belsalin.iot.iot_library.util.JiaBaoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A file cache of decrypted doorbell pictures, keyed by their url.
 */
public class BitmapCacheUtil {

    private static File dir() {
        // mkdirs runs on every call so the folder exists before any read, write or listing; its
        // result is ignored.
        File dir = new File(JiaBaoUtils.getAppInstance().getCacheDir(), "doorbell");
        dir.mkdirs();
        return dir;
    }

    private static File file(String url) {
        // For example, a url whose hashCode is 255 maps to "ff.jpg", and a hash of -1 maps to
        // "ffffffff.jpg".
        return new File(dir(), Integer.toHexString(url.hashCode()) + ".jpg");
    }

    /**
     * The cached picture of the url, or null.
     */
    public static Bitmap getBitmapCacheByUrl(String url) {
        File f = file(url);
        return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }

    public static void putBitmapToFile(String url, Bitmap bitmap) {
        // A failed write is only printed; the caller gets no signal.
        try (FileOutputStream out = new FileOutputStream(file(url))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the newest max pictures.
     */
    public static void clearBitmapCache(int max) {
        File[] files = dir().listFiles();
        if (files == null || files.length <= max) {
            return;
        }
        // Sorted newest first, so the indexes from max onward are the oldest. With 12 files and
        // max 10, the two oldest are deleted; with max 0, every file is.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        for (int i = max; i < files.length; i++) {
            files[i].delete();
        }
    }
}
