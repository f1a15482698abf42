/*
 * Popup that plays back a scene's stored steps as a growing list. The constructor opens the
 * database from the application's config, loads the scene's content rows and posts one handler
 * message per row, each delayed by that row's own delay. When a message fires, the handler looks
 * up the device, formats its target status and appends a row to ExcuteAdapter. The window closes
 * itself three seconds after the last listed entry's message runs, after an empty scene, or after
 * a step whose device is missing. dismiss drops all pending messages.
 */
package com.peldelia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.FloorHeatingStatusSelectActivity;
import com.peldelia.activity.ThermostatStatusSelectActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

public class SceneExcuteWindow extends PopupWindow {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private View mView = null;
	private ListView mMsgList;
	
	private int mInstructCount = 0;
	
	protected ISceneService mSceneService = new SceneService();
	
	/**
	 * Message code for the self-close; step messages use 1100.
	 */
	private final int HANDLER_MSG_CLOSE_WINDOW = 928273;
	private DbManager db;	
	public SceneExcuteWindow(Context context, View parent, int w, int h, SceneModel Scene) {
		super(parent, w, h);
		mContext = context;
		
		AppContext myApp=(AppContext)mContext.getApplicationContext();
		// Database handle shared by the content query below and the device lookups in the handler.
		db=x.getDb(myApp.getDaoConfig());
		
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView  = mInflater.inflate(R.layout.scene_exe_window, null);
		this.setContentView(mView);
		
		mMsgList = (ListView)mView.findViewById(R.id.scene_excute_listview);
		adapter = new ExcuteAdapter();
		mMsgList.setAdapter(adapter);
		
		if(Scene != null){
			TextView sceneNameText = (TextView) mView.findViewById(R.id.scene_name);
			sceneNameText.setText(Scene.getName() + mContext.getString(R.string.scenery_excute));
			
			
			List<SceneModelContent> contentList = mSceneService.getAllSceneContentInfo(db, Scene);
			if(contentList != null && contentList.size() > 0){
				for(int i = 0; i < contentList.size(); i++){
					SceneModelContent content = contentList.get(i);
					
					Message msg = new Message();
					msg.obj = content;
					msg.what = 1100;
					// arg1 is the 1-based step number and arg2 the total, so the handler can tell
					// when the last listed entry has run.
					msg.arg1 = i + 1;
					msg.arg2 = contentList.size();
					// The delay is used as milliseconds, and the row shows it as whole seconds via
					// delay/1000, so 2500 shows as 2s.
					mHandler.sendMessageDelayed(msg, content.getDelay());
				}
			} else {
				if(mInstructCount == 0){
					mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CLOSE_WINDOW, 3000);
				}
			}
		}
	}
	
	/**
	 * Assigned by field initialization, so it exists before the constructor body posts to it.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 1100){
				SceneModelContent content = (SceneModelContent) msg.obj;
				if(content != null){
					try {
						JSONObject statusJO = new JSONObject(content.getDevice_status());
						String statusComment = "";
						// A "name" entry wins. Otherwise a "state" of "on" shows 开 and any other
						// state shows 关. With neither key, the status stays empty.
						if(!statusJO.isNull("name")){
							statusComment = statusJO.getString("name");
						} else if(!statusJO.isNull("state")){
							if(statusJO.getString("state").equals("on")){
								statusComment = "开";
							} else {
								statusComment = "关";
							}
						}
						DeviceModel info = mSceneService.getDeviceInfo(db, content.getDevice_id());
						// An unknown device skips the row and schedules the close in three
						// seconds.
						if(info == null){
							mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CLOSE_WINDOW, 3000);
							return;
						}
						// Thermostat and floor-heating devices replace the generic status with
						// text that their activities build from the same JSON.
						if (info.getDevice_attr() != null && info.getDevice_attr().equals("CentralAC")){
							statusComment = ThermostatStatusSelectActivity.getStatusComment(content.getDevice_status());
						} else if (info.getDevice_attr() != null && info.getDevice_attr().equals("FloorHeating")){
							statusComment = FloorHeatingStatusSelectActivity.getStatusComment(content.getDevice_status());
						}
						
						adapter.addData(info.getDevice_name(), statusComment, String.valueOf(content.getDelay()/1000));
						adapter.notifyDataSetChanged();
						// Scrolls so that the newest row is visible.
						mMsgList.setSelection(adapter.getCount());	
						
						if(msg.arg1 == msg.arg2){
							mHandler.sendEmptyMessageDelayed(HANDLER_MSG_CLOSE_WINDOW, 3000);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if(msg.what == HANDLER_MSG_CLOSE_WINDOW){
				dismiss();
			}
		};
	};
	private ExcuteAdapter adapter;
	public static class ViewHoder {
		TextView dev = null;
		TextView operation = null;
		TextView delay = null;
	}
	
	
	@Override
	public void dismiss() {
		// Clears every pending step and close message, so none of them runs against the dismissed
		// window.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		super.dismiss();
	}

	class ExcuteAdapter extends BaseAdapter {
		/**
		 * Each entry holds the device name, status text and delay in seconds, in that order.
		 */
		private List<String[]> data = new LinkedList<String[]>();
		
		public void addData(String dev_name, String control_cmd, String delay){
			String[] item = new String[3];
			item[0] = dev_name;
			item[1] = control_cmd;
			item[2] = delay;
			
			data.add(item);
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public String[] getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is stored in the tag on each bind, so recycled rows skip the findViewById
			// calls.
			ViewHoder holder = null;
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.scene_exe_item, null);
				holder = new ViewHoder();
				holder.dev = (TextView) convertView.findViewById(R.id.device_name);
				holder.operation = (TextView) convertView.findViewById(R.id.control_cmd);
				holder.delay = (TextView) convertView.findViewById(R.id.control_delay);
			} else {
				holder = (ViewHoder) convertView.getTag();
			}
			
			holder.dev.setText(getItem(position)[0]+"----");
			holder.operation.setText(getItem(position)[1]);
			holder.delay.setText(getItem(position)[2] + "s");
			
			convertView.setTag(holder);
			return convertView;
		}
	}
}
