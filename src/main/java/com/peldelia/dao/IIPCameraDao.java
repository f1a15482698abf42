/*
 * Declares storage of IPCamera records through an xUtils DbManager, with listing scoped by user
 * and gateway strings.
 */
package com.peldelia.dao;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;

import java.util.List;

import org.xutils.DbManager;

public interface IIPCameraDao {
    void saveIPCamera(DbManager dbManager, IPCamera ipCamera);
    List<IPCamera> getAllIPCamera(DbManager dbManager, String user, String gateway);
    IPCamera getIPCamera(DbManager dbManager, IPCamera ipCamera);
    void delIPCamera(DbManager dbManager, IPCamera ipCamera);
    /**
     * Snapshot image data is passed as raw bytes, separate from the camera object.
     */
    void updateSnapshot(DbManager dbManager, IPCamera ipCamera, byte[] bytes);
    void updateStatus(DbManager dbManager, IPCamera ipCamera);

    /**
     * Takes the stored record and its replacement as separate arguments.
     */
    void updateIpCamera(DbManager dbManager, IPCamera old_ip,
                        IPCamera new_ip);

    boolean contain(DbManager mDbManager, IPCamera ipCamera);

    boolean containAllAttr(DbManager dbManager, IPCamera ipCamera);
}
