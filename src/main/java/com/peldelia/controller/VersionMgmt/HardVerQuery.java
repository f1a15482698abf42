/*
 * Turns a hardware version reply into AboutModel rows for the about screen. Gateway entries get a
 * title and version info; coordinator entries also carry the version, channel and MAC. The rows,
 * with the status in arg1, go as a what=0 message only to a current AboutActivity's mHandler.
 */
package com.peldelia.controller.VersionMgmt;

import android.os.Message;

import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.AboutModel;
import com.peldelia.inter.versionmgmt.IHardVerQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HardVerQuery implements IHardVerQuery {

	@Override
	public void parserHardVerQueryData(JSONObject data) {
		if (data != null) {
			try {
				int status = 0 ;
				List<AboutModel> verList = new ArrayList<AboutModel>();
				// A missing or null status counts as 0, so version_info is then parsed as on
				// success.
				if(!data.isNull("status")) {
					status = data.getInt("status");
				}
				if (status == 0) {
					JSONArray arr = data.getJSONArray("version_info");
					for (int i = 0; i < arr.length(); i++) {
						final JSONObject obj = arr.getJSONObject(i);
						String module = obj.getString("module");
						AboutModel am = new AboutModel();
						// A module other than gateway or coordinator still adds an AboutModel,
						// with no title or info set.
						if (module.equals("gateway")) {
							am.setTitle("网关版本");
							// optString does not throw when version is missing, unlike the strict
							// getters used for module and status.
							am.setInfo(obj.optString("version"));
						} else if (module.equals("coordinator")) {
							am.setTitle("协调器");
							am.setInfo(obj.optString("version"));
							am.setVersion(obj.optString("version"));
							am.setChanel(obj.optString("channel"));
							am.setMac(obj.optString("mac"));
						}
						verList.add(am);
					}
				}
				Message m = new Message();
				m.what = 0;
				m.obj = verList;
				m.arg1 = status;
				if (BaseActivity.mCurrentActivity instanceof AboutActivity)
				(((AboutActivity)BaseActivity.mCurrentActivity)).mHandler.sendMessage(m);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
