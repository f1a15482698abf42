/*
 * Zone storage and gateway zone commands. Editing sends a ZoneDataModel, while updateZoneInfo
 * stores a ZoneModel with its sensor list. Sensors are looked up by a string model id and zones by
 * an integer id.
 */
package com.peldelia.dao;

import com.peldelia.bean.ZoneDataModel;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IZoneDao {
	List<ZoneModel> getAllZoneInfo(DbManager db);
	List<ZoneModelSensorList> getAllZoneSensorInfo(DbManager db, String modelID);
	ZoneModel getZoneModelInfo(DbManager db, Integer zone_id);
	void cmd_gateway_zone_edit(String msg_id, String from, String to, String token, ZoneDataModel zone) throws JSONException;
	void updateZoneInfo(DbManager db, ZoneModel zone, List<ZoneModelSensorList> zoneModelSensorLists);
	void cmd_gateway_zone_switch(String msg_id, String from, String to, String token, Integer zoneID) throws JSONException;
	void switchZoneInfo(DbManager db, int zone_id);
}
