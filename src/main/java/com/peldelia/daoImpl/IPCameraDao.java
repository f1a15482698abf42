/*
 * Reads and writes IPCamera rows through an xUtils DbManager. A camera row is identified by the
 * triple loginUserName, sn and uid. Every DbException is caught and printed, so a failure shows up
 * only as an empty list, false, null or an unchanged table. Most filters end with expr("COLLATE
 * NOCASE") after the uid term. In SQLite that collation binds to the uid comparison alone.
 */
package com.peldelia.daoImpl;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.dao.IIPCameraDao;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class IPCameraDao implements IIPCameraDao{


    @Override
    public List<IPCamera> getAllIPCamera(DbManager db, String loginUserName, String sn) {

        // Starts as an empty list so the caller gets an empty list, never null, when findAll
        // returns null or throws.
        List<IPCamera> list = new ArrayList<IPCamera>();
        List<IPCamera> tmpList = null;
        try {

            // Unlike the other lookups here, this one appends no COLLATE NOCASE, so both columns
            // must match exactly.
            tmpList = db.selector(IPCamera.class)
                    .where("loginUserName", "=", loginUserName)
                    .and("sn", "=", sn).findAll();
            if (tmpList != null) {
                list = tmpList;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }
    @Override
    public void saveIPCamera(DbManager db, IPCamera ipcamera) {

        try {

            db.saveBindingId(ipcamera);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delIPCamera(DbManager db, IPCamera ipcamera) {

        try {

            // Only uid is compared case-insensitively. A stored uid "ABC" matches "abc", but
            // loginUserName and sn must match exactly.
            db.delete(IPCamera.class,
                    WhereBuilder
                            .b("loginUserName", "=",
                                    ipcamera.getLoginUserName())
                            .and("sn", "=", ipcamera.getSn())
                            .and("uid", "=", ipcamera.getUID())
                            .expr("COLLATE NOCASE"));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when at least one row has the same identity triple. A query failure leaves
     * tipcamera null and yields false.
     */
    @Override
    public boolean contain(DbManager db, IPCamera ipcamera) {
        IPCamera tipcamera = null;
        try {

            tipcamera = db
                    .selector(IPCamera.class)
                    .where("loginUserName", "=", ipcamera.getLoginUserName())
                    .and("sn", "=", ipcamera.getSn())
                    .and("uid", "=", ipcamera.getUID())
                    .expr("COLLATE NOCASE").findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tipcamera != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateStatus(DbManager db, IPCamera ipcamera) {

        try {

            // The filter is uid alone, so the status is written to every row with that uid,
            // whatever its loginUserName or sn.
            db.update(IPCamera.class

                    , WhereBuilder.b("uid", "=", ipcamera.getUID()).expr("COLLATE NOCASE")

                    , new KeyValue("status", ipcamera.getStatus()));

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateIpCamera(DbManager db, IPCamera oldIpCamera, IPCamera newIpCamera) {
        try {

            // The old camera's triple locates the row, and all seven columns, including the
            // identity columns, are overwritten from the new camera. Later lookups must therefore
            // use the new values. The pwd column takes getUserPwd.
            db.update(IPCamera.class
                    , WhereBuilder.b("loginUserName", "=", oldIpCamera.getLoginUserName()).and("sn",
                    "=", oldIpCamera.getSn())
                            .and("uid", "=", oldIpCamera.getUID()).expr("COLLATE NOCASE")
                    , new KeyValue("loginUserName", newIpCamera.getLoginUserName())
                    , new KeyValue("name", newIpCamera.getName())
                    , new KeyValue("uid", newIpCamera.getUID())
                    , new KeyValue("userName", newIpCamera.getUserName())
                    , new KeyValue("pwd", newIpCamera.getUserPwd())
                    , new KeyValue("status", newIpCamera.getStatus())
                    , new KeyValue("sn", newIpCamera.getSn()));

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateSnapshot(DbManager db, IPCamera ipcamera, byte[] snapshot) {
        try {

            // Stores the byte array in the snapshot column of the row matching the camera's
            // identity triple.
            db.update(IPCamera.class
                    , WhereBuilder.b("loginUserName", "=", ipcamera.getLoginUserName()).and("sn",
                    "=", ipcamera.getSn())
                            .and("uid", "=", ipcamera.getUID()).expr("COLLATE NOCASE")
                    , new KeyValue("snapshot", snapshot));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean containAllAttr(DbManager db, IPCamera ipcamera) {
        IPCamera tipcamera = null;
        try {

            // The NOCASE collation still applies only to uid. pwd, userName and name are compared
            // exactly, so true means a stored row equals the camera in all six fields.
            tipcamera = db
                    .selector(IPCamera.class)
                    .where("loginUserName", "=", ipcamera.getLoginUserName())
                    .and("sn", "=", ipcamera.getSn())
                    .and("uid", "=", ipcamera.getUID())
                    .expr("COLLATE NOCASE").and("pwd", "=", ipcamera.getUserPwd()).and("userName", "=", ipcamera.getUserName()).and("name", "=", ipcamera.getName()).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (tipcamera != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public IPCamera getIPCamera(DbManager db, IPCamera ipcamera) {
        IPCamera tipcamera = null;
        try {

            // Returns the first matching row, or null when none matches or the query fails.
            tipcamera = db
                    .selector(IPCamera.class)
                    .where("loginUserName", "=", ipcamera.getLoginUserName())
                    .and("sn", "=", ipcamera.getSn())
                    .and("uid", "=", ipcamera.getUID())
                    .expr("COLLATE NOCASE").findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return tipcamera;
    }

}
