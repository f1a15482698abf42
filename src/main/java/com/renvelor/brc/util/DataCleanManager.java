/*
 * Deletes a named file from the app's private files folder; a missing file is simply left alone.
 */
package com.renvelor.brc.util;

import android.content.Context;

/**
 * Removes cached data files.
 */
public class DataCleanManager {

    /** Deletes a file of the file cache (AppContext.saveObject). */
    public static void deleteFileByFileName(Context context, String fileName) {
        context.deleteFile(fileName);
    }
}
