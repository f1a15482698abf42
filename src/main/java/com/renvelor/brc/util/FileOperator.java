/*
 * Deletes the top-level files of a folder and measures a file tree in megabytes by summing file
 * lengths recursively.
 */
package com.renvelor.brc.util;

import java.io.File;

/**
 * File and folder sizes and clean-up.
 */
public class FileOperator {

    /** Deletes the files directly inside the folder (the folder and its sub-folders stay). */
    public static void deleteFilesByDirectory(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null for a missing path or a plain file, so nothing is deleted then.
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }

    /** Size in MB of a file or of everything in a folder. */
    public static double getSize(File file) {
        // Bytes become megabytes by dividing by 1024 twice: 3145728 bytes give 3.0.
        return file == null || !file.exists() ? 0 : sizeOf(file) / 1024.0 / 1024.0;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // Null means the entry is no listable folder, so its own length ends the recursion.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File c : children) {
            size += sizeOf(c);
        }
        return size;
    }
}
