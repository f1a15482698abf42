/*
 * Reads and writes string preferences through SpUtil, building a new SpUtil on
 * JiaBaoUtils.getAppInstance() for each call.
 */
package com.belsalin.iot.iot_library.util;

import com.renvelor.brc.util.SpUtil;

/**
 * The app's preferences (SpUtil), read and written from the library.
 */
public class SPUtil {

    /**
     * A fresh wrapper on every call, so nothing is cached here.
     */
    private static SpUtil sp() {
        return new SpUtil(JiaBaoUtils.getAppInstance());
    }

    public static void putString(String key, String value) {
        sp().setValue(key, value);
    }

    public static String getString(String key, String defValue) {
        return sp().getStringValue(key, defValue);
    }
}
