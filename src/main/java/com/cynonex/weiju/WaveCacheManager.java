/*
 * Stores wave content in a private SharedPreferences file through one shared instance.
 */
package com.cynonex.weiju;

import android.content.Context;

/** Keeps the content of created sonic-wave invitations on the phone, by key. */
public class WaveCacheManager {

    private static final WaveCacheManager instance = new WaveCacheManager();

    public static WaveCacheManager getInstance() {
        return instance;
    }

    /**
     * apply() updates memory at once and writes to disk in the background; saving under an
     * existing key overwrites it.
     */
    public void save(Context context, String key, String content) {
        context.getSharedPreferences("weiju_wave_cache", Context.MODE_PRIVATE).edit().putString(key, content).apply();
    }
}
