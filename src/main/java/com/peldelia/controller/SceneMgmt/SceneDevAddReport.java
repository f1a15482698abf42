/*
 * Parses one scene instruction from a report and posts it as a SceneModelContent to the current
 * activity's base handler under message code 12, with the scene id also in arg1. Every field is
 * read with a throwing getter, so if any one is missing, nothing is sent.
 */
package com.peldelia.controller.SceneMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.inter.scenemgmt.ISceneDevAddReport;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneDevAddReport implements ISceneDevAddReport {
	@Override
	public void parserSceneDevAddReportData(JSONObject jobj) {
		if (jobj != null) {
			try {
				JSONObject scene = jobj.getJSONObject("scene");
				int scene_id = scene.getInt("scene_id");
				JSONObject instruct = scene.getJSONObject("instruct");
				int device_id = instruct.getInt("device_id");
				int type = instruct.getInt("type");
				int delay = instruct.getInt("delay");
				JSONObject device_status = instruct.getJSONObject("device_status");
				// The device status is kept as its JSON text and not parsed further.
				String devStatus = device_status.toString();
				Message msg = new Message();
				msg.arg1 = scene_id;
				SceneModelContent scm = new SceneModelContent();
				scm.setDelay(delay);
				scm.setDevice_status(devStatus);
				scm.setDevice_id(device_id);
				scm.setType(type);
				scm.setScene_id(scene_id);
				msg.obj = scm;
				msg.what = 12;
				BaseActivity.mCurrentActivity.handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
