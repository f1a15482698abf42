/*
 * Declares scene handling that mixes database access through an xUtils DbManager with remote scene
 * commands. The commands take a server URL, session id, main user and system key. A scene is a
 * SceneModel with a separate list of SceneModelContent rows, so the add and edit commands receive
 * both. The command methods declare JSONException; the storage methods do not.
 */
package com.peldelia.dao;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public interface ISceneDao {
    List<SceneModel> getAllSceneInfo(DbManager dbManager);
    List<SceneModelContent> getAllSceneContentInfo(DbManager dbManager, SceneModel sceneModel);
    SceneModel getSceneInfo(DbManager dbManager, Integer creatid);
    DeviceModel getDeviceInfo(DbManager dbManager, Integer id);
    void cmd_gateway_scene_add(String server_url, String sessionId, String mainUser, String systemKey, SceneModel sceneModel, List<SceneModelContent> contentList) throws JSONException ;
    /**
     * Deletion takes a list of integer ids, so several scenes can be removed in one call.
     */
    void cmd_gateway_scene_del(String server_url, String sessionId, String mainUser, String systemKey, List<Integer> ids)throws JSONException ;
    void cmd_gateway_scene_edit(String server_url, String sessionId, String mainUser, String systemKey, SceneModel sceneModel, List<SceneModelContent> contentList)throws JSONException ;
    void cmd_gateway_scene_exe(String server_url, String sessionId, String mainUser, String systemKey, SceneModel sceneModel)throws JSONException ;

    void updateSceneModel(DbManager dbManager, SceneModel sceneModel);
    void addSceneModel(DbManager dbManager, SceneModel sceneModel);
    List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager dbManager, SceneModel sceneModel);
    void addSceneModelContent(DbManager dbManager, List<SceneModelContent> sceneModelContentList);
    List<DeviceModelCMDList> getDeviceCmdList(DbManager dbManager, int deviceCMDId);
    /**
     * Command lists are looked up either by deviceCMDId or, for transport devices, by align_type.
     */
    List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager dbManager, int align_type);
    void deleteSceneInfo(DbManager dbManager, int id);
    List<SceneModel> getAllSceneInfoByRoomId(DbManager dbManager, Integer roomId);
}
