/*
 * Declares scene storage and gateway scene commands. It covers DbManager-based reads and writes of
 * SceneModel rows, their SceneModelContent rows and device command lists, plus four
 * cmd_gateway_scene_* methods that build and send scene messages. SceneDao implements it and
 * SceneService forwards to it.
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
 * 情景的数据库接口类
 *
 */
public interface ISceneDao {
    List<SceneModel> getAllSceneInfo(DbManager db);

    List<SceneModel> getAllSceneInfoByRoomId(DbManager db, Integer id);

    /**
     * The two content queries return the same rows for one scene's modelID; SceneDao orders the
     * first by delay and the second by device_id.
     */
    List<SceneModelContent> getAllSceneContentInfo(DbManager db, SceneModel sceneModel);

    List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager db, SceneModel sceneModel);

    SceneModel getSceneInfo(DbManager db, Integer sceneID);

    DeviceModel getDeviceInfo(DbManager db, Integer deviceID);

    void deleteSceneInfo(DbManager db, int id);

    void addSceneModel(DbManager db, SceneModel sceneModel);

    /**
     * SceneDao's update removes the scene's stored content rows, so new content must be written
     * afterwards with addSceneModelContent.
     */
    void updateSceneModel(DbManager db, SceneModel sceneModel);

    void addSceneModelContent(DbManager db, List<SceneModelContent> sceneModelContentList);

    List<DeviceModelCMDList> getDeviceCmdList(DbManager db, int deviceId);
    List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager db, int deviceId);

    void cmd_gateway_scene_del( String msg_id, String from, String to, String token, List<Integer> sceneID) throws JSONException;
    void cmd_gateway_scene_add( String msg_id, String from, String to, String token, SceneModel sceneModel,List<SceneModelContent> sceneContent) throws JSONException;
    void cmd_gateway_scene_edit( String msg_id, String from, String to, String token,SceneModel sceneModel,List<SceneModelContent> sceneContent) throws JSONException;
    void cmd_gateway_scene_exe( String msg_id, String from, String to, String token,SceneModel sceneModel) throws JSONException;
}
