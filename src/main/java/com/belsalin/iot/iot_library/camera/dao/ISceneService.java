/*
 * Service contract for scenes with the same methods as ISceneDao, declared in a different order.
 * Each method takes either a caller-supplied DbManager or the envelope fields of a gateway
 * command. SceneService implements it by forwarding each call to a SceneDao, so every method
 * behaves as SceneDao's does.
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
 * 情景的Service接口类
 *
 */
public interface ISceneService {
    List<SceneModel> getAllSceneInfo(DbManager db);

    List<SceneModel> getAllSceneInfoByRoomId(DbManager db, Integer id);

    List<SceneModelContent> getAllSceneContentInfo(DbManager db, SceneModel sceneModel);

    List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager db, SceneModel sceneModel);

    SceneModel getSceneInfo(DbManager db, Integer sceneID);

    DeviceModel getDeviceInfo(DbManager db, Integer deviceID);

    void deleteSceneInfo(DbManager db, int id);

    /**
     * The cmd_gateway_scene_* methods send their message as a side effect and return nothing; only
     * a failure while building the JSON reaches the caller, as JSONException.
     */
    void cmd_gateway_scene_del( String msg_id, String from, String to, String token, List<Integer> sceneID) throws JSONException;
    void cmd_gateway_scene_add( String msg_id, String from, String to, String token, SceneModel sceneModel,List<SceneModelContent> sceneContent) throws JSONException;
    void cmd_gateway_scene_edit( String msg_id, String from, String to, String token,SceneModel sceneModel,List<SceneModelContent> sceneContent) throws JSONException;
    void addSceneModel(DbManager db, SceneModel sceneModel);

    void addSceneModelContent(DbManager db, List<SceneModelContent> sceneModelContentList);

    void cmd_gateway_scene_exe( String msg_id, String from, String to, String token,SceneModel sceneModel) throws JSONException;

    List<DeviceModelCMDList> getDeviceCmdList(DbManager db, int deviceId);

    List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager db, int deviceId);

    /**
     * Replaces the stored scene with the same id and drops its content rows, so call
     * addSceneModelContent after it.
     */
    void updateSceneModel(DbManager db, SceneModel sceneModel);
}
