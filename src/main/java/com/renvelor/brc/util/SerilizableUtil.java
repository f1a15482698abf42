/*
 * Stores an object in a file with Java serialization and reads a HashMap back from a file written
 * the same way. Neither method throws: errors are printed, and reading then returns null.
 */
package com.renvelor.brc.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class SerilizableUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void save2File(Object obj, String path) {
        if (PatchProxy.proxy(new Object[]{obj, path}, null, changeQuickRedirect, true, 7278, new Class[]{Object.class, String.class}, Void.TYPE).isSupported) return;
        try {
            // Any existing file is deleted before the new stream is opened, so a failed write
            // leaves no stale data at the path.
            File listFile = new File(path);
            if (listFile.exists()) {
                //先处理原来文件残留的问题
                listFile.delete();
            }
            ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(listFile));
            outputStream.writeObject(obj);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <K, T> HashMap<K, T> readMapFromFile(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 7279, new Class[]{String.class}, HashMap.class);
        if (proxy.isSupported) return (HashMap<K, T>) proxy.result;
        // Stays null when the file is missing, unreadable or holds a non-HashMap object, because
        // each of these throws inside the try block.
        HashMap<K, T> result = null;
        try (FileInputStream fileStream = new FileInputStream(path);
             ObjectInputStream inputStream = new ObjectInputStream(fileStream)) {
            // Only the HashMap type is checked at runtime; K and T are not, so wrong key or value
            // types surface later at the caller.
            result = (HashMap<K, T>) inputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
