/*
 * Reads the reply to a zone switch and posts its status and zone id to the current screen as a
 * message with what 120. A missing or null status counts as 0, and only then is zone.id read;
 * otherwise arg2 stays 0. Routing matches the edit reply: ZoneManagerActivity through mHandler,
 * any other screen through its handler field.
 */
package com.peldelia.controller.ZoneMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ZoneManagerActivity;
import com.peldelia.inter.zonemgmt.IZoneSwitch;

import org.json.JSONException;
import org.json.JSONObject;

public class ZoneSwitch implements IZoneSwitch {
    @Override
    public void parserZoneSwitchData(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                int status = 0;
                if (!jsonObject.isNull("status")) {
                    status = jsonObject.getInt("status");
                }
                int id = 0;// 防区的id
                if (status == 0) {
                    JSONObject obj = jsonObject.getJSONObject("zone");
                    id = obj.getInt("id");
                }
                Message msg = new Message();
                msg.arg1 = status;
                msg.what = 120;
                msg.arg2 = id;
                if (BaseActivity.mCurrentActivity instanceof ZoneManagerActivity) {
                    ((ZoneManagerActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
                } else {
                    BaseActivity.mCurrentActivity.handler
                            .sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
