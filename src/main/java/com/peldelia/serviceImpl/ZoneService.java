/*
 * Forwards zone calls to a ZoneDao owned by each instance, returns DAO results as is and adds no
 * validation. Methods taking a DbManager use the caller's handle, and the cmd_gateway_zone_
 * methods declare JSONException.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.ZoneDataModel;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.dao.IZoneDao;
import com.peldelia.daoImpl.ZoneDao;
import com.peldelia.service.IZoneService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class ZoneService implements IZoneService {
    private IZoneDao dao = new ZoneDao();
    @Override
    public List<ZoneModel> getAllZoneInfo(DbManager dbManager) {
        return dao.getAllZoneInfo(dbManager);
    }

    @Override
    public ZoneModel getZoneModelInfo(DbManager dbManager, Integer zoneId) {
        return dao.getZoneModelInfo(dbManager,zoneId);
    }

    @Override
    public List<ZoneModelSensorList> getAllZoneSensorInfo(DbManager dbManager, String zoneId) {
        return dao.getAllZoneSensorInfo(dbManager,zoneId);
    }

    @Override
    public void updateZoneInfo(DbManager dbManager, ZoneModel model, List<ZoneModelSensorList> sensorList) {
        dao.updateZoneInfo(dbManager,model,sensorList);
    }

    @Override
    public void switchZoneInfo(DbManager dbManager, int zone) {
        dao.switchZoneInfo(dbManager,zone);
    }

    @Override
    public void cmd_gateway_zone_edit(String host,String token, String gwId, String uid, ZoneDataModel data) throws JSONException {
        dao.cmd_gateway_zone_edit(host,token, gwId, uid, data);
    }

    @Override
    public void cmd_gateway_zone_switch(String host,String token, String gwId, String uid,Integer mode) throws JSONException {
        dao.cmd_gateway_zone_switch(host,token, gwId, uid,mode);
    }
}
