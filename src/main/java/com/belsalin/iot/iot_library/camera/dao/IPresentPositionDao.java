/*
 * Declares the PresentPosition storage operations that IPCameraService delegates to while locking
 * its dao. Lists are looked up by login user name and sn, and single entries also by index.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;

import java.util.List;

import org.xutils.DbManager;

public interface IPresentPositionDao {

    List<PresentPosition> getAllPresentPosition(DbManager manager, String loginUserName, String sn);

    PresentPosition getIndexPresentPosition(DbManager manager, String loginUserName, String sn, int index);

    void savePresentPosition(DbManager manager, PresentPosition presentPosition);

    void deletePresentPosition(DbManager manager, PresentPosition presentPosition);
}
