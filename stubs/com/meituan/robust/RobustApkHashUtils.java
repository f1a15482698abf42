// Stand-in for com.meituan.robust.RobustApkHashUtils (Robust hot-fix runtime): the build's hash, from asset robust.apkhash.
package com.meituan.robust;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RobustApkHashUtils {
    public static String readRobustApkHash(Context context) {
        try (InputStream in = context.getAssets().open("robust.apkhash")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
