/*
 * Scene service that forwards every call, with its arguments unchanged, to a SceneDao created in
 * the constructor and returns that result. Because it adds no logic, storage calls keep SceneDao's
 * behaviour of printing DbException and returning an empty list, null or nothing. The
 * cmd_gateway_scene_* calls still throw only the JSONException raised while building the message.
 */
package com.belsalin.iot.iot_library.camera.dao;

import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

/**
 * 情景的service实现类
 *
 */
public class SceneService implements ISceneService {

    /**
     * Assigned once in the constructor and never replaced, so all calls on one SceneService share
     * one SceneDao.
     */
    private ISceneDao dao;

    public SceneService() {
        // Created directly rather than loaded by name, so this field is set whenever construction
        // succeeds.
        dao = new SceneDao();
    }

    @Override
    public List<SceneModel> getAllSceneInfo(DbManager db) {
        return dao.getAllSceneInfo(db);
    }

    @Override
    public List<SceneModel> getAllSceneInfoByRoomId(DbManager db, Integer id) {
        return dao.getAllSceneInfoByRoomId(db,id);
    }

    @Override
    public List<SceneModelContent> getAllSceneContentInfo(DbManager db, SceneModel sceneModel) {
        return dao.getAllSceneContentInfo(db,sceneModel);
    }

    @Override
    public List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager db, SceneModel sceneModel) {
        return dao.getAllSceneContentInfoOrderById(db,sceneModel);
    }

    @Override
    public DeviceModel getDeviceInfo(DbManager db, Integer deviceID) {
        return dao.getDeviceInfo(db,deviceID);
    }

    @Override
    public SceneModel getSceneInfo(DbManager db, Integer sceneID) {
        return dao.getSceneInfo(db,sceneID);
    }

    @Override
    public void deleteSceneInfo(DbManager db, int id) {
        dao.deleteSceneInfo(db, id);
    }

    @Override
    public void cmd_gateway_scene_del(String msg_id, String from, String to, String token, List<Integer> sceneID) throws JSONException {
        dao.cmd_gateway_scene_del(msg_id,from,to,token,sceneID);
    }

    @Override
    public void cmd_gateway_scene_add(String msg_id, String from, String to, String token, SceneModel sceneModel, List<SceneModelContent> sceneContent) throws JSONException {
        // The JSON is built and sent from the given model and content list; nothing is read from
        // or written to the database here.
        dao.cmd_gateway_scene_add(msg_id,from,to,token,sceneModel,sceneContent);
    }

    @Override
    public void cmd_gateway_scene_edit(String msg_id, String from, String to, String token, SceneModel sceneModel, List<SceneModelContent> sceneContent) throws JSONException {
        dao.cmd_gateway_scene_edit(msg_id,from,to,token,sceneModel,sceneContent);
    }

    @Override
    public void cmd_gateway_scene_exe(String msg_id, String from, String to, String token, SceneModel sceneModel) throws JSONException {
        dao.cmd_gateway_scene_exe(msg_id,from,to,token,sceneModel);
    }

    @Override
    public void addSceneModel(DbManager db, SceneModel sceneModel) {
        // Saves the scene and binds its generated id; content rows are saved separately with
        // addSceneModelContent.
        dao.addSceneModel(db,sceneModel);
    }

    @Override
    public void addSceneModelContent(DbManager db, List<SceneModelContent> sceneModelContentList) {
        dao.addSceneModelContent(db,sceneModelContentList);
    }

    @Override
    public List<DeviceModelCMDList> getDeviceCmdList(DbManager db, int deviceId) {
        return dao.getDeviceCmdList(db,deviceId);
    }

    @Override
    public List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager db, int deviceId) {
        return dao.getTransportDeviceCmdList(db,deviceId);
    }

    @Override
    public void updateSceneModel(DbManager db, SceneModel sceneModel) {
        // Replaces the stored scene with the same id and deletes its old content rows, so callers
        // saving new content should call addSceneModelContent after this.
        dao.updateSceneModel(db,sceneModel);
    }


}
