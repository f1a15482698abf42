/*
 * Room service that holds one IRoomDao, forwards each call to it with the same arguments and
 * returns its result unchanged. The implementation class is found by name when the service is
 * constructed and is then instantiated reflectively, so this library has no compile-time link to
 * it.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;
import com.peldelia.bean.Room;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

/**
 * 房间的service实现类
 *
 */
public class RoomService implements IRoomService {
    /**
     * Set only by the constructor; stays null if the class cannot be loaded or instantiated.
     */
    private IRoomDao dao;
    public RoomService() {
        // Class.forName plus newInstance needs a public no-argument constructor. Any failure,
        // including a ClassCastException if the class does not implement IRoomDao, is printed and
        // swallowed, and the methods below all use dao, so they need it to be non-null.
        try {
            // 通过反射加载应用模块中的RoomDao实现
            dao = (IRoomDao) Class.forName("com.peldelia.daoImpl.RoomDao").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Room> getAllRoom(DbManager db) {
        return dao.getAllRoom(db);
    }

    @Override
    public void AddNewRoom(DbManager db, Room roomModel) {
        dao.AddNewRoom(db,roomModel);
    }

    @Override
    public void updateRoom(DbManager db, Room roomModel) {
        dao.updateRoom(db,roomModel);
    }

    @Override
    public void deleteRoom(DbManager db, Room room) {
        dao.deleteRoom(db,room);
    }

    @Override
    public Room getRoomInfoById(DbManager db, int roomID) {
        return dao.getRoomInfoById(db,roomID);
    }

    @Override
    public List<DeviceModel> getDeviceInfoByRoomId(DbManager db, int id) {
        return dao.getDeviceInfoByRoomId(db,id);
    }

    @Override
    public List<SceneModel> getSceneInfoByRoomId(DbManager db, int id) {
        return dao.getSceneInfoByRoomId(db,id);
    }

    @Override
    public void cmd_room_add( String msg_id, String from, String to, String token,Room r) throws JSONException {
        dao.cmd_room_add(msg_id,from,to,token,r);
    }

    @Override
    public void cmd_room_edit( String msg_id, String from, String to, String token,Room r) throws JSONException {
        dao.cmd_room_edit(msg_id,from,to,token,r);
    }

    @Override
    public void cmd_room_del( String msg_id, String from, String to, String token,Room r) throws JSONException {
        dao.cmd_room_del(msg_id,from,to,token,r);
    }
}
