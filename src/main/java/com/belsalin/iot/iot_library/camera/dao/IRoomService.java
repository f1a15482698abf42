/*
 * Service contract for rooms that repeats the IRoomDao methods one for one. Callers go through
 * this layer with their own DbManager for storage calls and handle the JSONException the
 * cmd_room_* calls can throw. RoomService fulfils it by forwarding every call to an IRoomDao.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;
import com.peldelia.bean.Room;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

/**
 * 房间的Service接口类
 *
 */
public interface IRoomService {

    List<Room> getAllRoom(DbManager db);

    Room getRoomInfoById(DbManager db, int roomID);

    List<DeviceModel> getDeviceInfoByRoomId(DbManager db, int id);

    List<SceneModel> getSceneInfoByRoomId(DbManager db, int id);

    void AddNewRoom(DbManager db, Room roomModel);

    void updateRoom(DbManager db, Room roomModel);

    void deleteRoom(DbManager db, Room room);

    void cmd_room_add(String msg_id, String from, String to, String token, Room r) throws JSONException;
    void cmd_room_edit( String msg_id, String from, String to, String token,Room r) throws JSONException;
    void cmd_room_del( String msg_id, String from, String to, String token,Room r) throws JSONException;
}
