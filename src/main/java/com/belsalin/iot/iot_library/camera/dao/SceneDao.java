/*
 * Implements scene storage and scene commands. The storage methods run xUtils queries on the
 * DbManager passed in; each catches DbException, prints it and falls back to an empty list, null
 * or no change. The four cmd_gateway_scene_* methods build one JSON envelope (api_version, from,
 * to, msg_id, msg_class scene_mgmt, msg_name, msg_type set, token). They add a scene part, pass
 * the text through BwInstructCreator.createFinalInstruction and hand the result to
 * NetworkManager.sendClientCmd, found by reflection. Content rows are tied to their scene by
 * modelID, and updateSceneModel relies on that link.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.belsalin.iot.iot_library.camera.dao.table.TimerModelContent;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.belsalin.iot.iot_library.camera.util.BwInstructCreator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 情景的数据库实现类
 *
 */
public class SceneDao implements ISceneDao {
    @Override
    public List<SceneModel> getAllSceneInfo(DbManager db) {
        List<SceneModel> result = new ArrayList();
        try {
            // The second argument false gives ascending order by id; the empty default survives
            // only if the query throws, otherwise whatever findAll gives is returned.
            result = db.selector(SceneModel.class).orderBy("id", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<SceneModelContent> getAllSceneContentInfo(DbManager db, SceneModel model) {
        List<SceneModelContent> result = new ArrayList();
        try {
            // Selects content rows sharing the scene's modelID, ascending by delay; a null model
            // throws NullPointerException, which this catch does not handle.
            result = db.selector(SceneModelContent.class).where("modelID", "=", model.getModelID()).orderBy("delay", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager db, SceneModel model) {
        List<SceneModelContent> result = new ArrayList();
        try {
            // Same rows as getAllSceneContentInfo, but ascending by device_id instead of delay.
            result = db.selector(SceneModelContent.class).where("modelID", "=", model.getModelID()).orderBy("device_id", false).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DeviceModel getDeviceInfo(DbManager db, Integer deviceID) {
        DeviceModel model = null;
        try {
            // First device whose device_id matches, or null when none does or the query fails.
            model = db.selector(DeviceModel.class).where("device_id", "=", deviceID).findFirst();
        } catch (DbException ex) {
            ex.printStackTrace();
        }
        return model;
    }

    @Override
    public void cmd_gateway_scene_del(String msg_id, String from, String to, String token, List<Integer> sceneId) throws JSONException {
        // Envelope shared by all four scene commands; only msg_name and the payload differ between
        // them.
        JSONObject object = new JSONObject();
        object.put("api_version", "0.1");
        object.put("from", from);
        object.put("to", to);
        object.put("msg_id", msg_id);
        object.put("msg_class", "scene_mgmt");
        object.put("msg_name", "scene_del");
        object.put("msg_type", "set");
        object.put("token", token);
        JSONArray scene_list = new JSONArray();
        // One object per id in list order: ids [3, 7] give scene_list [{id:3},{id:7}], and an
        // empty list sends an empty array.
        for (Integer i : sceneId) {
            JSONObject scene_dto = new JSONObject();
            scene_dto.put("id", i);
            scene_list.put(scene_dto);
        }
        object.put("scene_list", scene_list);
        String command = object.toString();
        BwInstructCreator model = new BwInstructCreator();
        // The string returned by createFinalInstruction, not the raw JSON, is what gets sent.
        String commandFinal = model.createFinalInstruction(command);
        Class networkManagerClass;
        try {
            // 通过反射调用NetworkManager发送指令
            networkManagerClass = Class.forName("com.peldelia.network.NetworkManager");
            Method method;
            method = networkManagerClass.getDeclaredMethod("sendClientCmd", String.class);
            // The null receiver means sendClientCmd is invoked as a static method taking the final
            // string. A missing class or method, or an exception thrown by the send, is printed
            // here and not reported to the caller, while a JSONException from building the message
            // propagates.
            method.invoke(null, commandFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSceneInfo(DbManager db, int id) {
        try {
            // Only the SceneModel row with this id and device_id -1 is removed, while linkage and
            // timer rows are matched by scene_id alone. The deletes run in this order and a
            // DbException stops the rest, so a failure after the first leaves linkage or timer
            // rows for a removed scene.
            WhereBuilder builder = WhereBuilder.b();
            builder.and("id", "=", id).and("device_id", "=", -1);

            WhereBuilder builder2 = WhereBuilder.b();
            builder2.and("scene_id", "=", id);

            db.delete(SceneModel.class, builder);
            db.delete(LinkageModelLink.class, builder2);
            db.delete(TimerModelContent.class, builder2);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addSceneModel(DbManager db, SceneModel sceneModel) {
        if (sceneModel != null) {
            try {
                // Null scenes are ignored; saveBindingId inserts the row and writes the generated
                // id back into sceneModel.
                db.saveBindingId(sceneModel);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addSceneModelContent(DbManager db, List<SceneModelContent> sceneModelContentList) {
        // Null or empty lists are skipped; the whole list is saved in one call, binding ids onto
        // each element.
        if (sceneModelContentList != null) {
            if (sceneModelContentList.size() > 0) {
                try {
                    db.saveBindingId(sceneModelContentList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void cmd_gateway_scene_add(String msg_id, String from, String to, String token, SceneModel sceneModel, List<SceneModelContent> sceneContent) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("api_version", "0.1");
        object.put("from", from);
        object.put("to", to);
        object.put("msg_id", msg_id);
        object.put("msg_class", "scene_mgmt");
        object.put("msg_name", "scene_add");
        object.put("msg_type", "set");
        object.put("token", token);
        JSONObject scene_dto = new JSONObject();
        // Unlike the edit message, the added scene carries no id, only name, room_id and delay.
        scene_dto.put("name", sceneModel.getName());
        scene_dto.put("room_id", sceneModel.getRoom_id());
        scene_dto.put("delay", sceneModel.getDelay());

        JSONArray instruct_list = new JSONArray();
        // Each content row becomes one instruct_list entry in list order; a null sceneContent
        // throws NullPointerException before anything is sent.
        for (SceneModelContent model : sceneContent) {
            JSONObject json = new JSONObject();
            json.put("device_id", model.getDevice_id());
            json.put("type", model.getType());
            json.put("delay", model.getDelay());
            String stringValue = model.getDevice_status();
            // device_status is stored as JSON text and parsed here so it nests as an object rather
            // than a quoted string; text that is not a JSON object throws JSONException and stops
            // the command before sending.
            JSONObject jsonValue = new JSONObject(stringValue);
            json.put("device_status", jsonValue);
            instruct_list.put(json);
        }
        scene_dto.put("instruct_list", instruct_list);

        object.put("scene", scene_dto);
        String command = object.toString();
        BwInstructCreator model = new BwInstructCreator();
        String commandFinal = model.createFinalInstruction(command);
        Class networkManagerClass;
        try {
            // 通过反射调用NetworkManager发送指令
            networkManagerClass = Class.forName("com.peldelia.network.NetworkManager");
            Method method;
            method = networkManagerClass.getDeclaredMethod("sendClientCmd", String.class);
            method.invoke(null, commandFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cmd_gateway_scene_edit(String msg_id, String from, String to, String token, SceneModel sceneModel, List<SceneModelContent> sceneContent) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("api_version", "0.1");
        object.put("from", from);
        object.put("to", to);
        object.put("msg_id", msg_id);
        object.put("msg_class", "scene_mgmt");
        object.put("msg_name", "scene_edit");
        object.put("msg_type", "set");
        object.put("token", token);
        JSONObject scene_dto = new JSONObject();
        // The edit message names the scene by id in addition to the fields the add message sends.
        scene_dto.put("id", sceneModel.getId());
        scene_dto.put("name", sceneModel.getName());
        scene_dto.put("room_id", sceneModel.getRoom_id());
        scene_dto.put("delay", sceneModel.getDelay());
        // device_id is sent only when it is 0 or more, so -1, the value deleteSceneInfo matches
        // on, is left out while 0 is sent.
        if (sceneModel.getDevice_id() > -1) {
            scene_dto.put("device_id", sceneModel.getDevice_id());
        }
        JSONArray instruct_list = new JSONArray();
        // Content entries are built exactly as in cmd_gateway_scene_add.
        for (SceneModelContent model : sceneContent) {
            JSONObject json = new JSONObject();
            json.put("device_id", model.getDevice_id());
            json.put("type", model.getType());
            json.put("delay", model.getDelay());
            String stringValue = model.getDevice_status();
            JSONObject jsonValue = new JSONObject(stringValue);
            json.put("device_status", jsonValue);
            instruct_list.put(json);
        }
        scene_dto.put("instruct_list", instruct_list);

        object.put("scene", scene_dto);
        String command = object.toString();
        BwInstructCreator model = new BwInstructCreator();
        String commandFinal = model.createFinalInstruction(command);
        Class networkManagerClass;
        try {
            // 通过反射调用NetworkManager发送指令
            networkManagerClass = Class.forName("com.peldelia.network.NetworkManager");
            Method method;
            method = networkManagerClass.getDeclaredMethod("sendClientCmd", String.class);
            method.invoke(null, commandFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<DeviceModelCMDList> getDeviceCmdList(DbManager db, int deviceId) {
        List<DeviceModelCMDList> result = new ArrayList<>();
        try {
            // Only commands with isstudy equal to 1, ascending by cmdIndex.
            result = db.selector(DeviceModelCMDList.class).where("deviceId", "=", deviceId).and("isstudy", "=", 1).orderBy("cmdIndex").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager db, int deviceId) {
        List<DeviceModelCMDList> result = new ArrayList<>();
        try {
            // Commands with a delay of 0 or more, in whatever order the database returns them.
            result = db.selector(DeviceModelCMDList.class).where("deviceId", "=", deviceId).and("delay", ">=", 0).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void updateSceneModel(DbManager db, SceneModel sceneModel) {
        if (sceneModel != null) {
            WhereBuilder builder = WhereBuilder.b();
            builder.and("id", "=", sceneModel.getId());
            SceneModel model = null;
            try {
                // The stored row with this id is looked up for its modelID, all content rows with
                // that modelID are deleted, then the scene row, and the passed model is saved in
                // its place. If no row has this id nothing is saved, and content for the new scene
                // must be added afterwards with addSceneModelContent. A DbException part way
                // leaves the earlier deletes done.
                model = db.selector(SceneModel.class).where("id", "=", sceneModel.getId()).findFirst();
                if (model != null) {
                    String modelID = model.getModelID();
                    WhereBuilder b = WhereBuilder.b();
                    b.and("modelID", "=", modelID);
                    db.delete(SceneModelContent.class, b);
                    db.delete(SceneModel.class, builder);
                    db.saveBindingId(sceneModel);
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public SceneModel getSceneInfo(DbManager db, Integer sceneID) {
        SceneModel model = null;
        try {
            // Null when no scene has this id or the query fails.
            model = db.selector(SceneModel.class).where("id", "=", sceneID).findFirst();
        } catch (DbException ex) {
            ex.printStackTrace();
        }
        return model;
    }

    @Override
    public List<SceneModel> getAllSceneInfoByRoomId(DbManager db, Integer id) {
        List<SceneModel> result = new ArrayList();
        try {
            // Scenes in this room with no ordering applied; the empty default is kept only if the
            // query throws.
            result = db.selector(SceneModel.class).where("room_id", "=", id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void cmd_gateway_scene_exe(String msg_id, String from, String to, String token, SceneModel sceneModel) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("api_version", "0.1");
        object.put("from", from);
        object.put("to", to);
        object.put("msg_id", msg_id);
        object.put("msg_class", "scene_mgmt");
        object.put("msg_name", "scene_exe");
        object.put("msg_type", "set");
        object.put("token", token);
        JSONObject scene_dto = new JSONObject();
        // Running a scene needs only its id in the payload.
        scene_dto.put("id", sceneModel.getId());

        object.put("scene", scene_dto);
        String command = object.toString();
        BwInstructCreator model = new BwInstructCreator();
        String commandFinal = model.createFinalInstruction(command);
        Class networkManagerClass;
        try {
            // 通过反射调用NetworkManager发送指令
            networkManagerClass = Class.forName("com.peldelia.network.NetworkManager");
            Method method;
            method = networkManagerClass.getDeclaredMethod("sendClientCmd", String.class);
            method.invoke(null, commandFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
