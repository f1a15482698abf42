/*
 * Adds picture helpers to the inherited file utilities. setImageCompress turns a decoded bitmap
 * upright using its file's EXIF data and caps its size. compressBySize then encodes the result as
 * JPEG under a size limit and writes it through openOutputStream, which creates the target folder
 * first. Failures while reading EXIF or writing the file are logged, not thrown.
 */
package com.belsalin.iot.iot_library.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The gateway's file helpers (getFile, forceDelete, getFileMimeType) plus picture compression.
 */
public class FileUtils extends com.peldelia.utils.FileUtils {
    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;

    /**
     * Opens the file for writing, making its folder first.
     */
    public static OutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        // mkdirs is tried only when the folder is missing, so an existing folder is never reported
        // as a failure.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Unable to create " + parent);
        }
        return new FileOutputStream(file);
    }

    /**
     * The picture turned upright (by the EXIF orientation of the file at path) and scaled down
     * to at most 1280 pixels on its longer side.
     */
    public static Bitmap setImageCompress(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        try {
            // EXIF data is read from the file itself, which is why the path is passed beside the
            // bitmap. If reading fails, the matrix gets no rotation but the scaling below still
            // applies.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
        } catch (IOException e) {
            L.e("read exif failed: " + e.getMessage());
        }
        // The scale never exceeds 1, so small pictures are not enlarged: 4000 by 3000 gives 1280 /
        // 4000 = 0.32 and so 1280 by 960, while 800 by 600 stays as it is.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        // Rotation and scale are applied in one filtered pass into a new bitmap; the input bitmap
        // is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the picture as a JPEG of at most maxKb kilobytes (lowering the quality as needed)
     * to dir/name.
     */
    public static void compressBySize(Bitmap bitmap, String dir, String name, int maxKb) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops by 10 per pass and stops at 10, even when the JPEG is still over the
        // limit. The integer division rounds the size down, so with maxKb 100 a 103,000-byte
        // result counts as 100 and passes.
        while (bytes.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // Only the final encoding is written, and try-with-resources closes the stream even when
        // the write fails.
        try (OutputStream out = openOutputStream(new File(dir, name))) {
            bytes.writeTo(out);
        } catch (IOException e) {
            L.e("compressBySize failed: " + e.getMessage());
        }
    }
}
