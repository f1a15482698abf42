/*
 * Parses the reply to adding a room and posts the resulting Room with its status to
 * RoomManagerActivity's handler under message code 0, but only when that activity is current.
 */
package com.peldelia.controller.RoomMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.RoomManagerActivity;
import com.peldelia.bean.Room;
import com.peldelia.inter.roommgmt.IRoomAdd;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomAdd implements IRoomAdd {
	@Override
	public void parserRoomAddData(JSONObject jobj) {
		if (jobj != null) {
			try {
				Room room = new Room();
				int status = 0;
				// Unlike the null-tolerant status reads in other parsers, a missing status throws
				// here and the post is skipped.
				status = jobj.getInt("status");
				if (status == 0) {
					JSONObject jso = jobj.getJSONObject("room");
					int id = jso.getInt("id");
					String name = jso.getString("name");
					String create_time = jso.getString("create_time");
					room.setCreate_time(create_time);
					room.setName(name);
					room.setId(id);
				}
				// On a non-zero status the message is still sent, with arg1 holding the status and
				// obj an unfilled Room.
				Message msg = new Message();
				msg.arg1 = status;
				msg.what = 0;
				msg.obj = room;
				if (BaseActivity.mCurrentActivity instanceof RoomManagerActivity) {
					((RoomManagerActivity) BaseActivity.mCurrentActivity).handler.sendMessage(msg);
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
	}
}
