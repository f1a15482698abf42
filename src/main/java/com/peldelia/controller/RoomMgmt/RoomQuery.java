/*
 * Parses a room list reply into Room objects and posts them, with the status in arg1 and the end
 * value in arg2, to one of two handlers chosen by the current activity. Any other current activity
 * gets nothing.
 */
package com.peldelia.controller.RoomMgmt;

import android.os.Message;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.AboutActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.Room;
import com.peldelia.inter.roommgmt.IRoomQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomQuery implements IRoomQuery {
	@Override
	public void parserRoomData(JSONObject jobj) {
		List<Room> rooms = new ArrayList<Room>();
		Message msg = new Message();
		if (jobj != null) {
			try {
				int status = jobj.getInt("status");
				// end is required even when status is non-zero; if it is missing, the
				// JSONException skips the post.
				int end = jobj.getInt("end");
				if (status == 0) {
					JSONArray room_list = jobj.getJSONArray("room_list");
					for (int i = 0; i < room_list.length(); i++) {
						Room room = new Room();
						JSONObject jsonObject2 = room_list.getJSONObject(i);
						int id = jsonObject2.getInt("id");
						String name = jsonObject2.getString("name");
						String create_time = jsonObject2.getString("create_time");
						room.setId(id);
						room.setName(name);
						room.setCreate_time(create_time);
						rooms.add(room);
					}
				}
				 
				msg.obj = rooms;
				msg.what = 2;
				msg.arg1 = status;
				msg.arg2 = end;
				if (BaseActivity.mCurrentActivity instanceof MainActivity ||
						BaseActivity.mCurrentActivity instanceof VideoCallActivity) {//获取MainActivity的handler
					// When a VideoCallActivity is on top, the message still goes to the
					// MainActivity held by the application context, not to the current activity.
					MainActivity mainActivity = ((AppContext) BaseActivity.mCurrentActivity
							.getApplicationContext()).getMainActivity();
					mainActivity.handler.sendMessage(msg);
				} else if (BaseActivity.mCurrentActivity instanceof AboutActivity) {
					// AboutActivity gets the same payload, but under code 102 instead of 2.
					msg.what = 102;
					((AboutActivity) BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
