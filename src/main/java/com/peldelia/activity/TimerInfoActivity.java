/*
 * Builds the screen for creating or editing a timer: a name, a schedule that is either a one-shot
 * date and time or a weekly repeat, and a list of device or scene actions. init reads the
 * add_or_edit extra and loads the model and its action list from the database. handler1 receives
 * the date-time picker's choices, and onActivityResult merges chosen devices, scenes and commands
 * into the static timerDeviceList. saveSceneInfo validates everything, sends an add or edit
 * command through the timer service and starts an 8-second timeout. mHandler then either stores
 * the reply and closes the screen (what 133) or reports the timeout (what 10).
 */
package com.peldelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renvelor.brc.R;
import com.peldelia.adapter.timerPageAdapter.TimerDeviceListAdapter;
import com.peldelia.bean.DeviceAndSceneModel;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.service.ITimerService;
import com.peldelia.serviceImpl.TimerService;
import com.peldelia.utils.CheckInput;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.Conver;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.DateTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_timer_info)
public class TimerInfoActivity extends BaseActivity {
	/**
	 * Static, so every instance shares one list, and getTimerDevice hands it to other classes.
	 * init clears it in add mode and replaces it with database rows in edit mode, so it holds
	 * whatever the last init left there.
	 */
	private static List<TimerModelContent> timerDeviceList = new ArrayList<>();
	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	@ViewInject(R.id.theme)
	private TextView theme;
	@ViewInject(R.id.btn_confirm)
	private FrameLayout confirm;
	@ViewInject(R.id.listView)
	private SwipeMenuListView listView;
	@ViewInject(R.id.edit_timer_name)
	private EditText timerName;
	@ViewInject(R.id.edit_timer_select)
	private TextView selectTimer;
	@ViewInject(R.id.add_dev)
	private ImageButton addTimerDevice;
	private TimerDeviceListAdapter adapter;
	/**
	 * Timer being built: handler1 sets type, time, date and repeat, and saveSceneInfo sets the
	 * name just before sending.
	 */
	private TimerModel model;
	/**
	 * 0 means add and 1 means edit; if the extra is missing it is -1, and model then stays null.
	 */
	private int addOrEdit;
	public LoadingDialog dialog;
	private Timer mCallTimer;
	private List<TimerModel> timerList = new ArrayList<>();
	/**
	 * Initial values for the picker, rebuilt by addterm on every open of the picker.
	 */
	HashMap<String, Integer> mymap;
	/**
	 * Passed to the picker to pick its starting tab, and kept in step with model's type by addterm
	 * and handler1.
	 */
	private int tapState = 0;// 0:手动列表 1：重复列表
	private ITimerService service = new TimerService();

