/*
 * Static file helpers for the peephole screens, working on absolute path strings with no shared
 * state. writeFile copies a stream to a path and creates missing folders. getPathImageNames lists
 * pictures by extension. delFolder removes a tree depth first.
 */
package com.belsalin.iot.iot_library.cat.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the peephole screens, kept under the external storage root.
 */
public class FileUtils {

    /**
     * The storage root, ending in "/".
     */
    public static String getRootFilePath() {
        // Ends with the separator, so callers can append a relative name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean fileIsExist(String path) {
        return new File(path).exists();
    }

    /**
     * The names of the pictures in the folder; none when it is missing.
     */
    public static String[] getPathImageNames(String dirPath) {
        // The extension check ignores case: "A.JPG" and "b.Png" match, "c.gif" does not. list
        // returns null for a missing or unreadable folder, and the line below turns that into an
        // empty array.
        String[] names = new File(dirPath).list((dir, name) -> {
            String n = name.toLowerCase();
            return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
        });
        return names == null ? new String[0] : names;
    }

    /**
     * Copies the stream into the file (making its folder); false when that fails.
     */
    public static boolean writeFile(String path, InputStream in) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Parent folders are created first. If that fails, opening the file throws an IOException
        // and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The input stream is closed in every case, so the caller hands it over and must not
            // reuse it.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Deletes the folder with everything in it.
     */
    public static void delFolder(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subfolders are emptied recursively before anything else, since File.delete
                // removes only empty directories.
                if (child.isDirectory()) {
                    delFolder(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        // Deletion results are ignored. For a plain file path, listFiles returns null and only
        // that file is deleted.
        dir.delete();
    }
}
