/*
 * Zone contract. DbManager methods read and write zones and their sensor lists, and the edit and
 * switch commands go out with host, token, gwId and uid.
 */
package com.peldelia.service;

import com.peldelia.bean.ZoneDataModel;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IZoneService {
	List<ZoneModel> getAllZoneInfo(DbManager dbManager);
	ZoneModel getZoneModelInfo(DbManager dbManager, Integer zoneId);
	/**
	 * Takes zoneId as a String, while getZoneModelInfo takes an Integer, so callers must convert
	 * between the two.
	 */
	List<ZoneModelSensorList> getAllZoneSensorInfo(DbManager dbManager, String zoneId);
	void updateZoneInfo(DbManager dbManager, ZoneModel model, List<ZoneModelSensorList> sensorList);
	void switchZoneInfo(DbManager dbManager, int zone);
	void cmd_gateway_zone_edit(String host,String token, String gwId, String uid, ZoneDataModel data) throws JSONException;
	/**
	 * mode is a boxed Integer and may arrive null.
	 */
	void cmd_gateway_zone_switch(String host,String token, String gwId, String uid,Integer mode) throws JSONException;
}
