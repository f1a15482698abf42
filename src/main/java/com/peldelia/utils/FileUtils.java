package com.peldelia.utils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

public class FileUtils {

    public static File getFile(String path) {
        return new File(path);
    }

    /** Deletes a file, or a folder with all it holds; IOException when something stays. */
    public static void forceDelete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                forceDelete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Unable to delete " + file);
        }
    }

    /** The MIME type told by the file name's extension, "" when unknown. */
    public static String getFileMimeType(String fileName) {
        String type = URLConnection.guessContentTypeFromName(fileName);
        if (type == null && fileName.toLowerCase().endsWith(".mp4")) {
            type = "video/mp4";
        }
        return type == null ? "" : type;
    }
}
