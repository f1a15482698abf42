/*
 * Parses the reply to creating a scene into a SceneModel and a list of SceneModelContent
 * instructions. It then posts both to the current activity's base handler under message code 11:
 * the model serialized in the Bundle under "sceneModel", the instructions in obj and the status in
 * arg1. A newly generated model id links every instruction to its model. Instructions whose device
 * status has a cmd get a "name" entry copied from the matching background-music key entry.
 */
package com.peldelia.controller.SceneMgmt;

import android.os.Bundle;
import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.inter.scenemgmt.ISceneAdd;
import com.peldelia.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdd implements ISceneAdd {
	@Override
	public void parserSceneAddData(JSONObject jobj) {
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
					String create_time = scene.getString("create_time");
					String name = scene.getString("name");
					int id = scene.getInt("id");
					// device_id is optional on the scene; when it is absent, it is not set on the
					// model.
					if (!scene.isNull("device_id")) {
						int device_id = scene.getInt("device_id");
						sm.setDevice_id(device_id);
					}
					int delay = scene.getInt("delay");
					int room_id = scene.getInt("room_id");
					int type = scene.getInt("type");
					// The model id is the MD5 of the current millisecond time joined with a random
					// number below 10000, so each parse produces a fresh id.
					String modelID = (Md5Util.getMd5(System.currentTimeMillis() + "" + Math.random() * 10000));
					
					sm.setName(name);
					sm.setModelID(modelID);
					sm.setDelay(delay);
					sm.setCreate_time(create_time);
					sm.setId(id);
					sm.setRoom_id(room_id);
					sm.setType(type);
					if (!scene.isNull("instruct_list")) {
						JSONArray instruct_list = scene.getJSONArray("instruct_list");
						for (int i = 0; i < instruct_list.length(); i++) {
							JSONObject inst = instruct_list.getJSONObject(i);
							SceneModelContent con = new SceneModelContent(); 
							int device_id = inst.getInt("device_id");
							int scene_delay = inst.getInt("delay");
							int scene_type = inst.getInt("type");
							JSONObject device_status = inst.getJSONObject("device_status");
							if (!device_status.isNull("cmd")) {
								// The loop does not stop at the first match, so if several key
								// entries share a cmd, the last one's name ends up in
								// device_status.
								for (int j = 0; j < bgMusicKeyDataList.size(); j++) {
									DeviceModelCMDList dml = bgMusicKeyDataList.get(j);
									if (dml.getCmd().equals(device_status.getString("cmd"))) {
										device_status.put("name", dml.getName());
									}
								}
							}
							// The status is stored as JSON text, including any name added above.
							con.setDevice_status(device_status.toString());
							con.setModelID(modelID);
							con.setType(scene_type);
							con.setDelay(scene_delay);
							con.setDevice_id(device_id);
							scenes.add(con);
						} 
					}	
				}
				Message msg = new Message();
				msg.what = 11;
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
