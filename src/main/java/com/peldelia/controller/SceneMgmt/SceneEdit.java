/*
 * Parses the reply to editing a scene into a SceneModel and its SceneModelContent instructions. It
 * then posts both to the current activity's base handler under message code 13: the model in the
 * Bundle under "sceneModel", the instructions in obj and the status in arg1. A missing or null
 * status counts as success. Unlike scene creation, type and create_time are not read from the
 * scene, and each instruction also records the scene id.
 */
package com.peldelia.controller.SceneMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.scenemgmt.ISceneEdit;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneEdit implements ISceneEdit {
	@Override
	public void parserSceneEditData(JSONObject jobj) {
		if (jobj != null) {
			try {
				
				List<DeviceModelCMDList> bgMusicKeyDataList = BwIRKeyData.getBgMusicKeyData();
				List<SceneModelContent> scenes = new ArrayList<SceneModelContent>();
				SceneModel sm = new SceneModel();
				int status = 0;
				if (!jobj.isNull("status")) {
					status = jobj.getInt("status");
				}
				if (status == 0) {
					JSONObject scene = jobj.getJSONObject("scene");
					int id = scene.getInt("id");
					String name = scene.getString("name");
					int room_id = scene.getInt("room_id");
					int delay = scene.getInt("delay");
					if (!scene.isNull("device_id")) {
						int device_id = scene.getInt("device_id");
						sm.setDevice_id(device_id);
					}
					// The model id is the MD5 of the current millisecond time plus a random value
					// below 10000, so editing the same scene again still gives a fresh model id.
					String modelID = (Md5Util.getMd5(System.currentTimeMillis() + "" + Math.random() * 10000));
					sm.setDelay(delay);
					sm.setRoom_id(room_id);
					sm.setId(id);
					sm.setName(name);
					sm.setModelID(modelID);
					if (!scene.isNull("instruct_list")) {
						JSONArray instruct_list = scene.getJSONArray("instruct_list");
						for (int i = 0; i < instruct_list.length(); i++) {
							JSONObject inst = instruct_list.getJSONObject(i);
							SceneModelContent con = new SceneModelContent(); 
							inst.optInt("id");
							int device_id = inst.getInt("device_id");
							int scene_delay = inst.getInt("delay");
							int scene_type = inst.getInt("type");
							JSONObject device_status = inst.getJSONObject("device_status");
							if (!device_status.isNull("cmd")) {
								// Every key entry is checked, so if several entries share a cmd,
								// the last matching name is written into device_status.
								for (int j = 0; j < bgMusicKeyDataList.size(); j++) {
									DeviceModelCMDList dml = bgMusicKeyDataList.get(j);
									if (dml.getCmd().equals(device_status.getString("cmd"))) {
										device_status.put("name", dml.getName());
									}
								}
							}
							con.setDevice_status(device_status.toString());
							con.setType(scene_type);
							con.setDevice_id(device_id);
							// Instructions are tied to the edited scene by its id as well as by
							// the model id.
							con.setScene_id(id);
							con.setDelay(scene_delay);
							con.setModelID(modelID);
							scenes.add(con);
						} 
					}	
				}
				Message msg = new Message();
				msg.what = 13;
				Bundle data = new Bundle();
				data.putSerializable("sceneModel", sm);
				msg.setData(data);
				msg.arg1 = status;
				msg.obj = scenes;
				BaseActivity.mCurrentActivity.handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
