// Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.util.ImageUtil of the SenseTime silent-liveness SDK (not served here).
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    /** Saves the bitmap as a JPEG file. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
