/*
 * Parses a configuration version reply into a list of Version module/version pairs. The list is
 * sent to the main activity as a what=0 message, with the status in arg1 and the list in obj. The
 * message goes out only while MainActivity or VideoCallActivity is current, and it is delivered to
 * the main activity obtained from the application context.
 */
package com.peldelia.controller.VersionMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.Version;
import com.peldelia.inter.versionmgmt.ICfgVerQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询配置版本信息
 */
public class CfgVerQuery implements ICfgVerQuery {
    @Override
    public void parserCfgVerQueryData(JSONObject data) {
        List<Version> list = new ArrayList<Version>();
        if (data != null){
            try {
                int status = data.getInt("status");
                Message m1 = new Message();
                m1.arg1 = status;
                m1.what = 0;
                // On a nonzero status the list stays empty but is still attached, so obj is a list
                // whenever a message is sent.
                if (status == 0) {
                    JSONArray arr = data.getJSONArray("version_info");
                    // For example, version_info [{"module":"a","version":5}] gives one Version
                    // with module a and version 5.
                    for (int i = 0; i < arr.length(); i++) {
                        final JSONObject obj = arr.getJSONObject(i);
                        Version v = new Version();
                        String module = obj.getString("module");
                        // version must be an integer. Any bad entry throws before sending, so no
                        // message goes out.
                        int version = obj.getInt("version");
                        v.setModule(module);
                        v.setVersion(version);
                        list.add(v);
                    }
                }
                m1.obj = list;
                if(BaseActivity.mCurrentActivity instanceof MainActivity
                        || BaseActivity.mCurrentActivity instanceof VideoCallActivity){
                    ((AppContext) BaseActivity.mCurrentActivity.getApplicationContext()).getMainActivity().handler.sendMessage(m1);
                }
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
