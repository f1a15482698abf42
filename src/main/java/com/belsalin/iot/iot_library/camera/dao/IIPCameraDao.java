/*
 * Declares the IPCamera table operations, each run against the DbManager the caller passes in.
 * IPCameraDao implements them, and IPCameraService calls them while holding a lock. Most lookups
 * find a row by login user name, sn and UID together.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;

import java.util.List;

import org.xutils.DbManager;

public interface IIPCameraDao {

    List<IPCamera> getAllIPCamera(DbManager manager, String loginUserName, String sn);

    void saveIPCamera(DbManager manager, IPCamera ipCamera);

    void delIPCamera(DbManager manager, IPCamera ipCamera);

    boolean contain(DbManager manager, IPCamera ipCamera);

    void updateStatus(DbManager manager, IPCamera ipCamera);

    void updateIpCamera(DbManager manager, IPCamera oryIpCamera, IPCamera destIpCamera);

    void updateSnapshot(DbManager manager, IPCamera ipCamera, byte[] cover);

    boolean containAllAttr(DbManager manager, IPCamera ipCamera);

    IPCamera getIPCamera(DbManager manager, IPCamera ipCamera);

}
