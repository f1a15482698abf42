/*
 * Settings screen for one peephole doorbell. It takes the PeepHoleBean and PeepHoleDetailResponse
 * passed in the launching intent and fills the labels and switches from them. Taps send commands
 * through the inherited icvss object. Replies arrive later as JSON in mHandler and are matched by
 * their "method" field to show a toast or update the screen. The activity is registered with
 * EventBus between onCreate and onDestroy, so it can receive alarm-switch changes from the
 * body-sense screen and publish nickname changes.
 */
package com.peldelia.activity.eques;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.preference.PreferencesUtils;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.EventBusModel.SetBodySenseSwitch;
import com.peldelia.bean.EventBusModel.UpdateNickSuccess;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleDetailResponse;
import com.peldelia.utils.SpinnerDialogUtil;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_peep_hole_setting)
public class PeepHoleSettingActivity extends BaseActivity {

	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	@ViewInject(R.id.theme)
	private TextView theme;
	@ViewInject(R.id.btn_delete_device)
	private Button btn_delete_device;
	@ViewInject(R.id.btn_restart)
	private Button btn_restart;
	@ViewInject(R.id.tv_nick)
	private TextView tv_nick;
	@ViewInject(R.id.tv_net)
	private TextView tv_net;
	@ViewInject(R.id.swithch_light)
	private CheckedTextView swithch_light;
	@ViewInject(R.id.swithch_receive_ring)
	private CheckedTextView swithch_receive_ring;
	@ViewInject(R.id.tv_ring)
	private TextView tv_ring;
	@ViewInject(R.id.tv_device_no)
	private TextView tv_device_no;
	@ViewInject(R.id.tv_hardware_version)
	private TextView tv_hardware_version;

	@ViewInject(R.id.ll_body_sense)
	private LinearLayout ll_body_sense;
	@ViewInject(R.id.ll_hardware_update)
	private LinearLayout ll_hardware_update;

	@ViewInject(R.id.ll_nick)
	private LinearLayout ll_nick;
	@ViewInject(R.id.ll_ring_set)
	private LinearLayout ll_ring_set;

