/*
 * Saves, lists, looks up and deletes PresentPosition rows in an xUtils database, with each query
 * scoped to one userName and deviceId pair. Database errors are printed and swallowed.
 */
package com.peldelia.daoImpl;

import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;
import com.peldelia.dao.IPresentPositionDao;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PresentPositionDao implements IPresentPositionDao{

    /**
     * Returns the pair's positions ordered by the position column ascending. It returns an empty
     * list, never null, when nothing matches or the query throws.
     */
    @Override
    public List<PresentPosition> getAllPresentPosition(DbManager db,String userName,String deviceId) {
        List<PresentPosition> positions = new ArrayList<PresentPosition>();
        try {
            WhereBuilder builder = WhereBuilder.b("userName", "=", userName).and("deviceId", "=", deviceId);

            List<PresentPosition> result = db.selector(PresentPosition.class).where(builder).orderBy("position")
                    .findAll();
            if (null != result) {
                positions = result;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return positions;
    }

    /**
     * Returns the first row matching user, device and positionIndex. The result is null when no
     * row matches or the query fails.
     */
    @Override
    public PresentPosition getIndexPresentPosition(DbManager db, String userName,String deviceId,int positionIndex) {
        PresentPosition presentPosition = null;
        try {
            presentPosition = db.selector(PresentPosition.class).
                    where("userName", "=", userName).and("deviceId","=",deviceId).and("position", "=", positionIndex)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return presentPosition;
    }

    @Override
    public void savePresentPosition(DbManager db, PresentPosition position) {
        try {
            // saveBindingId writes the generated id back onto position, and deletePresentPosition
            // later reads that id through get_id.
            db.saveBindingId(position);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by primary key only, so position must be non-null and carry the id it received when
     * saved.
     */
    @Override
    public void deletePresentPosition(DbManager db, PresentPosition position) {
        try {
            db.deleteById(PresentPosition.class, position.get_id());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
