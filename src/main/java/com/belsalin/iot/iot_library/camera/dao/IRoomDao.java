/*
 * Declares room storage and room command operations: the DbManager methods list, add, update,
 * delete and look up rooms and the devices and scenes of a room by id, while the three cmd_room_*
 * methods take message id, sender, recipient, token and a Room and may throw JSONException.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;
import com.peldelia.bean.Room;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

/**
 * 房间的数据库接口类
 *
 */
public interface IRoomDao {
    List<Room> getAllRoom(DbManager db);
    void AddNewRoom(DbManager db,Room roomModel);
    void updateRoom(DbManager db,Room roomModel);
    void deleteRoom(DbManager db, Room room);
    Room getRoomInfoById(DbManager db,int id);
    List<DeviceModel> getDeviceInfoByRoomId(DbManager db, int id);
    List<SceneModel> getSceneInfoByRoomId(DbManager db, int id);
    void cmd_room_add( String msg_id, String from, String to, String token,Room r) throws JSONException;
    void cmd_room_edit( String msg_id, String from, String to, String token,Room r) throws JSONException;
    void cmd_room_del( String msg_id, String from, String to, String token,Room r) throws JSONException;
}
