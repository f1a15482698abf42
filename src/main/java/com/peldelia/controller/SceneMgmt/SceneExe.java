/*
 * Reads the status and scene id from a scene-execution reply and posts them as arg1 and arg2 under
 * message code 0. Only AllSceneControlActivity and PlayActivity receive it; when any other
 * activity is current, the message is dropped.
 */
package com.peldelia.controller.SceneMgmt;

import android.os.Message;

import com.peldelia.activity.AllSceneControlActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ipc.PlayActivity;
import com.peldelia.inter.scenemgmt.ISceneExe;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneExe implements ISceneExe {
	@Override
	public void parserSceneExeData(JSONObject jobj) {
		if (jobj != null) {
			try {
				int status = jobj.getInt("status");
				JSONObject scene = jobj.getJSONObject("scene");
				// scene.id is required even when status reports failure; without it, nothing is
				// posted.
				int id = scene.getInt("id");
				
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = status;
				msg.arg2 = id;
				
				if (BaseActivity.mCurrentActivity instanceof AllSceneControlActivity) {
					((AllSceneControlActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
				} else if (BaseActivity.mCurrentActivity instanceof PlayActivity) {
					((PlayActivity) BaseActivity.mCurrentActivity).handler.sendMessage(msg);
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
