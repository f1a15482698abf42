/*
 * Keeps scene records in the local xUtils SQLite database and sends scene commands to the gateway.
 * The query and save methods each take a DbManager and print any DbException instead of throwing
 * it. Scene rows tie to their step rows through a shared modelID string, while linkage links and
 * timer steps point at a scene through scene_id. The cmd_ methods each build a JSON message with
 * api_version 0.1, msg_class scene_mgmt, msg_type set and the caller's from, to, msg_id and token.
 * Each then adds a scene payload, wraps the text with BwInstructCreator.createFinalInstruction and
 * hands it to NetworkManager.sendClientCmd.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.dao.ISceneDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Holds no fields, so one instance can be shared; every database method works on whatever
 * DbManager it is handed.
 */
public class SceneDao implements ISceneDao {
    @Override
    public List<SceneModel> getAllSceneInfo(DbManager db) {
        // Starts as an empty list, so a DbException still returns a list rather than null; the
        // false flag to orderBy means ascending, so the lowest id comes first.
        List<SceneModel> sceneModelList = new ArrayList<>();
        try {
            sceneModelList = db.selector(SceneModel.class)
                    .orderBy("id", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sceneModelList;
    }

    /**
     * The scene must not be null, since its modelID is read before the query; steps are matched by
     * that modelID string, not the numeric scene id.
     */
    @Override
    public List<SceneModelContent> getAllSceneContentInfo(DbManager db, SceneModel sceneModel) {
        List<SceneModelContent> sceneModelContentList = new ArrayList<>();
        try {
            // Ascending by delay, so steps with delays 5, 0 and 2 come back as 0, 2, 5.
            sceneModelContentList = db.selector(SceneModelContent.class)
                    .where("modelID", "=",sceneModel.getModelID())
                    .orderBy("delay", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sceneModelContentList;
    }

    @Override
    public List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager db, SceneModel sceneModel) {
        List<SceneModelContent> sceneModelContentList = new ArrayList<>();
        try {
            // Same filter as the delay-ordered query, but sorted ascending by device_id, so steps
            // for one device sit next to each other.
            sceneModelContentList = db.selector(SceneModelContent.class)
                    .where("modelID", "=",sceneModel.getModelID())
                    .orderBy("device_id", false)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sceneModelContentList;
    }

    @Override
    public DeviceModel getDeviceInfo(DbManager db, Integer deviceId) {
        // Stays null when no device has this id or the query fails, so callers must check for
        // null.
        DeviceModel device = null;
        try {
            device = db.selector(DeviceModel.class)
                    .where("device_id", "=", deviceId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * Asks the gateway to delete several scenes in one message; it touches no local rows, which
     * deleteSceneInfo handles.
     */
    @Override
    public void cmd_gateway_scene_del(String msg_id, String from, String to, String token, List<Integer> sceneIdList) throws JSONException{
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "scene_mgmt");
        cmdJSON.put("msg_name", "scene_del");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        // Each id gets its own object, so [3, 7] becomes [{"id":3},{"id":7}]; an empty list still
        // sends an empty scene_list.
        JSONArray sceneListJsonArray = new JSONArray();
        for (Integer sceneId : sceneIdList) {
            JSONObject sceneIdJson = new JSONObject();
            sceneIdJson.put("id",sceneId);
            sceneListJsonArray.put(sceneIdJson);
        }
        cmdJSON.put("scene_list", sceneListJsonArray);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        // The static createFinalInstruction wraps the JSON text into the frame that is sent; a
        // JSONException thrown earlier means nothing is sent.
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public void deleteSceneInfo(DbManager db, int sceneId) {
        try {
            // 从原数据库中删除一条数据
            WhereBuilder sceneWhereBuilder = WhereBuilder.b();
            // Only a scene row whose id matches and whose device_id is -1 is removed; a row with
            // the same id but another device_id stays.
            sceneWhereBuilder.and("id", "=", sceneId).and("device_id", "=", -1);
            WhereBuilder linkageContentWhereBuilder = WhereBuilder.b();
            // One builder serves two of the deletes below, since linkage links and timer steps
            // both name the scene in a scene_id column; the scene's own SceneModelContent rows are
            // not removed here.
            linkageContentWhereBuilder.and("scene_id", "=", sceneId);

            // The deletes run in this order, so a DbException part way skips the later ones while
            // the earlier deletes stay done.
            db.delete(SceneModel.class,sceneWhereBuilder);
            db.delete(LinkageModelLink.class,linkageContentWhereBuilder);
            db.delete(TimerModelContent.class,linkageContentWhereBuilder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addSceneModel(DbManager db, SceneModel model) {
        // A null model is ignored; saveBindingId inserts the row and writes the generated id back
        // onto the model, so getId() is usable after the call.
        if (model!=null) {
            try {
                db.saveBindingId(model);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addSceneModelContent(DbManager db, List<SceneModelContent> sceneModelContentList) {
        // Null or empty lists are skipped; otherwise the whole list goes to saveBindingId in one
        // call, and each entry gets its generated id.
        if (sceneModelContentList!=null && sceneModelContentList.size() > 0) {
            try {
                db.saveBindingId(sceneModelContentList);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Announces a new scene with its steps; the scene payload carries no id, unlike
     * cmd_gateway_scene_edit.
     */
    @Override
    public void cmd_gateway_scene_add(String msg_id, String from, String to, String token, SceneModel sceneModel, List<SceneModelContent> sceneContentList) throws JSONException{
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "scene_mgmt");
        cmdJSON.put("msg_name", "scene_add");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        JSONObject sceneJson = new JSONObject();
        sceneJson.put("name",sceneModel.getName());
        sceneJson.put("room_id",sceneModel.getRoom_id());
        sceneJson.put("delay",sceneModel.getDelay());
        JSONArray instruct_list = new JSONArray();
        // sceneContentList must not be null; an empty list sends an empty instruct_list.
        for (SceneModelContent content : sceneContentList) {
            JSONObject instructObj = new JSONObject();
            instructObj.put("device_id",content.getDevice_id());
            instructObj.put("type",content.getType());
            instructObj.put("delay",content.getDelay());
            String deviceStatus = content.getDevice_status();
            // device_status is stored as JSON text and re-parsed here, so it is nested as an
            // object rather than sent as a quoted string; text that is not a JSON object throws
            // JSONException before anything is sent.
            JSONObject deviceStatusObj = new JSONObject(deviceStatus);
            instructObj.put("device_status",deviceStatusObj);
            instruct_list.put(instructObj);
        }
        sceneJson.put("instruct_list",instruct_list);
        cmdJSON.put("scene", sceneJson);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public void cmd_gateway_scene_edit(String msg_id, String from, String to, String token, SceneModel sceneModel, List<SceneModelContent> sceneContentList) throws JSONException{
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "scene_mgmt");
        cmdJSON.put("msg_name", "scene_edit");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        JSONObject sceneJson = new JSONObject();
        // Unlike the add message, the payload starts with the scene id.
        sceneJson.put("id",sceneModel.getId());
        sceneJson.put("name",sceneModel.getName());
        sceneJson.put("room_id",sceneModel.getRoom_id());
        sceneJson.put("delay",sceneModel.getDelay());
        // device_id is sent only when it is 0 or more: -1 leaves the key out, while 4 adds
        // "device_id":4.
        if (sceneModel.getDevice_id() > -1) {
            sceneJson.put("device_id",sceneModel.getDevice_id());
        }
        JSONArray instruct_list = new JSONArray();
        for (SceneModelContent content : sceneContentList) {
            JSONObject instructObj = new JSONObject();
            instructObj.put("device_id",content.getDevice_id());
            instructObj.put("type",content.getType());
            instructObj.put("delay",content.getDelay());
            String deviceStatus = content.getDevice_status();
            // Same re-parse as in cmd_gateway_scene_add; one step with malformed device_status
            // aborts the whole edit.
            JSONObject deviceStatusObj = new JSONObject(deviceStatus);
            instructObj.put("device_status",deviceStatusObj);
            instruct_list.put(instructObj);
        }
        sceneJson.put("instruct_list",instruct_list);
        cmdJSON.put("scene", sceneJson);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }

    @Override
    public List<DeviceModelCMDList> getDeviceCmdList(DbManager db, int deviceId) {
        List<DeviceModelCMDList> deviceCmdModelList = new ArrayList<>();
        try {
            // Only commands with isstudy equal to 1 are returned, in ascending cmdIndex order;
            // DeviceModelCMDList is filtered on a deviceId column, not device_id as in
            // getDeviceInfo.
            deviceCmdModelList = db.selector(DeviceModelCMDList.class)
                    .where("deviceId", "=", deviceId)
                    .and("isstudy", "=", 1)
                    .orderBy("cmdIndex")
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return deviceCmdModelList;
    }

    @Override
    public List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager db, int deviceId) {
        List<DeviceModelCMDList> deviceCmdModelList = new ArrayList<>();
        try {
            // Keeps this device's commands whose delay is 0 or more, with no explicit order;
            // isstudy is not checked here.
            deviceCmdModelList = db.selector(DeviceModelCMDList.class)
                    .where("deviceId", "=", deviceId)
                    .and("delay", ">=", 0)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return deviceCmdModelList;
    }

    @Override
    public void updateSceneModel(DbManager db, SceneModel model) {
        if (model != null) {
            // The id filter is built before the lookup and reused below to drop the old scene row.
            WhereBuilder sceneWhereBuilder = WhereBuilder.b();
            sceneWhereBuilder.and("id", "=", model.getId());
            try {
                // Reads the stored row because its modelID, not the one on the incoming model,
                // keys the step rows to delete.
                SceneModel sceneModel = db.selector(SceneModel.class)
                        .where("id", "=", model.getId())
                        .findFirst();
                // An id with no stored row leaves the database untouched, so this method never
                // inserts a new scene.
                if (sceneModel != null) {
                    String modelID = sceneModel.getModelID();
                    // 删除内容表
                    WhereBuilder whereBuilder = WhereBuilder.b();
                    whereBuilder.and("modelID", "=", modelID);
                    // Old steps go first, then the old scene row, then the new model is saved with
                    // saveBindingId; new steps are not written here and must be saved separately,
                    // for example with addSceneModelContent.
                    db.delete(SceneModelContent.class,whereBuilder);
                    db.delete(SceneModel.class, sceneWhereBuilder);
                    db.saveBindingId(model);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public SceneModel getSceneInfo(DbManager db, Integer sceneId) {
        SceneModel sceneModel = null;
        try {
            // Null when no scene has this id or the query fails.
            sceneModel = db.selector(SceneModel.class)
                    .where("id", "=",sceneId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sceneModel;
    }

    @Override
    public List<SceneModel> getAllSceneInfoByRoomId(DbManager db, Integer roomId) {
        List<SceneModel> sceneModelList = new ArrayList<>();
        try {
            // No sort is applied, so rows come back in whatever order the database returns.
            sceneModelList = db.selector(SceneModel.class)
                    .where("room_id", "=",roomId)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sceneModelList;
    }

    @Override
    public void cmd_gateway_scene_exe(String msg_id, String from, String to, String token, SceneModel scene) throws JSONException {
        JSONObject cmdJSON = new JSONObject();
        cmdJSON.put("api_version", "0.1");
        cmdJSON.put("from",from);
        cmdJSON.put("to", to);
        cmdJSON.put("msg_id", msg_id);
        cmdJSON.put("msg_class", "scene_mgmt");
        cmdJSON.put("msg_name", "scene_exe");
        cmdJSON.put("msg_type", "set");
        cmdJSON.put("token", token);

        // Running a scene needs only its id, so the payload is {"id": n}.
        JSONObject scene_Json = new JSONObject();
        scene_Json.put("id", scene.getId());
        cmdJSON.put("scene", scene_Json);

        String cmdStr = cmdJSON.toString();
        BwInstructCreator instructCreator = new BwInstructCreator();
        String sendInstruct = BwInstructCreator.createFinalInstruction(cmdStr);
        NetworkManager.sendClientCmd(sendInstruct);
    }
}
