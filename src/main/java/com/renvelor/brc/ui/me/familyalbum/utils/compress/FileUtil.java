/*
 * Name helpers for compression: one resolves a uri's display name, and the other splits a name at
 * its extension.
 */
package com.renvelor.brc.ui.me.familyalbum.utils.compress;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * File name helpers for the picture compression.
 */
public class FileUtil {

    /** The file's display name: from the content provider for a content uri, else the path's last part. */
    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            // try-with-resources closes the cursor and simply skips it when the query returns
            // null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        // Also the fallback when the provider returns no row.
        return uri.getLastPathSegment();
    }

    /** The name split before its last dot: {"photo", ".jpg"}; the extension is "" when there is none. */
    public static String[] splitFileName(String fileName) {
        int i = fileName.lastIndexOf('.');
        // i > 0 keeps a name that starts with a dot whole: '.nomedia' gives {'.nomedia', ''}, and
        // 'a.b.jpg' gives {'a.b', '.jpg'}.
        return i > 0 ? new String[]{fileName.substring(0, i), fileName.substring(i)} : new String[]{fileName, ""};
    }
}
