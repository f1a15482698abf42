/*
 * Forwards messages to android.util.Log only while sIsDebug is true and drops them otherwise. The
 * one-argument overloads log under the fixed tag BrcLog, and the two-argument overloads log under
 * the caller's tag. Every method first lets PatchProxy replace it.
 */
package com.renvelor.brc.util;

import android.util.Log;

import com.renvelor.brc.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * log日志工具类
 * 包含debug和release状态下自动切换log的打印开关
 *
 */

public class BrcLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BrcLog";
    /**
     * Read once from AppConfig.isDebug when the class initializes; because it is public and
     * non-final, setting it at runtime switches every overload on or off together.
     */
    public static boolean sIsDebug = AppConfig.isDebug;

    /**
     * Throws even when the constructor is reached through reflection, since all members are static
     * and no instance is needed.
     */
    private BrcLog() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7086, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // When logging is off the message is discarded, but the caller has already paid to build
        // the string.
        if (sIsDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7087, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7088, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7089, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 7090, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.v(TAG, msg);
        }
    }


    /**
     * The tagged overloads behave like the single-argument ones, except that they use the supplied
     * tag instead of TAG.
     */
    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7091, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7092, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7093, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7094, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 7095, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (sIsDebug) {
            Log.v(tag, msg);
        }
    }
}
