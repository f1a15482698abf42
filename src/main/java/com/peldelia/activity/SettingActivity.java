/*
 * Shows the settings menu. Option labels come from the setting_options string array, and each row
 * position opens one manager screen. Positions 0 to 6 open the user, device, room, scene, timer,
 * zone and link managers in that order, and any other position does nothing.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.renvelor.brc.R;
import com.peldelia.adapter.minePageAdapter.SettingListAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手机设置
 */
@ContentView(R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	

	@ViewInject(R.id.settings_listview)
	private ListView listView;

	
	
	private String options[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Must be loaded before initView, because both the adapter and the click handler read
		// options.
		options = getResources().getStringArray(R.array.setting_options);
		initView();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					String name = options[position];
					// The switch goes by position, not by label text. Reordering the string array
					// changes which screen each label opens.
					switch (position) {
					case 0:
						Intent intent0 = new Intent(SettingActivity.this, UserManagerActivity.class);
						startActivity(intent0);
						break;
					case 1:
						Intent intent1 = new Intent(SettingActivity.this, DeviceManagerSettingActivity.class);
						startActivity(intent1);
						break;
					case 2:
						Intent intent2 = new Intent(SettingActivity.this, RoomManagerActivity.class);
						startActivity(intent2);
						break;
					case 3:
						Intent intent3 = new Intent(SettingActivity.this, SceneManagerActivity.class);
						startActivity(intent3);
						break;
					case 4:
						Intent intent4 = new Intent(SettingActivity.this, TimerManagerActivity.class);
						startActivity(intent4);
						break;
					case 5:
						Intent intent5 = new Intent(SettingActivity.this, ZoneManagerActivity.class);
						startActivity(intent5);
						break;
					case 6:
						Intent intent6 = new Intent(SettingActivity.this, LinkManagerActivity.class);
						startActivity(intent6);
						break;
					}
				}
			});
	}

	private void initView() {
		listView.setAdapter(new SettingListAdapter(this, R.layout.hmi_settings_item,
				options));
	}

	@Event(value = { R.id.press_back })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.press_back:
			finishActivity();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before super.onDestroy releases the activity.
		setContentView(R.layout.view_null);
		super.onDestroy();
	}


}
