/*
 * Parses the reply to deleting scenes into a list of scene ids and posts it with the status under
 * message code 10. The handler is picked by the type of the current activity, with the base
 * handler as the fallback.
 */
package com.peldelia.controller.SceneMgmt;

import android.os.Message;

import com.peldelia.activity.AllSceneControlActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.SceneManagerActivity;
import com.peldelia.inter.scenemgmt.ISceneDel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneDel implements ISceneDel {
	@Override
	public void parserSceneDelData(JSONObject jobj) {
		if (jobj != null) {
			try {
				List<Integer> scene_list = new ArrayList<Integer>();
				// A missing or null status counts as success, so scene_list must then be present
				// or the parse fails.
				int status = 0;
				if (!jobj.isNull("status")) {
					status = jobj.getInt("status");
				}
				if (status == 0) {
					JSONArray scene_arr = jobj.getJSONArray("scene_list");
					for (int i = 0; i < scene_arr.length(); i++) {
						JSONObject json = scene_arr.getJSONObject(i);
						int id = json.getInt("id");
						scene_list.add(id);
					}
				}
				Message msg = new Message();
				msg.what = 10;
				msg.arg1 = status;
				msg.obj = scene_list;
				if (BaseActivity.mCurrentActivity instanceof SceneManagerActivity) {
					((SceneManagerActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
				} else if (BaseActivity.mCurrentActivity instanceof AllSceneControlActivity) {
					((AllSceneControlActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
				} else {
					// Any other activity gets the message through the handler field declared on
					// BaseActivity.
					BaseActivity.mCurrentActivity.handler.sendMessage(msg);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
