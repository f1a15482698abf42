/*
 * Declares storage of PresentPosition records through an xUtils DbManager, listed per user and
 * gateway, with a single record also reachable by an int index.
 */
package com.peldelia.dao;

import com.belsalin.iot.iot_library.camera.dao.table.PresentPosition;

import java.util.List;

import org.xutils.DbManager;

public interface IPresentPositionDao {
    void savePresentPosition(DbManager dbManager,PresentPosition presentPosition);
    void deletePresentPosition(DbManager dbManager,PresentPosition presentPosition);
    List<PresentPosition> getAllPresentPosition(DbManager dbManager, String user, String gateWay);
    PresentPosition getIndexPresentPosition(DbManager dbManager, String user, String gateWay, int index);
}
