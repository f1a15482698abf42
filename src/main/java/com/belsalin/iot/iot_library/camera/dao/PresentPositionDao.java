/*
 * Stores and reads PresentPosition rows through xUtils, each row scoped by userName and deviceId
 * and indexed by position. Every method catches DbException and only prints it, so a database
 * failure yields an empty list, null or no change instead of an exception.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PresentPositionDao implements IPresentPositionDao {
    @Override
    public List<PresentPosition> getAllPresentPosition(DbManager db, String userName, String uid) {
        List<PresentPosition> result = new ArrayList();
        try {
            WhereBuilder builder = WhereBuilder.b("userName", "=", userName).and("deviceId","=",uid);
            // Rows come back ascending by position; a null result from findAll leaves the empty
            // list in place, so callers never get null.
            List<PresentPosition> lists = db.selector(PresentPosition.class).where(builder).orderBy("position").findAll();
            if (lists != null) {
                result = lists;
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public PresentPosition getIndexPresentPosition(DbManager db, String userName, String uid, int index) {
        PresentPosition model = null;
        try {
            // Null when no row matches all three conditions or the query fails.
            model = db.selector(PresentPosition.class).where("userName", "=", userName)
                    .and("deviceId","=",uid)
                    .and("position","=",index)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public void savePresentPosition(DbManager db, PresentPosition positions) {
        try {
            db.saveBindingId(positions);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deletePresentPosition(DbManager db, PresentPosition positions) {
        try {
            // Deletes by the primary key from get_id, so the object must carry the id of a stored
            // row.
            db.deleteById(PresentPosition.class,positions.get_id());
        } catch (DbException e) {
            e.printStackTrace();
        }

    }
}
