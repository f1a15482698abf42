/*
 * Parses the reply to deleting rooms into Room objects that carry only their id, and posts them
 * with the status to RoomManagerActivity's handler under message code 2.
 */
package com.peldelia.controller.RoomMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.RoomManagerActivity;
import com.peldelia.bean.Room;
import com.peldelia.inter.roommgmt.IRoomDel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomDel implements IRoomDel {
	@Override
	public void parserRoomDelData(JSONObject jobj) {
		// The list is created before the null check; with a non-zero status it stays empty but is
		// still sent.
		List<Room> delRoomList = new ArrayList<Room>();
		if (jobj != null) {
			try { 
				int status = jobj.getInt("status");
				if (status == 0) {
					JSONArray room_list = jobj.getJSONArray("room_list");
					for (int i = 0; i < room_list.length(); i++) {
						Room room = new Room();
						JSONObject jsi = room_list.getJSONObject(i);
						// Only the id is copied, so name and create time stay unset on each
						// deleted Room.
						int id = jsi.getInt("id");
						room.setId(id);
						delRoomList.add(room);
					}
				}
				Message msg = new Message();
				msg.arg1 = status;
				msg.what = 2;
				msg.obj = delRoomList;
				if (BaseActivity.mCurrentActivity instanceof RoomManagerActivity) {
					((RoomManagerActivity) BaseActivity.mCurrentActivity).handler.sendMessage(msg);
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
