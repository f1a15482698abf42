/*
 * Pairs local xUtils DbManager room methods with cmd_ methods that take a message id, sender,
 * recipient and token for the same Room and may throw JSONException. Room lookups and the device
 * and scene lists all key on an int room id.
 */
package com.peldelia.dao;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import java.util.List;
import org.json.JSONException;
import org.xutils.DbManager;

public interface IRoomDao {
	List<Room> getAllRoom(DbManager db);
	void cmd_room_add(String msg_id,String from,String to,String token,Room room) throws JSONException;
	void AddNewRoom(DbManager db, Room room);
	void updateRoom(DbManager db, Room room);
	void cmd_room_edit(String msg_id,String from,String to,String token,Room room) throws JSONException;
	void deleteRoom(DbManager db, Room room);
	void cmd_room_del(String msg_id,String from,String to,String token,Room room) throws JSONException;
	Room getRoomInfoById(DbManager db, int room_id);
	List<DeviceModel> getDeviceInfoByRoomId(DbManager db,int room_id);
	List<SceneModel> getSceneInfoByRoomId(DbManager db,int room_id);
}
