/*
 * Declares scene handling in two halves. The cmd_gateway_scene_ calls add, delete, edit or execute
 * scenes through a gateway addressed by ip, port, userId and token. The DbManager methods store
 * and read scenes, their content rows, device records and per-device command lists locally. Add
 * and edit take a SceneModel together with its list of SceneModelContent rows.
 */
package com.peldelia.service;

import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public interface ISceneService {
	
	public void cmd_gateway_scene_add(String ip, String port, String userId, String token, SceneModel sceneModel, List<SceneModelContent> sceneLinkArr) throws JSONException;
	
	/**
	 * Takes a list of scene ids, so several scenes go in one call; deleteSceneInfo below removes a
	 * single id from the local store.
	 */
	public void cmd_gateway_scene_del(String ip, String port, String userId, String token, List<Integer> delIdJsonArray) throws JSONException;
	
	public void cmd_gateway_scene_edit(String ip, String port, String userId, String token, SceneModel sceneModel, List<SceneModelContent> scenecontentJsonObjectmodified) throws JSONException;
	
	public void cmd_gateway_scene_exe(String ip, String port, String userId, String token, SceneModel sceneModel) throws JSONException;
	
	public void addSceneModel(DbManager db, SceneModel sm);
	
	public void updateSceneModel(DbManager db, SceneModel sm);
	
	public void deleteSceneInfo(DbManager db, int sceneId);
	
	public void addSceneModelContent(DbManager db, List<SceneModelContent> dmc);
	
	public List<SceneModel> getAllSceneInfoByRoomId(DbManager db, Integer roomId);
	
	public List<SceneModel> getAllSceneInfo(DbManager db);
	
	/**
	 * Two content readers for the same scene; the second is named for ordering by id.
	 */
	public List<SceneModelContent> getAllSceneContentInfo(DbManager db, SceneModel sm);
	
	public List<SceneModelContent> getAllSceneContentInfoOrderById(DbManager db, SceneModel sm);
	
	public List<DeviceModelCMDList> getDeviceCmdList(DbManager db, int id);
	
	public List<DeviceModelCMDList> getTransportDeviceCmdList(DbManager db, int id);
	
	public DeviceModel getDeviceInfo(DbManager db, Integer deviceId);
	
	public SceneModel getSceneInfo(DbManager db, Integer id);
}
