/*
 * Keeps HTTP cache entries in the SQLite table "cache_table" through the DataBaseDao base class.
 * Each entry is stored as one row: a text "key" and two byte columns filled by Java object
 * serialization. The "head" column holds the response headers and the "data" column holds the
 * payload. replace writes a row and parseCursorToBean reverses the conversion when rows are read
 * back. get and remove select rows by key through the base class's query and delete helpers, so
 * the key column is the only lookup path.
 */
package com.lzy.okhttputils.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lzy.okhttputils.model.HttpHeaders;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 网络请求缓存处理
 */
public class CacheDao<T> extends DataBaseDao<CacheEntity<T>> {

    /**
     * The base class receives a new CacheHelper, which it uses when this DAO opens a database.
     */
    public CacheDao() {
        super(new CacheHelper());
    }

    @Override
    protected String getTableName() {
        return "cache_table";
    }

    /**
     * 插入或覆盖缓存数据
     *
     * @param cacheEntity 实体
     * @return 返回代码
     */
    @Override
    public long replace(CacheEntity<T> cacheEntity) {
        // Serialization failures below are only logged, so the row can still be written with
        // "head" or "data" left out of values.
        SQLiteDatabase db = openWriter();
        ContentValues values = new ContentValues();

        values.put("key",cacheEntity.getKey());

        //Http 响应头流化,数据库不支持Http头的直接存入,故需要流化处理
        HttpHeaders responseHeaders = cacheEntity.getResponseHeaders();
        ObjectOutputStream headOs = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            headOs = new ObjectOutputStream(bos);
            // HttpHeaders and the payload type T must be Serializable. Otherwise writeObject
            // throws NotSerializableException, an IOException that is caught below, and that
            // column is skipped.
            headOs.writeObject(responseHeaders);
            headOs.flush();
            values.put("head",bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so bos.toByteArray() above is the
            // only step that needs to come before this cleanup.
            try {
                if (headOs!=null){
                    headOs.close();
                }
                if (bos!=null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //将业务数据转成流的形式存入数据库
        T data = cacheEntity.getData();
        ObjectOutputStream os = null;
        try {
            // bos is replaced with a fresh stream so the payload bytes do not follow the header
            // bytes already written to the first one.
            bos = new ByteArrayOutputStream();
            os = new ObjectOutputStream(bos);
            os.writeObject(data);
            os.flush();
            values.put("data",bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os!=null){
                    os.close();
                }
                if (bos!=null){
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //执行插入或覆盖操作
        long result = db.replace(getTableName(),null,values);
        closeDatabase(db, null);
        return result;

    }

    @Override
    public CacheEntity<T> parseCursorToBean(Cursor cursor) {
        CacheEntity<T> cacheEntity = new CacheEntity<>();
        cacheEntity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        cacheEntity.setKey(cursor.getString(cursor.getColumnIndex("key")));
        // Any failure while reading the headers back is logged and leaves the entity's headers
        // unset. This includes an unreadable blob or a class that no longer deserializes, and the
        // payload is still attempted.
        byte[] headData = cursor.getBlob(cursor.getColumnIndex("head"));
        ObjectInputStream headIs = null;
        ByteArrayInputStream bis = null;
        try {
            bis = new ByteArrayInputStream(headData);
            headIs = new ObjectInputStream(bis);
            HttpHeaders headHeader = (HttpHeaders) headIs.readObject();
            cacheEntity.setResponseHeaders(headHeader);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (headIs!=null){
                    headIs.close();
                }
                if (bis!=null){
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
        ObjectInputStream is = null;
        try {
            bis = new ByteArrayInputStream(data);
            is = new ObjectInputStream(bis);
            // The cast is unchecked because of erasure, so a payload of another type only fails
            // later with ClassCastException where the caller uses it.
            T value = (T) is.readObject();
            cacheEntity.setData(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is!=null){
                    is.close();
                }
                if (bis!=null){
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cacheEntity;
    }

    /**
     * The "key=?" selection binds the key as an argument. The first matching row is returned, or
     * null when the list is empty.
     */
    public CacheEntity<T> get(String key){
        List<CacheEntity<T>> result = get("key=?", new String[]{key});
        return result.size()>0?result.get(0):null;
    }

    /**根据key删除相应的缓存数据*/
    public boolean remove(String key) {
        // True only when the delete reports at least one removed row, so a key with no cached
        // entry gives false.
        return delete("key=?", new String[]{key})>0;
    }
}
