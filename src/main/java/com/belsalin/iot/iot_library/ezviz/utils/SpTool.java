/*
 * A static wrapper over one private SharedPreferences file named "ezviz". init must run with the
 * Application before any save, while reads made before init return an empty string.
 */
package com.belsalin.iot.iot_library.ezviz.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Ezviz screens' preferences (e.g. "ezivz_token").
 */
public class SpTool {
    private static SharedPreferences sp;

    public static void init(Application application) {
        sp = application.getSharedPreferences("ezviz", Context.MODE_PRIVATE);
    }

    /**
     * The stored value, "" when none (or before init).
     */
    public static String obtainValue(String key) {
        return sp == null ? "" : sp.getString(key, "");
    }

    public static void saveValue(String key, String value) {
        // apply writes to disk in the background, and the new value can be read back at once.
        sp.edit().putString(key, value).apply();
    }
}
