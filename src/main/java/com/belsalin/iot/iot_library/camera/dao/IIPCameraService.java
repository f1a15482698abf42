/*
 * Combines the IPCamera operations with the PresentPosition operations into one contract.
 * IPCameraService implements it by delegating to a PresentPositionDao and an IPCameraDao. Every
 * method takes the DbManager to run against, so the caller chooses the database. The
 * implementation's getAllIPCamera also merges in cameras from the separate DatabaseUtil store,
 * which the DAO interface alone does not do.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;

import java.util.List;

import org.xutils.DbManager;

public interface IIPCameraService {
    List<PresentPosition> getAllPresentPosition(DbManager manager, String loginUserName, String sn);

    PresentPosition getIndexPresentPosition(DbManager manager, String loginUserName, String sn, int index);

    void savePresentPosition(DbManager manager, PresentPosition presentPosition);

    void deletePresentPosition(DbManager manager, PresentPosition presentPosition);

    List<IPCamera> getAllIPCamera(DbManager manager, String loginUserName, String sn);

    void saveIPCamera(DbManager manager, IPCamera ipCamera);

    void delIPCamera(DbManager manager, IPCamera ipCamera);

    boolean contain(DbManager manager, IPCamera ipCamera);

    void updateStatus(DbManager manager, IPCamera ipCamera);

    /**
     * oryIpCamera selects the row to change, and destIpCamera supplies the values written into it.
     */
    void updateIpCamera(DbManager manager, IPCamera oryIpCamera, IPCamera destIpCamera);

    void updateSnapshot(DbManager manager, IPCamera ipCamera, byte[] cover);

    boolean containAllAttr(DbManager manager, IPCamera ipCamera);

    IPCamera getIPCamera(DbManager manager, IPCamera ipCamera);


}
