// Stand-in for android-query's AQUtility (com.androidquery.util.AQUtility). The stand-in AQuery
// keeps its image files in Glide's disk cache, so cleaning the cache clears that, off the main thread.
package com.androidquery.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public class AQUtility {
    public static void cleanCacheAsync(Context context) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
            }
        }).start();
    }
}