	private PeepHoleBean bean;
	private PeepHoleDetailResponse peepHoleDetail;
	private String updateNick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields are injected here, before init() uses any of them.
		x.view().inject(this);
		// Paired with the unregister in onDestroy, so the subscriber is not left registered after
		// the activity is gone.
		EventBus.getDefault().register(this);
		// Both extras are required: init() dereferences bean and peepHoleDetail straight away
		// without checking them.
		bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
		peepHoleDetail = (PeepHoleDetailResponse) getIntent().getSerializableExtra("peepHoleDetail");
		init();
	}

	private void init() {
		theme.setText(R.string.setting);
		tv_nick.setText(bean.getNick());
		tv_net.setText(peepHoleDetail.getWifi_config());
		swithch_light.setChecked("1".equals(peepHoleDetail.getDb_light_enable()));
		// Codes "0", "1" and "2" show the built-in ringtone names, and "3" shows the device's own
		// ringtone name. Any other value leaves the label as the layout set it.
		if ("0".equals(peepHoleDetail.getDoorbell_ring())) {
			tv_ring.setText(R.string.ring_1);
		} else if ("1".equals(peepHoleDetail.getDoorbell_ring())) {
			tv_ring.setText(R.string.ring_2);
		} else if ("2".equals(peepHoleDetail.getDoorbell_ring())) {
			tv_ring.setText(R.string.ring_3);
		} else if ("3".equals(peepHoleDetail.getDoorbell_ring())) {
			tv_ring.setText(peepHoleDetail.getDoorbell_ring_name());
		}
		tv_device_no.setText(bean.getName());

		// The switch is inverted against the stored flag. With no saved value, receiveRing
		// defaults to true, so the switch starts unchecked.
		swithch_receive_ring.setChecked(!sp.getBoolean("receiveRing", true));

		// A remoteupg of 0 means no upgrade is offered. The same test later blocks the
		// hardware-update row.
		if (bean.getRemoteupg() == 0) {
			tv_hardware_version.setText(R.string.toast_is_new_version);
		} else {
			tv_hardware_version.setText(R.string.find_new_version);
		}
		if (isAdmin()) {
			btn_delete_device.setVisibility(View.VISIBLE);
		} else {
			btn_delete_device.setVisibility(View.GONE);
		}
	}

	/**
	 * Admin is decided in two stages. If the stored security_mode_state is missing or equals 1001,
	 * the user counts as admin. Otherwise the role of the current house decides, and role 1 means
	 * admin. With no current house, the user is not admin.
	 */
	private boolean isAdmin() {
		PreferencesUtils preferencesUtils = new PreferencesUtils(this,
				"security_mode_state");
		int security_mode_state = preferencesUtils.getInt(
				"security_mode_state", 1001);
		if (security_mode_state == 1001) {
			return true;
		} else {
			House currentHouse = RequestDatas.currentHouse;
			if (currentHouse == null) {
				return false;
			}
			return currentHouse.getRole() == 1;
		}
	}

	/**
	 * xUtils sends clicks from every listed view id into this single method.
	 */
	@Event({ R.id.btn_delete_device, R.id.btn_restart, R.id.ll_nick, R.id.ll_clear, R.id.press_back,
			R.id.swithch_light, R.id.ll_ring_set, R.id.ll_body_sense, R.id.ll_hardware_update,
			R.id.swithch_receive_ring })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_nick:
			showUpdateNickDialog();
			break;
		case R.id.ll_ring_set:
			// An empty uid is treated as an offline device. Every command sent to the device needs
			// the uid, so the click stops here with a toast.
			if (TextUtils.isEmpty(bean.getUid())) {
				showToast(R.string.toast_device_offline);
				return;
			}
			// The chosen position in this array is sent as the ringtone index, 0 to 2, which
			// matches the codes read in init(). The custom code "3" cannot be chosen here.
			final String[] rings = { getString(R.string.ring_1), getString(R.string.ring_2), getString(R.string.ring_3) };
			SpinnerDialogUtil.spinner(this, false, rings, new SpinnerDialogUtil.selectLisener() {
				@Override
				public void select(int index) {
					icvss.equesSetDoorbellRingtone(bean.getUid(), index);
					// The label changes at once and does not wait for set_doorbell_ring_result. A
					// failure only shows a toast; the label is not reverted.
					tv_ring.setText(rings[index]);
				}

			});

			break;
		case R.id.swithch_light:
			if (TextUtils.isEmpty(bean.getUid())) {
				showToast(R.string.toast_device_offline);
				return;
			}
			// The switch flips itself and sends the new state. For example, a checked switch sends
			// 0 and becomes unchecked.
			if (swithch_light.isChecked()) {
				icvss.equesSetDoorbellLight(bean.getUid(), 0);
				swithch_light.setChecked(false);
			} else {
				icvss.equesSetDoorbellLight(bean.getUid(), 1);
				swithch_light.setChecked(true);
			}
			break;
		case R.id.swithch_receive_ring:
			// This switch only writes the local preference and sends nothing to the device.
			// Checked stores receiveRing = false.
			if (swithch_receive_ring.isChecked()) {
				swithch_receive_ring.setChecked(false);
				sp.putBoolean("receiveRing", true);
			} else {
				swithch_receive_ring.setChecked(true);
				sp.putBoolean("receiveRing", false);
			}
			break;
		case R.id.ll_hardware_update:
			if (TextUtils.isEmpty(bean.getUid())) {
				showToast(R.string.toast_device_offline);
				return;
			}
			// Same rule as in init(): with remoteupg at 0 the screen just repeats that the version
			// is current.
			if (bean.getRemoteupg() == 0) {
				showToast(R.string.toast_is_new_version);
				return;
			}
			showUpdateHWDialog();
			break;
		case R.id.btn_restart:
			if (TextUtils.isEmpty(bean.getUid())) {
				showToast(R.string.toast_device_offline);
				return;
			}
			icvss.equesRestartDevice(bean.getUid());
			break;
		case R.id.ll_body_sense:
			if (TextUtils.isEmpty(bean.getUid())) {
				showToast(R.string.toast_device_offline);
				return;
			}
			// Both objects go to the body-sense screen. Changes made there come back through the
			// SetBodySenseSwitch event handled below.
			Intent intent = new Intent(this, BodySenseSettingActivity.class);
			intent.putExtra("bean", bean);
			intent.putExtra("peepHoleDetail", peepHoleDetail);
			startActivity(intent);
			break;
		// There is no uid check here because clearing only touches local files.
		case R.id.ll_clear:
			showClearDialog();
			break;
		case R.id.btn_delete_device:
			showDeleteDialog();
			break;
		case R.id.press_back:
			finishActivity();
			break;

		default:
			break;
		}
	}

	private void showUpdateHWDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.whether_update_peephole_hw);
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirmation is needed before upgrading. The device's answer arrives as
				// upgrade_result.
				icvss.equesUpgradeDevice(bean.getUid());
			}
		});
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.show();
	}

	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.whether_delete_device);
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Delete and rename address the device by bid, while the other commands use uid.
				// Success is reported as rmbdy_result.
				icvss.equesDelDevice(bean.getBid());
			}
		});
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.show();
	}

	private void showClearDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.prompt_delete_img_cache);
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes the com.equessdk.app folder under the root file path, then reports
				// success. No result from the deletion is checked.
				FileUtils.delFolder(FileUtils.getRootFilePath() + "com.equessdk.app/");
				showToast(R.string.toast_clear_success);
			}
		});
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.show();
	}

	void showUpdateNickDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setMessage(" ");
		final EditText et = new EditText(this);
		et.setPadding(12, 12, 12, 12);
		et.setHint(R.string.prompt_enter_nick);
		et.setMaxLines(1);
		et.setHintTextColor(getResources().getColor(R.color.dark_gray));
		builder.setView(et);// 设置自定义的View
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Kept in a field because mHandler reads it when the setnick reply arrives, after
				// this dialog has closed.
				updateNick = et.getText().toString();
				if (TextUtils.isEmpty(updateNick)) {
					showToast(R.string.toast_name_cannot_null);
					return;
				}else if (updateNick.length()>10) {
					showToast(R.string.toast_length_cannot_over_ten);
					return;
				} else {
					icvss.equesSetDeviceNick(bean.getBid(), updateNick);
					dialog.dismiss();
				}
			}
		}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	/**
	 * Only messages with what == 0 are handled, and their obj must be a JSONObject, because the
	 * cast is unchecked. Unknown methods fall through silently.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				JSONObject json = (JSONObject) msg.obj;
				String method = json.optString("method");
				// The setnick reply is treated as success without reading any result field. It
				// updates the label and posts UpdateNickSuccess to EventBus subscribers.
				if ("setnick".equals(method)) {
					showToast(R.string.toast_successful_operation);
					tv_nick.setText(updateNick);
					UpdateNickSuccess nick = new UpdateNickSuccess();
					nick.setNick(updateNick);
					EventBus.getDefault().post(nick);
				} else if ("db_light_enable_result".equals(method)) {
					if (json.optInt("result") == 1) {
						showToast(R.string.toast_successful_operation);
					} else {
						showToast(R.string.toast_operation_failed);
					}
				} else if ("set_doorbell_ring_result".equals(method)) {
					if (json.optInt("result") == 1) {
						showToast(R.string.toast_successful_operation);
					} else {
						showToast(R.string.toast_operation_failed);
					}
				} else if ("rmbdy_result".equals(method)) {
					// The removal reply is judged by "code" 4000 rather than "result". On success
					// it closes the peephole home activity through AppContext.
					if (json.optInt("code") == 4000) {
						showToast(R.string.toast_successful_operation);
						((AppContext) getApplicationContext()).finishPeepHoleHomeActivity();
					} else {
						showToast(R.string.toast_operation_failed);
					}
				} else if ("restart_device_result".equals(method)) {
					if (json.optInt("result") == 1) {
						showToast(R.string.toast_successful_operation);
					} else {
						showToast(R.string.toast_operation_failed);
					}
				} else if ("upgrade_result".equals(method)) {
					// Codes 0 to 4 each map to a status toast. Any other value shows nothing.
					int result = json.optInt("result");
					if (result == 0) {
						showToast(R.string.toast_upgrade_fail);
					} else if (result == 1) {
						showToast(R.string.toast_need_update);
					} else if (result == 2) {
						showToast(R.string.toast_updating);
					} else if (result == 3) {
						showToast(R.string.toast_low_battery);
					} else if (result == 4) {
						showToast(R.string.toast_not_enough_storage_available);
					}
				}
			}
		}
	};

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void bodySenseSwith(SetBodySenseSwitch event) {
		// Keeps the cached detail in step, so reopening the body-sense screen passes on the latest
		// alarm flag.
		peepHoleDetail.setAlarm_enable(event.getEnable());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
