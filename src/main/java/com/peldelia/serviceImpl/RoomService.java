/*
 * Passes room operations through to a RoomDao that the constructor creates, and keeps no other
 * state. Methods that take a DbManager return the DAO's results unchanged. The cmd_ methods take
 * host, token, gwId and uid plus a Room, and let any JSONException escape.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.peldelia.dao.IRoomDao;
import com.peldelia.daoImpl.RoomDao;
import com.peldelia.service.IRoomService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class RoomService implements IRoomService {
    private IRoomDao dao;

    /**
     * Unlike the other services here, this class assigns the DAO in the constructor instead of in
     * a field initializer. The effect is the same: one RoomDao per instance.
     */
    public RoomService() {
        dao = new RoomDao();
    }

    @Override
    public List<Room> getAllRoom(DbManager db) {
        return dao.getAllRoom(db);
    }

    @Override
    public void AddNewRoom(DbManager db, Room space) {
        dao.AddNewRoom(db,space);
    }

    @Override
    public void updateRoom(DbManager db, Room space) {
        dao.updateRoom(db,space);
    }

    @Override
    public void deleteRoom(DbManager db, Room model) {
        dao.deleteRoom(db,model);
    }

    @Override
    public Room getRoomInfoById(DbManager db, int roomId) {
        return dao.getRoomInfoById(db,roomId);
    }

    @Override
    public List<DeviceModel> getDeviceInfoByRoomId(DbManager dbManager,int id) {
        return dao.getDeviceInfoByRoomId(dbManager, id);
    }

    @Override
    public List<SceneModel> getSceneInfoByRoomId(DbManager dbManager,int id) {
        return dao.getSceneInfoByRoomId(dbManager,id);
    }

    @Override
    public void cmd_room_add(String host,String token, String gwId, String uid, Room data) throws JSONException {
        dao.cmd_room_add(host,token, gwId, uid, data);
    }

    @Override
    public void cmd_room_edit(String host,String token, String gwId, String uid, Room data) throws JSONException {
        dao.cmd_room_edit(host,token, gwId, uid, data);
    }

    @Override
    public void cmd_room_del(String host,String token, String gwId, String uid, Room data) throws JSONException {
        dao.cmd_room_del(host,token, gwId, uid, data);
    }

}
