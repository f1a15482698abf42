/*
 * Keeps rooms in a local xUtils database and builds room_mgmt commands for add, edit and delete,
 * which are sent through NetworkManager after createFinalInstruction wraps them. Local changes and
 * outgoing commands are separate calls, so keeping the two in step is up to the caller. Deleting a
 * room locally also detaches its devices and scenes by setting their room_id to -1. Command
 * builders let JSONException reach the caller, while database methods print and swallow
 * DbException.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.peldelia.dao.IRoomDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

public class RoomDao implements IRoomDao{

    /**
     * Returns every stored room, or an empty list when the query yields null or throws.
     */
    @Override
    public List<Room> getAllRoom(DbManager db) {
        List<Room> rooms = new ArrayList<Room>();
        try {
            List<Room> result = db.selector(Room.class).findAll();
            if (null != result){
                rooms = result;
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        return rooms;
    }

    /**
     * The room object on the wire holds only the name.
     */
    @Override
    public void cmd_room_add(String msg_id,String from,String to,String token,Room room) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api_version", "0.1");
        json.put("from",from);
        json.put("to", to);
        json.put("msg_id", msg_id);
        json.put("msg_class", "room_mgmt");
        json.put("msg_name", "room_add");
        json.put("msg_type", "set");
        json.put("token", token);

        JSONObject content = new JSONObject();
        content.put("name",room.getName());
        json.put("room",content);
        String cmd = json.toString();
        NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
    }

    /**
     * A null room is ignored. Otherwise saveBindingId inserts the room and writes the generated id
     * back onto it.
     */
    @Override
    public void AddNewRoom(DbManager db, Room room) {
        if (null != room){
            try {
                db.saveBindingId(room);
            } catch (org.xutils.ex.DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates only the name column, on the row whose id equals room.getId(); the other fields of
     * room are not written.
     */
    @Override
    public void updateRoom(DbManager db, Room room) {
        if (null != room){
            try {
                WhereBuilder builder = WhereBuilder.b();
                builder.and("id", "=", room.getId());
                db.update(Room.class,builder,new KeyValue("name",room.getName()));
            } catch (org.xutils.ex.DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike room_add, the room object here carries both id and name.
     */
    @Override
    public void cmd_room_edit(String msg_id,String from,String to,String token,Room room) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api_version", "0.1");
        json.put("from",from);
        json.put("to", to);
        json.put("msg_id", msg_id);
        json.put("msg_class", "room_mgmt");
        json.put("msg_name", "room_edit");
        json.put("msg_type", "set");
        json.put("token", token);

        JSONObject content = new JSONObject();
        content.put("id",room.getId());
        content.put("name",room.getName());
        json.put("room",content);
        String cmd = json.toString();
        NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
    }

    /**
     * Order matters inside the try: the room row is deleted first, then devices and scenes
     * pointing at it get room_id -1. If the delete throws, neither update runs. builder2 can serve
     * both updates because it holds only the room_id condition. For example, deleting room 3 moves
     * every device and scene with room_id 3 to -1.
     */
    @Override
    public void deleteRoom(DbManager db, Room room) {
        if(null != room) {
            WhereBuilder builder1 = WhereBuilder.b();
            WhereBuilder builder2 = WhereBuilder.b();
            builder1.and("id","=",room.getId());
            try {
                db.delete(Room.class,builder1);
                builder2.and("room_id","=",room.getId());
                db.update(DeviceModel.class,builder2,new KeyValue("room_id",-1));
                db.update(SceneModel.class,builder2,new KeyValue("room_id",-1));
            } catch (org.xutils.ex.DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the single room's id in a one-element array, so room 3 becomes "room_list":[{"id":3}].
     */
    @Override
    public void cmd_room_del(String msg_id,String from,String to,String token,Room room) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api_version", "0.1");
        json.put("from",from);
        json.put("to", to);
        json.put("msg_id", msg_id);
        json.put("msg_class", "room_mgmt");
        json.put("msg_name", "room_del");
        json.put("msg_type", "set");
        json.put("token", token);
        JSONArray room_list = new JSONArray();
        JSONObject content = new JSONObject();
        content.put("id",room.getId());
        room_list.put(content);
        json.put("room_list",room_list);
        String cmd = json.toString();
        NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
    }

    /**
     * Returns null when no room has that id or the query fails.
     */
    @Override
    public Room getRoomInfoById(DbManager db, int room_id) {
        Room room = null;
        try {
            room = db.selector(Room.class).where("id", "=", room_id)
                    .findFirst();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        return room;
    }

    /**
     * Returns the room's devices sorted by device_id ascending. A null result is replaced by an
     * empty list.
     */
    @Override
    public List<DeviceModel> getDeviceInfoByRoomId(DbManager db,int room_id) {
        List<DeviceModel> lightInfoList = new ArrayList<DeviceModel>();
        try {
            lightInfoList = db.selector(DeviceModel.class).where("room_id", "=", room_id)
                            .orderBy("device_id",false)
                            .findAll();
            if (null == lightInfoList){
                lightInfoList = new ArrayList<DeviceModel>();
            }
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        return lightInfoList;
    }

    /**
     * Returns the room's scenes in no requested order. The initial empty list is returned when the
     * query throws.
     */
    @Override
    public List<SceneModel> getSceneInfoByRoomId(DbManager db,int room_id) {
        List<SceneModel> sceneInfoList = new ArrayList<SceneModel>();
        try {
            sceneInfoList = db.selector(SceneModel.class)
                            .where("room_id", "=", room_id)
                            .findAll();
        } catch (org.xutils.ex.DbException e) {
            e.printStackTrace();
        }
        return sceneInfoList;
    }
}