	/**
	 * For what 133, arg1 0 means success: the returned timer and its action rows are written to
	 * the database. A failure only shows a toast, but in both cases the timeout is cancelled, the
	 * dialog closes and the screen finishes.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 133 :
				if (msg.arg1 == 0) {
					List<TimerModelContent> list = (List<TimerModelContent>) msg.obj;
					TimerModel modelTimer = (TimerModel) msg.getData()
							.getSerializable("timerModel");
					if (modelTimer != null) {
						service.updateTimerInfo(db, modelTimer);
					}
					if (list != null && list.size() > 0) {
						service.addTimerModelContent(db, list);
					}
				} else {
					showToast(R.string.toast_update_failed);
				}
				// Cancelled first so the pending 8-second task cannot post a what 10 message after
				// the screen has finished.
				removeCallTimer();
				dialog.dismiss();
				finishActivity();
				break;

			// Posted by the task from addCallTimer when no reply has arrived within 8000 ms; the
			// screen stays open so the user can save again.
			case 10 :
				dialog.dismiss();
				showToast(R.string.toast_response_overtime);
				break;

			default :
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Recreates the list if it was set to null and returns the live list, so changes made by
	 * callers show up here.
	 */
	public static List<TimerModelContent> getTimerDevice() {
		if (timerDeviceList == null) {
			timerDeviceList = new ArrayList<>();
		}
		return timerDeviceList;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		x.view().inject(this);
		init();
		// The index client is created here and connected in onStart, so onStart always finds it
		// set.
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	private void init() {
		dialog = new LoadingDialog(this, R.layout.view_tips_loading,
				"执行中....");
		dialog.setCanceledOnTouchOutside(false);
		addOrEdit = getIntent().getIntExtra("add_or_edit", -1);
		if (addOrEdit == 0) {
			theme.setText(R.string.title_add_timer);
			selectTimer.setText(R.string.no_setting_data);
			// Without this, entries left from an earlier add or edit would show up in a new timer.
			if (timerDeviceList != null) {
				timerDeviceList.clear();
			}
			model = new TimerModel();
		} else if (addOrEdit == 1) {
			model = (TimerModel) getIntent().getSerializableExtra("timer");
			// In edit mode the timer must arrive in the "timer" extra; it supplies the title, the
			// name and the schedule label.
			theme.setText(getString(R.string.edit_timer) + ":" + model.getName());
			timerName.setText(model.getName());
			// Type 0 is a one-shot timer shown as "date time"; any other type shows the repeat
			// mask as weekday names followed by the time.
			if (model.getType() == 0) {// 事件
				String str = model.getDate() + " " + model.getTime();
				selectTimer.setText(str);
			} else {// 重复
				String weeks = repeatToWeekdays(model.getRepeat());
				String str = getString(R.string.week) + weeks + " "
						+ model.getTime();
				selectTimer.setText(str);
			}
			timerDeviceList = service.getAllTimerContentInfo(db, model);
		}
		// All stored timers, used by saveSceneInfo to reject a name another timer already has.
		timerList = service.getAllTimerInfo(db);

		adapter = new TimerDeviceListAdapter(this);
		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				// set item width
				openItem.setWidth(dp2px(90));
				// set a icon
				openItem.setIcon(R.mipmap.ic_delete);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// Removes by row position from timerDeviceList. This works because every change refills
		// the adapter from that list, which keeps rows and list indexes aligned.
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				timerDeviceList.remove(position);
				adapter.clearAndAddAll(timerDeviceList);
				adapter.notifyDataSetChanged();
				return true;
			}
		});

		listView.setSwipeDirection(1);
		listView.setAdapter(adapter);
		addTimerDevice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCurrentActivity,
						ChoiceDeviceOrSceneActivity.class);
				intent.putExtra("isTimer", true);
				// Request code 666 is matched in onActivityResult with result code 667 to receive
				// the chosen devices and scenes.
				startActivityForResult(intent, 666);
			}
		});
		adapter.clearAndAddAll(timerDeviceList);
		adapter.notifyDataSetChanged();
	}

	@Event(value = {R.id.press_back, R.id.btn_confirm, R.id.edit_timer_select})
	private void onClick(View view) throws JSONException {
		switch (view.getId()) {
			case R.id.press_back :
				finishActivity();
				break;
			case R.id.btn_confirm :
				saveSceneInfo();
				break;
			case R.id.edit_timer_select :
				// addterm must run first so mymap holds the current schedule before the picker
				// reads it; the picker replies through handler1.
				addterm();
				DateTimePickerDialog dlg3 = new DateTimePickerDialog(
						TimerInfoActivity.this, System.currentTimeMillis(),
						handler1, mymap, tapState, true, false);
				dlg3.show();
				break;
		}
	}

	/**
	 * Reads the picker's map: mType 1 means repeat, using mTime and mRepeat; anything else is
	 * one-shot, using sTime and sDate. model is changed only when both values are present, so an
	 * incomplete pick keeps the earlier schedule. The label is then rebuilt from model; for
	 * example mTime "08:30" with mRepeat 3 shows the week prefix, then Sunday and Monday, then "
	 * 08:30".
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			@SuppressWarnings("unchecked")
			Map<String, Object> mymap = (Map<String, Object>) msg.obj;
			if (((Integer) mymap.get("mType")) == 1) {
				if (((String) mymap.get("mTime") != null)
						&& ((Integer) mymap.get("mRepeat") != null)) {
					tapState = 1;
					model.setType(1);
					model.setTime((String) mymap.get("mTime"));
					model.setRepeat((Integer) mymap.get("mRepeat"));
				}
			} else {
				if ((String) mymap.get("sTime") != null
						&& (String) mymap.get("sDate") != null) {
					tapState = 0;
					model.setType(0);
					model.setTime((String) mymap.get("sTime"));
					model.setDate((String) mymap.get("sDate"));
				}
			}
			// tapState is reset from model's type even when the pick was ignored, so the next
			// picker opens on the tab matching the saved schedule.
			if (model.getType() == 0) {
				tapState = 0;
				if (model.getDate() != null && model.getTime() != null) {
					selectTimer.setText(model.getDate() + " " + model.getTime());
				} else {
					selectTimer.setText(R.string.timer_has_no_setting);
				}
			} else {
				tapState = 1;
				int repeat = model.getRepeat();
				String weeks = repeatToWeekdays(repeat);
				if (model.getTime() != null) {
					selectTimer.setText(getString(R.string.week) + weeks + " "
							+ model.getTime());
				} else {
					selectTimer.setText(R.string.timer_has_no_setting);
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A dimmable-light command result is applied to every entry with the same device id.
		if (requestCode == 22 && resultCode == 21) {
			TimerModelContent modelContent = (TimerModelContent) intent
					.getSerializableExtra("dimmableCMD");
			if (modelContent != null) {
				for (TimerModelContent modelTimerContent : timerDeviceList) {
					if (modelTimerContent.getDevice_id() == modelContent
							.getDevice_id()) {
						modelTimerContent.setDevice_status(modelContent
								.getDevice_status());
					}
				}
				adapter.clearAndAddAll(timerDeviceList);
				adapter.notifyDataSetChanged();
			}
		}
		// These command screens return the chosen command in "instruct" and the row index in
		// "pos". The index points into timerDeviceList, so the list must not change while such a
		// screen is open; -1 means no row was given.
		if ((requestCode == 72 && resultCode == 71)
				|| (requestCode == 1060 && resultCode == 1041)
				|| (requestCode == 1070 && resultCode == 1051)
				|| (requestCode == WindLockStatusSelectActivity.REQUEST_CODE_STATUS_SELECT && resultCode == WindLockStatusSelectActivity.RESULT_CODE_STATUS_SELECT)
				|| (requestCode == CodeLibAcCmdActivity.REQUEST_CODE_CMD_SELECT && resultCode == CodeLibAcCmdActivity.RESULT_CODE_CMD_SELECT)) {
			TimerModelContent modelContent = (TimerModelContent) intent
					.getSerializableExtra("instruct");
			int pos = intent.getIntExtra("pos", -1);
			if (modelContent != null) {
				if (pos != -1) {
					timerDeviceList.get(pos).setDevice_status(modelContent
							.getDevice_status());
				} else {
					showToast(R.string.toast_cmd_select_failed);
				}
				adapter.clearAndAddAll(timerDeviceList);
				adapter.notifyDataSetChanged();
			}
		}
		// Chosen devices and scenes are appended without checking what is already in the list, so
		// choosing the same device twice adds two entries.
		if (requestCode == 666 && resultCode == 667) {
			@SuppressWarnings("unchecked")
			List<DeviceAndSceneModel> list = (List<DeviceAndSceneModel>) intent
					.getSerializableExtra("selectDev");
			if (list != null && !list.isEmpty()) {
				for (DeviceAndSceneModel deviceAndSceneModel : list) {
					TimerModelContent modelTimerContent = new TimerModelContent();
					modelTimerContent.setDelay(0);
					// In edit mode new rows are tied to the existing timer's model id; in add mode
					// it is left unset.
					if (addOrEdit == 1) {
						modelTimerContent.setModelID(model.getModelID());
					}
					if (deviceAndSceneModel.SceneOrDeviceFlag == 0) {
						modelTimerContent
								.setDevice_id(deviceAndSceneModel.mDev
										.getDevice_id());
						modelTimerContent.setScene_id(-1);
						modelTimerContent.setType(0);
						JSONObject json = new JSONObject();
						// The listed product types need a command chosen on a separate screen, so
						// their status starts as null and saveSceneInfo refuses to save until one
						// is set. Every other device type gets {"state":"on"}.
						switch (deviceAndSceneModel.mDev.getProduct_type()) {
							case "IR" :
							case "Air Condition" :
							case "Thermostat" :
							case "Window Lock" :
							case "Background Music" :
							case "Data Transport" :
							case "Dimmable Light" :
								modelTimerContent.setDevice_status(null);
								break;
							default :
								try {
									json.put("state", "on");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								modelTimerContent.setDevice_status(json
										.toString());
								break;
						}
					} else if (deviceAndSceneModel.SceneOrDeviceFlag == 1) {
						modelTimerContent.setScene_id(deviceAndSceneModel.mScene
								.getId());
						modelTimerContent.setType(1);
					}
					timerDeviceList.add(modelTimerContent);
				}
				adapter.clearAndAddAll(timerDeviceList);
				adapter.notifyDataSetInvalidated();
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * 校验输入后向网关发送添加或编辑定时的命令
	 * 
	 * @throws JSONException
	 */
	private void saveSceneInfo() throws JSONException {
		// Checks run in this order: empty name, more than 10 characters, CheckInput, then
		// duplicates. The duplicate check skips a timer with the same id, so an edited timer may
		// keep its own name.
		String name = timerName.getText().toString().trim();
		if (name.equals("")) {
			showToast(R.string.toast_name_cannot_null);
			return;
		} else if (name.length() > 10) {
			showToast(R.string.toast_length_cannot_over_ten);
			return;
		} else if (!CheckInput.isValidName(name)) {
			showToast(R.string.toast_name_cannot_special_char);
			return;
		} else {
			if (timerList != null && timerList.size() > 0) {
				for (TimerModel TimerModel : timerList) {
					if (TimerModel.getId() != model.getId()
							&& name.equals(TimerModel.getName())) {
						showToast(R.string.toast_name_exist);
						return;
					}
				}
			}
		}
		// The schedule is checked from the label text. For one-shot timers the label is "date
		// time", and CommonUtils tests whether it is already in the past.
		String time = selectTimer.getText().toString();
		if (time.equals(getString(R.string.no_setting_data))
				|| time.equals("")) {
			showToast(R.string.toast_select_time);
			return;
		} else if (model.getType() == 0
				&& CommonUtils.pretimeLessThanNowtime(time)) {
			showToast(R.string.toast_time_expired);
			return;
		}
		if (timerDeviceList == null || timerDeviceList.size() == 0) {
			showToast(R.string.toast_choose_device);
			return;
		} else {
			// Every device row needs a command; null, empty or the no-setting text is rejected.
			for (TimerModelContent modelSceneContent : timerDeviceList) {
				if (modelSceneContent.getDevice_id() > 0) {
					String str = modelSceneContent.getDevice_status();
					if (str == null
							|| str.equals(getString(R.string.no_setting_data))
							|| str.equals("")) {
						showToast(R.string.toast_not_select_cmd);
						return;
					}
				}
			}
		}
		model.setName(name);
		// The dialog and the timeout start before the command is sent, so either the 133 reply or
		// the what 10 timeout closes the wait.
		dialog.show();
		addCallTimer();
		if (addOrEdit == 0) {
			// New timers are always sent switched on; edits keep their current state.
			model.setState("on");
			service.cmd_gateway_timer_add(MsgTool.buildMsgId(), userTel,
					config.getCurrentSn(), token, model, timerDeviceList);
		} else if (addOrEdit == 1) {
			service.cmd_gateway_timer_edit(MsgTool.buildMsgId(), userTel,
					config.getCurrentSn(), token, model, timerDeviceList);
		}
	}

	/**
	 * 转化weeks
	 * 
	 * @param weeks 重复位掩码，第0位为周日，第6位为周六
	 * @return 拼接后的星期文本
	 */
	public String repeatToWeekdays(int weeks) {
		// Bit 0 is Sunday through bit 6 Saturday, and names are joined without separators from
		// Sunday to Saturday. For example 34 (binary 100010) sets bits 1 and 5 and gives Monday
		// then Friday. Bits above 6 are ignored.
		String num = "";
		if (((weeks >> 0) & 1) == 1) {
			num += getString(R.string.sun);
		}
		if (((weeks >> 1) & 1) == 1) {
			num += getString(R.string.mon);
		}
		if (((weeks >> 2) & 1) == 1) {
			num += getString(R.string.tue);
		}
		if (((weeks >> 3) & 1) == 1) {
			num += getString(R.string.wed);
		}
		if (((weeks >> 4) & 1) == 1) {
			num += getString(R.string.thur);
		}
		if (((weeks >> 5) & 1) == 1) {
			num += getString(R.string.fri);
		}
		if (((weeks >> 6) & 1) == 1) {
			num += getString(R.string.sat);
		}
		return num;
	}

	private void addterm() {
		mymap = new HashMap<>();
		int mYear, mMonth, mDay, mHour, mMinute, mSecond;
		// While the label shows either no-setting text, the picker starts at the current time with
		// month 1-based, seconds 0 and no weekdays set.
		if (selectTimer.getText()
				.equals(getResources().getString(R.string.timer_has_no_setting))
				|| selectTimer.getText().toString()
						.equals(getResources().getString(R.string.no_setting_data))) {
			final Calendar c = Calendar.getInstance(); // 获得日历实例
			mYear = c.get(Calendar.YEAR); // 获取当前年份
			mMonth = c.get(Calendar.MONTH);// 获取当前月份
			mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
			mHour = c.get(Calendar.HOUR_OF_DAY);// 获取当前的小时数
			mMinute = c.get(Calendar.MINUTE);// 获取当前的分钟数
			mSecond = 0;
			mymap.put("mYear", mYear);
			mymap.put("mMonth", mMonth + 1);
			mymap.put("mDay", mDay);
			mymap.put("mHour", mHour);
			mymap.put("mMinute", mMinute);
			mymap.put("mSecond", mSecond);
			mymap.put("intmonday", 0);
			mymap.put("inttuesday", 0);
			mymap.put("intwednesday", 0);
			mymap.put("intthursday", 0);
			mymap.put("intfriday", 0);
			mymap.put("intsaturday", 0);
			mymap.put("intsunday", 0);
			// Prints the zero-based month, while the map holds the month plus one.
			System.out.println("111 " + mYear + "年" + mMonth + "月" + mDay
					+ "日" + mHour + "时" + mMinute + "分" + mSecond + "秒");
		} else {
			if (model.getType() == 0) {
				tapState = 0;
				int year = 0;
				int month = 0;
				int day = 0;
				try {
					// If the stored date cannot be parsed, year, month and day stay 0 and are
					// passed to the picker as zeros.
					Date originDate = Conver.StringToDate(model.getDate());
					final Calendar c = Calendar.getInstance(); // 获得日历实例
					c.setTime(originDate);// 将字符串转成时间类型，重新建一个日历对象并将其设置为原有时间
					year = c.get(Calendar.YEAR); // 获取年份
					month = c.get(Calendar.MONTH) + 1;// 获取月份
					day = c.get(Calendar.DAY_OF_MONTH);// 获取月份的日期号码
				} catch (Exception e) {
					System.out.println("originDate is null");
					e.printStackTrace();
				}
				// Expects the time as "hour:minute"; only the first two parts are parsed.
				String[] time = model.getTime().split(":");
				mymap.put("mYear", year);
				mymap.put("mMonth", month);
				mymap.put("mDay", day);
				mymap.put("mHour", Integer.parseInt(time[0]));
				mymap.put("mMinute", Integer.parseInt(time[1]));
				mymap.put("mSecond", 0);
				mymap.put("intmonday", 0);
				mymap.put("inttuesday", 0);
				mymap.put("intwednesday", 0);
				mymap.put("intthursday", 0);
				mymap.put("intfriday", 0);
				mymap.put("intsaturday", 0);
				mymap.put("intsunday", 0);
			} else {
				// Each repeat bit becomes a weekday flag of 1 or 0 for the picker, and the date
				// fields are filled from the current time with seconds forced to 0.
				tapState = 1;
				int weeks = model.getRepeat();
				if (((weeks >> 6) & 1) == 1) {
					mymap.put("intsaturday", 1);
				} else {
					mymap.put("intsaturday", 0);
				}
				if (((weeks >> 5) & 1) == 1) {
					mymap.put("intfriday", 1);
				} else {
					mymap.put("intfriday", 0);
				}
				if (((weeks >> 4) & 1) == 1) {
					mymap.put("intthursday", 1);
				} else {
					mymap.put("intthursday", 0);
				}
				if (((weeks >> 3) & 1) == 1) {
					mymap.put("intwednesday", 1);
				} else {
					mymap.put("intwednesday", 0);
				}
				if (((weeks >> 2) & 1) == 1) {
					mymap.put("inttuesday", 1);
				} else {
					mymap.put("inttuesday", 0);
				}
				if (((weeks >> 1) & 1) == 1) {
					mymap.put("intmonday", 1);
				} else {
					mymap.put("intmonday", 0);
				}
				if (((weeks >> 0) & 1) == 1) {
					mymap.put("intsunday", 1);
				} else {
					mymap.put("intsunday", 0);
				}
				final Calendar c = Calendar.getInstance(); // 获得日历实例
				mYear = c.get(Calendar.YEAR); // 获取当前年份
				mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
				mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
				mHour = c.get(Calendar.HOUR_OF_DAY);// 获取当前的小时数
				mMinute = c.get(Calendar.MINUTE);// 获取当前的分钟数
				mSecond = c.get(Calendar.SECOND);
				mymap.put("mYear", mYear);
				mymap.put("mMonth", mMonth);
				mymap.put("mDay", mDay);
				mymap.put("mHour", mHour);
				mymap.put("mMinute", mMinute);
				mymap.put("mSecond", 0);
			}
		}
	}

	/**
	 * Converts with the screen density, and the cast drops the fraction; for example 90 dp at
	 * density 2.0 gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * One-shot task after 8000 ms that posts what 10. The null check matters because onDestroy
	 * sets mHandler to null.
	 */
	protected void addCallTimer() {
		mCallTimer = new Timer();
		mCallTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 10;
				if (mHandler != null) {
					mHandler.sendMessage(message);
				}
			}
		}, 8000);
	}

	/**
	 * Cancels any pending timeout and clears the field, so calling it again does nothing.
	 */
	public void removeCallTimer() {
		if (mCallTimer != null) {
			mCallTimer.cancel();
			mCallTimer = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped and the handler set to null, so a late timeout task cannot
		// post to a destroyed screen.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		removeCallTimer();
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

	// App Indexing API client
	private GoogleApiClient client;

	/**
	 * Builds the App Indexing view action for this page; onStart and onStop each build one to
	 * start and end indexing.
	 */
	public Action getIndexApiAction() {
		Thing object = new Thing.Builder().setName("TimerInfo Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
		return new Action.Builder(Action.TYPE_VIEW).setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// Connects before starting indexing; onStop ends indexing before disconnecting, in the
		// reverse order.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}
}
