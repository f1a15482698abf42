/*
 * Room contract. Local database methods handle rooms and the devices and scenes found by room id.
 * cmd_room_add, edit and del send the change with host, token, gwId and uid.
 */
package com.peldelia.service;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IRoomService {
	List<Room> getAllRoom(DbManager db);
	void AddNewRoom(DbManager db, Room space);
	void updateRoom(DbManager db, Room space);
	void deleteRoom(DbManager db, Room model);
	Room getRoomInfoById(DbManager db, int roomId);
	List<DeviceModel> getDeviceInfoByRoomId(DbManager dbManager,int id);
	List<SceneModel> getSceneInfoByRoomId(DbManager dbManager,int id);
	void cmd_room_add(String host,String token, String gwId, String uid, Room data) throws JSONException;
	void cmd_room_edit(String host,String token, String gwId, String uid, Room data) throws JSONException;
	void cmd_room_del(String host,String token, String gwId, String uid, Room data) throws JSONException;
}
