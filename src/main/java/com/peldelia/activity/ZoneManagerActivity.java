/*
 * Shows the sensors of one of four alarm zones and lets the user either switch the gateway's
 * active zone (control mode, chosen by the isControl extra) or edit each zone's sensor states and
 * delay (setting mode). Zone data is read from the local database into zoneData, one entry per
 * zone, and refreshData draws whichever entry the tab flags select. Before sending each gateway
 * command, the code shows the loading dialog and starts an 8-second timer. mHandler receives the
 * replies, writes them to the database, cancels the timer and reloads through updateInfo. Sensor
 * edits come back from ZoneSettingActivity through onActivityResult and stay in memory until the
 * confirm button sends them.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.zonePageAdapter.ZoneSensorListAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.ZoneDataModel;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.bean.ZoneSensorModel;
import com.peldelia.service.IGwService;
import com.peldelia.service.IZoneService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.serviceImpl.ZoneService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.DialogUtil;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zone_manager)
public class ZoneManagerActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.ll_at_home)
	private LinearLayout atHome;
	@ViewInject(R.id.ll_out_home)
	private LinearLayout outHome;
	@ViewInject(R.id.ll_sleep)
	private LinearLayout sleep;
	@ViewInject(R.id.ll_del_zone)
	private LinearLayout delZone;
	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.theme)
	private TextView theme;
	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	@ViewInject(R.id.ll_no_find)
	private LinearLayout linearLayout;
	@ViewInject(R.id.txt_at_home)
	private TextView txtAtHome;
	@ViewInject(R.id.txt_out_home)
	private TextView txtOutHome;
	@ViewInject(R.id.txt_sleep)
	private TextView txtSleep;
	@ViewInject(R.id.txt_del_zone)
	private TextView txtDelZone;
	@ViewInject(R.id.choice_item)
	private ImageView choiceItem;
	@ViewInject(R.id.delay_time)
	private TextView delayTime;
	@ViewInject(R.id.iv_btn_confirm)
	private Button btnConfirm;
	@ViewInject(R.id.txt_no_find)
	private TextView noFind;
	@ViewInject(R.id.ll_zone_set)
	private LinearLayout ll_zone_set;

	private IZoneService service = new ZoneService();
	private IGwService gwservice;
	private ZoneSensorListAdapter adapter;
	/**
	 * Zones as last read from the database by updateInfo; replaced on each reload.
	 */
	private List<ZoneModel> zoneList = new ArrayList<>();
	private List<ZoneModelSensorList> sensorLists = new ArrayList<ZoneModelSensorList>();
	/**
	 * One entry per zone, paired with its sensors, in the order getAllZoneInfo returns them;
	 * refreshData indexes into it by tab position 0 to 3, so that order must match the tab order.
	 */
	private List<ZoneDataModel> zoneData = new ArrayList<ZoneDataModel>();

	/**
	 * Tab selection: the click handler and initTab set exactly one of these and clear the others,
	 * while all four start false until a zone is selected.
	 */
	private boolean isAtHome = false, isOutHome = false, isSleep = false, isDelZone = false;

	/**
	 * True when opened with the isControl extra: tabs then switch the gateway's active zone, and
	 * sensors cannot be opened for editing.
	 */
	public boolean isControl;
	private LoadingDialog dialog;
	/**
	 * One-shot timeout timer started before a gateway command; each addCallTimer call replaces the
	 * reference.
	 */
	private Timer mCallTimer;
	/**
	 * Zone currently shown, set by refreshData; confirm, delay editing and onActivityResult find
	 * their zoneData entry by matching this zone's id.
	 */
	private ZoneModel isZone;
	/**
	 * Zones and sensors gathered from query replies (what 9); they are appended across replies and
	 * written to the database when a reply's arg2 is 1.
	 */
	private List<ZoneModel> zone = new ArrayList<ZoneModel>();
	private List<ZoneModelSensorList> sensor = new ArrayList<ZoneModelSensorList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before init, which sets text, visibility and adapters on them.
		x.view().inject(this);
		// Lets SensorStateBack receive sensor events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		init();
		addListener();
	}

	private void init() {
		gwservice = new GwService();
		isControl = getIntent().getBooleanExtra("isControl", false);
		if (isControl) {
			theme.setText(R.string.title_home_security);
			ll_zone_set.setVisibility(View.GONE);
		} else {
			theme.setText(R.string.title_zone_setting);
			ll_zone_set.setVisibility(View.VISIBLE);
		}

		adapter = new ZoneSensorListAdapter(this);
		listView.setAdapter(adapter);
		dialog = new LoadingDialog(this, R.layout.view_tips_loading);
		dialog.setCanceledOnTouchOutside(false);

		// When the zoneUpdate preference is set, zones are fetched from the gateway and the list
		// fills only once mHandler gets the reply; otherwise the stored zones are shown at once.
		if(sp.getBoolean("zoneUpdate")){

			try {
			// The timer starts before the query so that a missing reply still reaches the timeout
			// branch, which hides the dialog and shows stored data.
			addCallTimer();
			dialog.show();
			gwservice.cmd_gateway_zone_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),gwToken, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else {

			updateInfo(false);
		}

	}

	/**
	 * Rebuilds zoneData from the database and redraws. With false, the tab moves to the first zone
	 * whose state is "on"; the edit reply passes true so the tab being edited stays selected. The
	 * parameter shadows the field of the same name.
	 */
	private void updateInfo(boolean isControl) {
		zoneData.clear();
		zoneList = service.getAllZoneInfo(db);
		if (!isControl) {
			for (ZoneModel model : zoneList) {
				if (model.getState().equals("on")) {
					initTab(model);
					break;
				}
			}
		}
		for (ZoneModel model : zoneList) {
			// Overwritten for each zone; each ZoneDataModel keeps its own list reference, so after
			// the loop the field holds only the last zone's sensors.
			sensorLists = service.getAllZoneSensorInfo(db, model.getModelID());
			ZoneDataModel zoneDataModel = new ZoneDataModel();
			zoneDataModel.setZone(model);
			zoneDataModel.setSensorLists(sensorLists);
			zoneData.add(zoneDataModel);
		}
		refreshData();
	}

	/**
	 * Runs on the main thread for each ZoneSensorModel posted on the default EventBus and redraws
	 * the current zone from the in-memory zoneData without reloading the database.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void SensorStateBack(ZoneSensorModel sensorModel) {
		if (sensorModel != null) {
			refreshData();
		}
	}

	/**
	 * Picks the zoneData entry by tab position: at home 0, out home 1, sleep 2, last tab 3. When
	 * no flag is set it falls back to a new, empty ZoneDataModel.
	 */
	private void refreshData() {
		ZoneDataModel zoneData2 = new ZoneDataModel();
		if (isAtHome) {
			zoneData2 = zoneData.get(0);
		} else if (isOutHome) {
			zoneData2 = zoneData.get(1);
		} else if (isSleep) {
			zoneData2 = zoneData.get(2);
		} else if (isDelZone) {
			zoneData2 = zoneData.get(3);
		}
		final ZoneModel zone = zoneData2.getZone();
		List<ZoneModelSensorList> sensors = zoneData2.getSensorLists();
		if (sensors == null || sensors.size() == 0) {
			listView.setVisibility(View.GONE);
			linearLayout.setVisibility(View.VISIBLE);
			noFind.setText(R.string.no_security_device);
		} else {
			listView.setVisibility(View.VISIBLE);
			linearLayout.setVisibility(View.GONE);
			adapter.clearAndAddAll(sensors);
			adapter.notifyDataSetInvalidated();
			// Delay is stored in milliseconds and shown in whole seconds: 30000 shows 30, and 1500
			// shows 1 by integer division.
			delayTime.setText("" + zone.getDelay() / 1000);
		}
		isZone = zone;
		// Only in setting mode does tapping a sensor open ZoneSettingActivity with request code
		// 80; its result returns through onActivityResult.
		if (!isControl) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ZoneModelSensorList sensor = adapter.getItem(position);
					if (sensor != null) {
						Intent intent = new Intent(mCurrentActivity, ZoneSettingActivity.class);
						intent.putExtra("sensor", sensor);
						startActivityForResult(intent, 80);
					}
				}
			});
		}

		// Reattached on each refresh, replacing the previous listener.
		delayTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTimeDialog(delayTime);
			}
		});

	}

	/**
	 * Selects and colours the tab for zone id 1 to 4; any other id leaves flags and colours
	 * unchanged.
	 */
	private void initTab(ZoneModel model) {
		int id = model.getId();
		switch (id) {
		case 1:
			isAtHome = true;
			isOutHome = false;
			isSleep = false;
			isDelZone = false;
			txtAtHome.setTextColor(getResources().getColor(R.color.app_green));
			txtOutHome.setTextColor(getResources().getColor(R.color.black));
			txtSleep.setTextColor(getResources().getColor(R.color.black));
			txtDelZone.setTextColor(getResources().getColor(R.color.black));
			choiceItem.setBackgroundResource(R.mipmap.zone_line);
			break;
		case 2:
			isAtHome = false;
			isOutHome = true;
			isSleep = false;
			isDelZone = false;
			txtAtHome.setTextColor(getResources().getColor(R.color.black));
			txtOutHome.setTextColor(getResources().getColor(R.color.app_green));
			txtSleep.setTextColor(getResources().getColor(R.color.black));
			txtDelZone.setTextColor(getResources().getColor(R.color.black));
			choiceItem.setBackgroundResource(R.mipmap.zone_line1);
			break;
		case 3:
			isAtHome = false;
			isOutHome = false;
			isSleep = true;
			isDelZone = false;
			txtAtHome.setTextColor(getResources().getColor(R.color.black));
			txtOutHome.setTextColor(getResources().getColor(R.color.black));
			txtSleep.setTextColor(getResources().getColor(R.color.app_green));
			txtDelZone.setTextColor(getResources().getColor(R.color.black));
			choiceItem.setBackgroundResource(R.mipmap.zone_line2);
			break;
		case 4:
			isAtHome = false;
			isOutHome = false;
			isSleep = false;
			isDelZone = true;
			txtAtHome.setTextColor(getResources().getColor(R.color.black));
			txtOutHome.setTextColor(getResources().getColor(R.color.black));
			txtSleep.setTextColor(getResources().getColor(R.color.black));
			txtDelZone.setTextColor(getResources().getColor(R.color.app_green));
			choiceItem.setBackgroundResource(R.mipmap.zone_line3);
			break;
		}
	}

	private void addListener() {
		atHome.setOnClickListener(this);
		outHome.setOnClickListener(this);
		sleep.setOnClickListener(this);
		delZone.setOnClickListener(this);
		// Sends the edit command for the zoneData entry that matches the shown zone, carrying the
		// delay and sensor states changed in memory; the reply arrives as what 121.
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// isZone stays null until refreshData has run, for example while the first
					// gateway query is pending.
					if (zoneData != null && isZone != null) {
						for (ZoneDataModel model : zoneData) {
							if (model.getZone().getId() == isZone.getId()) {
								dialog.setMessage("保存中...");
								dialog.show();
								addCallTimer();
								service.cmd_gateway_zone_edit(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
										gwToken, model);
							}
						}
					} else {
						showToast(R.string.toast_no_security_device);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Maps the selected tab to zone id 1 to 4, or 0 when none is selected, and asks the gateway to
	 * activate it; the reply arrives as what 120.
	 */
	private void zoneSwitch() throws JSONException {
		Integer id = 0;
		if (isAtHome) {
			id = 1;
		} else if (isOutHome) {
			id = 2;
		} else if (isSleep) {
			id = 3;
		} else if (isDelZone) {
			id = 4;
		}
		dialog.setMessage("切换中...");
		dialog.show();
		addCallTimer();
		service.cmd_gateway_zone_switch(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, id);
	}

	/**
	 * The picker's two values are combined as hour * 60 + minute and taken as seconds: 1 and 30
	 * give 90, shown as 90 and stored as a 90000 ms delay on the matching zone. Nothing is sent
	 * until confirm is pressed.
	 */
	private void showTimeDialog(final TextView txtDelay) {
		DialogUtil.showDelayChoiceDialog(this, new DialogUtil.OnCallBackSelect() {

			@Override
			public void getSelect(Integer hour, Integer minute) {
				int currentTime = hour * 60 + minute;
				txtDelay.setText(currentTime + "");
				for (ZoneDataModel model : zoneData) {
					if (model.getZone().getId() == isZone.getId()) {
						model.getZone().setDelay(Integer.parseInt(txtDelay.getText().toString()) * 1000);
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the sensor screen (request 80) confirmed with code 81 are applied;
		// backing out returns no result, so nothing changes.
		if (requestCode == 80 && resultCode == 81) {
			ZoneModelSensorList sensor = (ZoneModelSensorList) data.getSerializableExtra("sensor");
			for (ZoneDataModel model : zoneData) {
				if (model.getZone().getId() == isZone.getId()) {
					for (ZoneModelSensorList s : model.getSensorLists()) {
						// The returned sensor is a separate object, so its state is copied onto
						// the sensor with the same id in the shown zone's list.
						if (s.getId() == sensor.getId()) {
							s.setState(sensor.getState());
						}
					}
					adapter.clearAndAddAll(model.getSensorLists());
					adapter.notifyDataSetInvalidated();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Event(value = { R.id.press_back })
	private void click(View view) {
		switch (view.getId()) {
		case R.id.press_back:
			finishActivity();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_at_home:
			isAtHome = true;
			isOutHome = false;
			isSleep = false;
			isDelZone = false;
			if (isControl) {
				try {
					zoneSwitch();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			refreshData();
			txtAtHome.setTextColor(getResources().getColor(R.color.app_green));
			txtOutHome.setTextColor(getResources().getColor(R.color.black));
			txtSleep.setTextColor(getResources().getColor(R.color.black));
			txtDelZone.setTextColor(getResources().getColor(R.color.black));
			choiceItem.setBackgroundResource(R.mipmap.zone_line);
			break;
		case R.id.ll_out_home:
			isAtHome = false;
			isOutHome = true;
			isSleep = false;
			isDelZone = false;
			if (isControl) {
				try {
					zoneSwitch();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			refreshData();
			txtAtHome.setTextColor(getResources().getColor(R.color.black));
			txtOutHome.setTextColor(getResources().getColor(R.color.app_green));
			txtSleep.setTextColor(getResources().getColor(R.color.black));
			txtDelZone.setTextColor(getResources().getColor(R.color.black));
			choiceItem.setBackgroundResource(R.mipmap.zone_line1);
			break;
		case R.id.ll_sleep:
			isAtHome = false;
			isOutHome = false;
			isSleep = true;
			isDelZone = false;
			if (isControl) {
				try {
					zoneSwitch();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			refreshData();
			txtAtHome.setTextColor(getResources().getColor(R.color.black));
			txtOutHome.setTextColor(getResources().getColor(R.color.black));
			txtSleep.setTextColor(getResources().getColor(R.color.app_green));
			txtDelZone.setTextColor(getResources().getColor(R.color.black));
			choiceItem.setBackgroundResource(R.mipmap.zone_line2);
			break;
		case R.id.ll_del_zone:
			isAtHome = false;
			isOutHome = false;
			isSleep = false;
			isDelZone = true;
			if (isControl) {
				try {
					zoneSwitch();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			refreshData();
			txtAtHome.setTextColor(getResources().getColor(R.color.black));
			txtOutHome.setTextColor(getResources().getColor(R.color.black));
			txtSleep.setTextColor(getResources().getColor(R.color.black));
			txtDelZone.setTextColor(getResources().getColor(R.color.app_green));
			choiceItem.setBackgroundResource(R.mipmap.zone_line3);
			break;
		}
	}

	/**
	 * Created on the main thread, so replies and the timeout are handled there. For replies, arg1
	 * of 0 marks success.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9: // gateway zone query reply
				if (msg.arg1 == 0) {
					ArrayMap<Integer, DeviceModel> stateMap = getStateMap();
					// arg2 of 1 marks the last part of the query; earlier parts only add to zone
					// and sensor.
					int falg = msg.arg2;

					Object body = msg.obj;
					if (body != null) {
						// The body holds the zone list at index 0 and the sensor list at index 1.
						List<List<?>> gwBody = (List<List<?>>) body;
						if (gwBody != null && !gwBody.isEmpty()) {
							List<ZoneModel> zoneInfo = (List<ZoneModel>) gwBody.get(0);
							List<ZoneModelSensorList> sensorInfo = (List<ZoneModelSensorList>) gwBody.get(1);
							if (zoneInfo != null && !zoneInfo.isEmpty()) {

								for(ZoneModel model :zoneInfo){

									zone.add(model);
								}
							}
							if (sensorInfo != null && !sensorInfo.isEmpty()) {

								for(ZoneModelSensorList model:sensorInfo){
									sensor.add(model);

								}

							}
						}
					}
					if (falg == 1){


						gwservice.insertZoneInfo(db, zone, sensor);

						// Clearing the flag makes later launches read zones from the database
						// instead of querying the gateway.
						sp.putBoolean("zoneUpdate", false);
						List<DeviceState> stateList = new ArrayList<DeviceState>();

						// Sensors that have a device record but no entry in the state map are
						// added as online.
						for (ZoneModelSensorList model : sensor) {
							try {
								DeviceModel deviceInfo = db.selector(DeviceModel.class).where("device_id", "=", model.getId()).findFirst();
								if (deviceInfo != null) {
									if (stateMap.get(deviceInfo.getDevice_id()) == null) {
										DeviceState deviceState = new DeviceState();
										deviceState.setDeviceId(deviceInfo.getDevice_id());
										JSONObject deviceStatus = new JSONObject();
										deviceStatus.put("state", "online");
										deviceState.setDeviceStatus(deviceStatus);

										stateList.add(deviceState);
									}
								}
							} catch (DbException e) {
								e.printStackTrace();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (CommonUtils.isListNotEmpty(stateList)) {
							addStateInfoToMap(stateMap, stateList);
						}
					}
					// Runs on every successful query reply, including parts before the last.
					dialog.dismiss();
					removeCallTimer();
					updateInfo(false);
				}
				break;
			case 120: // zone switch reply
				if (msg.arg1 == 0) {
					int zoneId = msg.arg2;
					// arg2 carries the zone id that zoneSwitch sent.
					service.switchZoneInfo(db, zoneId);
				}
				dialog.dismiss();
				removeCallTimer();
				updateInfo(false);
				break;
			case 121: // zone edit reply
				if (msg.arg1 == 0) {
					ZoneModel zoneModel = (ZoneModel) msg.getData().getSerializable("zoneModel");
					if (zoneModel != null) {
						List<ZoneModelSensorList> zoneSensor = (List<ZoneModelSensorList>) msg.obj;
						if (zoneSensor != null && zoneSensor.size() > 0) {
							service.updateZoneInfo(db, zoneModel, zoneSensor);
						}
					}
				}
				dialog.dismiss();
				removeCallTimer();
				// true keeps the current tab instead of jumping to the zone marked "on".
				updateInfo(true);
				break;
			// Posted by the timer 8 seconds after a command that got no reply; the screen is
			// reloaded from what the database holds.
			case 1: // response timeout
				showToast(R.string.toast_response_overtime);
				dialog.dismiss();
				updateInfo(false);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Schedules one timeout message (what 1) after 8 seconds on a Timer thread; the null check
	 * drops it once onDestroy has cleared mHandler.
	 */
	protected void addCallTimer() {
		mCallTimer = new Timer();
		mCallTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				if (mHandler != null) {
					mHandler.sendMessage(msg);
				}
			}
		}, (long) 8 * 1000);
	}

	/**
	 * Called when a reply arrives and in onDestroy, so the timeout does not fire after a handled
	 * reply.
	 */
	public void removeCallTimer() {
		if (mCallTimer != null) {
			mCallTimer.cancel();
			mCallTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The timer and queued messages are cleared before mHandler is nulled, so no late reply or
		// timeout touches the destroyed views.
		removeCallTimer();
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		EventBus.getDefault().unregister(this);
		this.setContentView(R.layout.view_null);
		super.onDestroy();
	}

}
