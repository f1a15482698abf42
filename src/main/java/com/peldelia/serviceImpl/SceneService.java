/*
 * Forwards scene operations, unchanged, to a SceneDao created with each instance. Two groups of
 * calls sit side by side. One group takes the caller's DbManager and handles scene, scene content
 * and device command data. The other group, the cmd_gateway_scene_ methods, takes host, token,
 * gwID and uid and declares JSONException. Nothing here ties the two groups together, so a caller
 * that needs both must call both itself.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.dao.ISceneDao;
import com.peldelia.daoImpl.SceneDao;
import com.peldelia.service.ISceneService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class SceneService implements ISceneService {
    private ISceneDao dao = new SceneDao();

    @Override
    public List<SceneModel> getAllSceneInfo(DbManager dbManager) {
        return dao.getAllSceneInfo(dbManager);
    }

    @Override
    public List<SceneModel> getAllSceneInfoByRoomId(DbManager dbManager, Integer roomId) {
        return dao.getAllSceneInfoByRoomId(dbManager,roomId);
    }

    @Override
    public List<SceneModelContent> getAllSceneContentInfo(DbManager dbManager, SceneModel sceneModel) {
        return dao.getAllSceneContentInfo(dbManager,sceneModel);
    }

    @Override
    public List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager dbManager, SceneModel sceneModel) {
        return dao.getAllSceneContentInfoOrderById(dbManager,sceneModel);
    }

    @Override
    public DeviceModel getDeviceInfo(DbManager dbManager, Integer deviceId) {
        return dao.getDeviceInfo(dbManager,deviceId);
    }

    @Override
    public SceneModel getSceneInfo(DbManager dbManager, Integer sceneId) {
        return dao.getSceneInfo(dbManager,sceneId);
    }

    @Override
    public void deleteSceneInfo(DbManager dbManager, int id) {
        dao.deleteSceneInfo(dbManager,id);
    }

    @Override
    public void cmd_gateway_scene_del(String host,String token, String gwID, String uid, List<Integer> list) throws JSONException {
        dao.cmd_gateway_scene_del(host,token, gwID, uid, list);
    }

    @Override
    public void cmd_gateway_scene_add(String host,String token, String gwID, String uid, SceneModel model, List<SceneModelContent> contents) throws JSONException {
        dao.cmd_gateway_scene_add(host,token, gwID, uid, model, contents);
    }

    @Override
    public void cmd_gateway_scene_edit(String host,String token, String gwID, String uid, SceneModel model, List<SceneModelContent> contents) throws JSONException {
        dao.cmd_gateway_scene_edit(host,token, gwID, uid, model, contents);
    }

    @Override
    public void cmd_gateway_scene_exe(String host,String token, String gwID, String uid, SceneModel model) throws JSONException {
        dao.cmd_gateway_scene_exe(host,token, gwID, uid, model);
    }

    @Override
    public void addSceneModel(DbManager dbManager, SceneModel sceneModel) {
        dao.addSceneModel(dbManager,sceneModel);
    }

    @Override
    public void addSceneModelContent(DbManager dbManager, List<SceneModelContent> list) {
        dao.addSceneModelContent(dbManager,list);
    }

    @Override
    public List<DeviceModelCMDList> getDeviceCmdList(DbManager dbManager, int productID) {
        return dao.getDeviceCmdList(dbManager,productID);
    }

    @Override
    public List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager dbManager, int productID) {
        return dao.getTransportDeviceCmdList(dbManager,productID);
    }

    @Override
    public void updateSceneModel(DbManager dbManager, SceneModel sceneModel) {
        dao.updateSceneModel(dbManager,sceneModel);
    }
}
