/*
 * Thin wrapper over android.util.Log in which every method does nothing unless the static isDebug
 * flag is true. Overloads that take only a message use the fixed TAG; the others take the tag from
 * a class name or from a given string.
 */
package com.galsatix.jiabaoproject.utils;

import android.util.Log;

/**
 * 日志管理
 */
public class L {
    /**
     * Public and mutable, so any code can switch all of these methods off or on at runtime; it
     * starts as true.
     */
    public static boolean isDebug = true;
    private static final String TAG = "galsatix.jslife";

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (isDebug)
            Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    /**
     * Uses the fully qualified class name as the log tag.
     */
    public static void i(Class<?> cls, String msg) {
        if (isDebug)
            Log.i(cls.getName(), msg);
    }

    public static void d(Class<?> cls, String msg) {
        if (isDebug)
            Log.i(cls.getName(), msg);
    }

    public static void e(Class<?> cls, String msg) {
        if (isDebug)
            Log.i(cls.getName(), msg);
    }

    public static void v(Class<?> cls, String msg) {
        if (isDebug)
            Log.i(cls.getName(), msg);
    }

    public static void w(Class<?> cls, String msg) {
        if (isDebug)
            Log.w(cls.getName(), msg);
    }

    /**
     * The caller's string is used directly as the tag in place of TAG.
     */
    public static void i(String cls, String msg) {
        if (isDebug)
            Log.i(cls, msg);
    }

    public static void d(String cls, String msg) {
        if (isDebug)
            Log.i(cls, msg);
    }

    public static void w(String cls, String msg) {
        if (isDebug)
            Log.w(cls, msg);
    }

    public static void e(String cls, String msg) {
        if (isDebug)
            Log.i(cls, msg);
    }

    public static void v(String cls, String msg) {
        if (isDebug)
            Log.i(cls, msg);
    }


}
