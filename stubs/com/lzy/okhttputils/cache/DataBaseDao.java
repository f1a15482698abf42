// Stand-in for com.lzy.okhttputils.cache.DataBaseDao (okhttputils 1.x): base of the project's CacheDao, on SQLite.
package com.lzy.okhttputils.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBaseDao<T> {
    private final SQLiteOpenHelper helper;

    public DataBaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected abstract String getTableName();

    public abstract long replace(T t);

    public abstract T parseCursorToBean(Cursor cursor);

    protected SQLiteDatabase openWriter() { return helper.getWritableDatabase(); }

    protected SQLiteDatabase openReader() { return helper.getReadableDatabase(); }

    protected void closeDatabase(SQLiteDatabase db, Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) cursor.close();
        if (db != null && db.isOpen()) db.close();
    }

    public List<T> get(String selection, String[] selectionArgs) {
        SQLiteDatabase db = openReader();
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(getTableName(), null, selection, selectionArgs, null, null, null);
        while (cursor.moveToNext()) list.add(parseCursorToBean(cursor));
        closeDatabase(db, cursor);
        return list;
    }

    public int delete(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = openWriter();
        int n = db.delete(getTableName(), whereClause, whereArgs);
        closeDatabase(db, null);
        return n;
    }
}
