/*
 * Reads resources and display metrics through the application instance from AppContext, so no
 * activity is needed; the status bar height and the media uri lookup take a context of their own.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.renvelor.brc.AppContext;

/** Resources and screen facts of the application context. */
public class UiUtils {
    public static Context getContext() {
        return AppContext.getInstance();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    public static int getColor(int resId) {
        // The one-argument getColor applies no theme.
        return getContext().getResources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return getContext().getResources().getDimension(resId);
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWith() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name; 0 when the system defines none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(float dpValue) {
        // Uses the application context's density.
        return DesityUtils.dip2px(getContext(), dpValue);
    }

    /** The file path behind a file: or content: uri (media store), or null. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Same lookup as StringUtils.decodeUriAsFilePath, but a failing query is caught here and
        // gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the cursor is null or empty, or the query failed.
        return null;
    }
}
