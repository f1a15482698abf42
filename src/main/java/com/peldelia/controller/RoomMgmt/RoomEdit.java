/*
 * Parses the reply to editing a room and posts the updated Room with the status to
 * RoomManagerActivity's handler under message code 1, but only when that activity is current.
 */
package com.peldelia.controller.RoomMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.RoomManagerActivity;
import com.peldelia.bean.Room;
import com.peldelia.inter.roommgmt.IRoomEdit;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomEdit implements IRoomEdit {
	@Override
	public void parserRoomEditData(JSONObject jobj) {
		if (jobj != null) {
			try {
				Room room = new Room();
				int status = jobj.getInt("status");
				// On success only id and name are read, so create_time stays unset; a non-zero
				// status sends an empty Room.
				if (status == 0) {
					JSONObject js = jobj.getJSONObject("room");
					int id = js.getInt("id");
					String name = js.getString("name");
					room.setName(name);
					room.setId(id);
				}
				Message msg = new Message();
				msg.arg1 = status;
				msg.what = 1;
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
