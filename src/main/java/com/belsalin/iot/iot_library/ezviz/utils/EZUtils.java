/*
 * Two static helpers with no shared state: one gives bounds-checked access to an EZDeviceInfo's
 * camera list, the other writes a Bitmap to a JPEG file and reports I/O failure as the SDK's
 * InnerException.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import android.graphics.Bitmap;

import com.videogo.exception.InnerException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Helpers for Ezviz devices: picking a channel of a device, saving a captured picture.
 */
public class EZUtils {

    /**
     * The device's camera at the given place in its list (0 for the first; channel numbers start at
     * 1), or null when it has none there.
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int index) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        // A null list and an out-of-range index both give null instead of throwing; for example,
        // index 1 on a device with one camera.
        if (cameras == null || index < 0 || index >= cameras.size()) {
            return null;
        }
        return cameras.get(index);
    }

    /** Writes the picture as JPEG to the path, creating its folder. */
    public static void saveCapturePictrue(String filePath, Bitmap bitmap) throws InnerException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folder cannot be made, opening the stream below throws, and that failure ends
            // up as the InnerException.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality; try-with-resources closes the stream even
            // when compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            // The IOException's message is kept in the new exception's text, with error code 0.
            throw new InnerException("save capture picture failed: " + e.getMessage(), 0);
        }
    }
}
