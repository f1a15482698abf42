/*
 * Small conversions between text, numbers, media uris, bitmaps and files: blank checks, lenient
 * int parsing, uri-to-path lookup through the media store, and Base64 encoding of bitmaps and file
 * bytes.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * String helpers.
 */
public class StringUtils {

    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /** The number in the text, 0 when it is none. */
    public static int toInt(String str) {
        try {
            // trim lets " 42 " parse; null, decimals and values past the int range all reach the
            // catch and give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The file path of a picked content or file uri, or null. */
    public static String decodeUriAsFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The DATA column asks the media store for the file path; try-with-resources closes the
        // cursor and skips the close when it is null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // Only the first row is read.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The bitmap as JPEG bytes in Base64 text, or null for no bitmap. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and gives the longest text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // DEFAULT breaks the output into lines of 76 characters.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The picture in Base64 text, or null when it is no picture. */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The file's bytes in Base64 text, or null when it cannot be read. */
    public static String fileToBase64(String path) {
        try {
            // The whole file is read into memory at once.
            return Base64.encodeToString(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }
}
