// Stand-in for com.lzy.okhttputils.cache.CacheHelper (okhttputils 1.x): the cache database (needs OkHttpUtils.init).
package com.lzy.okhttputils.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okhttputils.OkHttpUtils;

class CacheHelper extends SQLiteOpenHelper {
    CacheHelper() {
        super(OkHttpUtils.getContext(), "okhttputils_cache.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR UNIQUE, head BLOB, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
