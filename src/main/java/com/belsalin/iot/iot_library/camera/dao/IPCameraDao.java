/*
 * Runs the IPCamera table queries through xUtils DbManager selectors, WhereBuilder conditions and
 * KeyValue updates. Most methods match rows on loginUserName, sn and uid together. COLLATE NOCASE
 * is appended right after the uid condition, so that comparison ignores case. Each method catches
 * DbException and only prints it, so a failure reaches the caller as an empty list, false, null or
 * no change rather than an exception. The class holds no state, and IPCameraService serialises
 * calls by locking its instance of it.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class IPCameraDao implements IIPCameraDao{

    @Override
    public List<IPCamera> getAllIPCamera(DbManager manager, String loginUserName, String sn) {
        // Starts as an empty list so callers never receive null, even when findAll returns null or
        // the query throws.
        List<IPCamera> ipCameras = new ArrayList<>();
        try {
            List<IPCamera> cameras = manager.selector(IPCamera.class)
                    .where("loginUserName", "=", loginUserName)
                    .and("sn", "=", sn).findAll();
            if(cameras != null) ipCameras = cameras;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ipCameras;
    }

    @Override
    public void saveIPCamera(DbManager manager, IPCamera ipCamera) {
        try {
            // saveBindingId inserts the row and writes the generated id back onto the ipCamera
            // object.
            manager.saveBindingId(ipCamera);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delIPCamera(DbManager manager, IPCamera ipCamera) {
        try {
            // Deletes every row matching all three keys; since uid ignores case, UID "vstc1" also
            // removes a stored "VSTC1".
            manager.delete(IPCamera.class, WhereBuilder.b("loginUserName","=",ipCamera.getLoginUserName())
                    .and("sn", "=", ipCamera.getSn()).and("uid", "=", ipCamera.getUID()).expr("COLLATE NOCASE"));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean contain(DbManager manager, IPCamera ipCamera) {
        IPCamera unique = null;
        try {
            // Runs the same query as getIPCamera, but reports only whether a row exists.
            unique = manager.selector(IPCamera.class).where("loginUserName","=",ipCamera.getLoginUserName())
                    .and("sn","=",ipCamera.getSn()).and("uid","=",ipCamera.getUID()).expr("COLLATE NOCASE").findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return unique != null;
    }

    @Override
    public void updateStatus(DbManager manager, IPCamera ipCamera) {
        try {
            // Matches on uid alone, so the status is written to every row with that UID, whatever
            // its loginUserName or sn.
            manager.update(IPCamera.class, WhereBuilder.b("uid", "=", ipCamera.getUID()).expr("COLLATE NOCASE"),
                    new KeyValue("status", ipCamera.getStatus()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateIpCamera(DbManager manager, IPCamera oryIpCamera, IPCamera destIpCamera) {
        try {
            // Rows are found by oryIpCamera's keys, and seven columns, including those keys, are
            // overwritten from destIpCamera; the snapshot column is left as it is.
            manager.update(IPCamera.class, WhereBuilder.b("loginUserName", "=", oryIpCamera.getLoginUserName())
                            .and("sn", "=", oryIpCamera.getSn())
                            .and("uid","=",oryIpCamera.getUID()).expr("COLLATE NOCASE"),
                    new KeyValue("loginUserName",destIpCamera.getLoginUserName()),
                    new KeyValue("name", destIpCamera.getName()),
                    new KeyValue("uid", destIpCamera.getUID()),
                    new KeyValue("userName", destIpCamera.getUserName()),
                    new KeyValue("pwd", destIpCamera.getUserPwd()),
                    new KeyValue("status", destIpCamera.getStatus()),
                    new KeyValue("sn", destIpCamera.getSn()));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSnapshot(DbManager manager, IPCamera ipCamera, byte[] cover) {
        try {
            // Stores the cover bytes as the snapshot value of the rows matching the three keys.
            manager.update(IPCamera.class, WhereBuilder.b("loginUserName", "=", ipCamera.getLoginUserName())
                    .and("sn", "=", ipCamera.getSn()).and("uid", "=", ipCamera.getUID()).expr("COLLATE NOCASE"),
                    new KeyValue("snapshot",cover));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean containAllAttr(DbManager manager, IPCamera ipCamera) {
        IPCamera unique = null;
        try {
            // COLLATE NOCASE is attached to the uid condition, not to the pwd, userName and name
            // conditions added after it.
            unique = manager.selector(IPCamera.class).where("loginUserName","=",ipCamera.getLoginUserName())
                    .and("sn","=",ipCamera.getSn()).and("uid","=",ipCamera.getUID()).expr("COLLATE NOCASE")
                    .and("pwd", "=", ipCamera.getUserPwd())
                    .and("userName", "=", ipCamera.getUserName())
                    .and("name", "=", ipCamera.getName())
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return unique != null;
    }

    @Override
    public IPCamera getIPCamera(DbManager manager, IPCamera ipCamera) {
        IPCamera cameraUnique = null;
        try {
            // findFirst gives null when no row matches, and null is also returned after a
            // DbException.
            cameraUnique = manager.selector(IPCamera.class)
                    .where("loginUserName", "=", ipCamera.getLoginUserName())
                    .and("sn", "=", ipCamera.getSn())
                    .and("uid", "=", ipCamera.getUID()).expr("COLLATE NOCASE").findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  cameraUnique;
    }

}
