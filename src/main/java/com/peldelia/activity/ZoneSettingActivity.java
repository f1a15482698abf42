/*
 * Lets the user set one zone sensor to protected or paused and returns it to ZoneManagerActivity.
 * The sensor arrives as the "sensor" extra, and the title comes from the device record with the
 * same id. The state label is picked from a two-item popup. Confirm maps the label back to "on" or
 * "off" and returns the sensor with result code 81, while back finishes with no result.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.userPageAdapter.MenuSelectedCallBack;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.widget.PopupMenuUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zone_setting)
public class ZoneSettingActivity extends BaseActivity {
	@ViewInject(R.id.theme)
	private TextView theme;
	@ViewInject(R.id.btn_confirm)
	private FrameLayout confirm;
	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	@ViewInject(R.id.zone_state)
	private TextView zoneState;

	private ZoneModelSensorList sensor;
	private ISceneService sceneService = new SceneService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		sensor = (ZoneModelSensorList) getIntent().getSerializableExtra("sensor");
		if (sensor != null) {
			DeviceModel model = sceneService.getDeviceInfo(db, sensor.getId());
			if(model!=null && model.getDevice_name()!=null){
			    theme.setText(model.getDevice_name());
            }
			// Any state other than "on" is shown as paused.
			if (sensor.getState().equals("on")) {
				zoneState.setText(R.string.in_protection);
			} else {
				zoneState.setText(R.string.pause_protection);
			}
		}

		zoneState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectState(zoneState);
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label text decides the state: only the exact protected label gives "on", any
				// other text gives "off", and an empty label leaves the state unchanged.
				String txt = zoneState.getText().toString().trim();
				if (!txt.equals("")) {
					if (txt.equals(getString(R.string.in_protection))) {
						sensor.setState("on");
					} else {
						sensor.setState("off");
					}
				}
				Intent intent = new Intent();
				intent.putExtra("sensor", sensor);
				// ZoneManagerActivity applies the returned sensor only for this code on request
				// 80.
				setResult(81, intent);
				finishActivity();
			}
		});

		press_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	/**
	 * The chosen item's text is written straight into the label that confirm later reads.
	 */
	private void selectState(final TextView view) {
		String[] states = { getString(R.string.in_protection), getString(R.string.pause_protection) };
		PopupMenuUtil popupMenuUtil = new PopupMenuUtil(states);
		popupMenuUtil.showRootMenu(view.getWidth() + 40, 0, this, view, new MenuSelectedCallBack() {
			@Override
			public void getSelectedMenu(String selectedItem) {
				view.setText(selectedItem);
			}
		});
	}

	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.view_null);
		super.onDestroy();
	}

}
