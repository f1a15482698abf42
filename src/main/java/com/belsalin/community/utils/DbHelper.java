/*
 * Keeps one lazily created xUtils DbUtils for community.db in an enum singleton. Both methods are
 * synchronized, so threads share one instance. close only drops the reference, and the next
 * getDbUtil creates a new one.
 */
package com.belsalin.community.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The community module's local database (cached group types), opened on demand and let go by
 * close() when a task is done with it.
 */
public enum DbHelper {
    INTANCE;

    private DbUtils dbUtils;

    public synchronized DbUtils getDbUtil(Context context) {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context, "community.db");
        }
        return dbUtils;
    }

    public synchronized void close() {
        dbUtils = null;
    }
}
