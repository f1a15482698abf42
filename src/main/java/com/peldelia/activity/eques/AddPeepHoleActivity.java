/*
 * Walks the user through a six-state wizard that binds a device: confirm Wi-Fi, enter the network
 * name and password, build a QR code from them through icvss, show it while waiting, then show
 * success or a failure reason. The integer currentStep is the only wizard state. onClick advances
 * it from button presses, while mHandler moves it to 5 or 6 from JSON messages, and each change
 * ends with initPage redrawing the same set of views. qrBitmap is filled in step 2 and read only
 * when step 4 is drawn. On success the handler also reports the new device's id and the current
 * house to a server through DeviceUtil.
 */
package com.peldelia.activity.eques;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.preference.PreferencesUtils;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.Config;
import com.peldelia.utils.NetworkDetect;
import com.peldelia.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_peep_hole)
public class AddPeepHoleActivity extends BaseActivity {

	@ViewInject(R.id.press_back)
	private FrameLayout press_back;

	@ViewInject(R.id.theme)
	private TextView theme;

	@ViewInject(R.id.tv_confirm_info)
	private TextView tv_confirm_info;

	@ViewInject(R.id.iv_notice_info)
	private ImageView iv_notice_info;

	@ViewInject(R.id.tv_notice)
	private TextView tv_notice;

	@ViewInject(R.id.tv_wifi_notice)
	private TextView tv_wifi_notice;

	@ViewInject(R.id.et_wifi_name)
	private EditText et_wifi_name;

	@ViewInject(R.id.et_wifi_pwd)
	private EditText et_wifi_pwd;

	@ViewInject(R.id.ll_edittext)
	private LinearLayout ll_edittext;

	@ViewInject(R.id.iv_step)
	private ImageView iv_step;

	/**
	 * Wizard position, 1 to 6; 4 is the waiting-for-scan state and 6 the failure state. Only
	 * onClick and mHandler change it, and each change is followed by initPage.
	 */
	private int currentStep = 1;

	/**
	 * QR image built in step 2 from the entered Wi-Fi name and password; step 4 shows it only when
	 * it is non-null, otherwise the illustration from step 3 stays.
	 */
	private Bitmap qrBitmap;

	/**
	 * Failure text shown on step 6. onCreate sets the generic bind_fail string, and mHandler
	 * replaces it with a specific reason just before switching to step 6.
	 */
	private String fail = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		fail = getString(R.string.bind_fail);
		theme.setText(R.string.add_peephole);
		initPage(currentStep);
	}

	/**
	 * Redraws the shared views for one step; the parameter shadows the field. Each case sets the
	 * progress image, the illustration, the notice text and which of the input row and confirm
	 * button are visible. Values outside 1 to 6 leave the views unchanged.
	 */
	private void initPage(int currentStep) {
		switch (currentStep) {
		case 1:
			iv_step.setImageResource(R.mipmap.image_progress_indicator_1);
			tv_wifi_notice.setVisibility(View.INVISIBLE);
			iv_notice_info.setImageResource(R.mipmap.image_wifi_diagram_r23);
			tv_notice.setVisibility(View.VISIBLE);
			tv_notice.setText(R.string.confirm_wifi_connected);
			ll_edittext.setVisibility(View.GONE);
			tv_confirm_info.setVisibility(View.VISIBLE);
			tv_confirm_info.setText(R.string.ready);
			break;

		case 2:
			iv_step.setImageResource(R.mipmap.image_progress_indicator_2);
			tv_wifi_notice.setVisibility(View.VISIBLE);
			iv_notice_info.setImageResource(R.mipmap.image_router);
			tv_notice.setVisibility(View.GONE);
			ll_edittext.setVisibility(View.VISIBLE);
			// Each time step 2 is drawn the name field is refilled from the current connection,
			// replacing anything typed earlier whenever an SSID is available.
			initEditext();
			tv_confirm_info.setVisibility(View.VISIBLE);
			tv_confirm_info.setText(R.string.start_connect);
			break;
		case 3:
			iv_step.setImageResource(R.mipmap.image_progress_indicator_3);
			tv_wifi_notice.setVisibility(View.INVISIBLE);
			iv_notice_info.setImageResource(R.mipmap.image_r23_operating_instructions);
			tv_notice.setVisibility(View.VISIBLE);
			tv_notice.setText(R.string.start_up_scan_qrcode);
			ll_edittext.setVisibility(View.GONE);
			tv_confirm_info.setVisibility(View.VISIBLE);
			tv_confirm_info.setText(R.string.ready);
			break;
		// Step 4 reuses step 3's progress image and hides the confirm button, so the user cannot
		// advance from here; only messages handled by mHandler move the wizard on.
		case 4:
			iv_step.setImageResource(R.mipmap.image_progress_indicator_3);
			tv_wifi_notice.setVisibility(View.INVISIBLE);
			if (qrBitmap != null) {
				iv_notice_info.setImageBitmap(qrBitmap);
			}
			tv_notice.setVisibility(View.VISIBLE);
			tv_notice.setText(R.string.start_scan_qrcode);
			ll_edittext.setVisibility(View.GONE);
			tv_confirm_info.setVisibility(View.GONE);
			ll_edittext.setVisibility(View.GONE);
			break;
		case 5:
			iv_step.setImageResource(R.mipmap.image_progress_indicator_4);
			tv_wifi_notice.setVisibility(View.INVISIBLE);
			iv_notice_info.setImageResource(R.mipmap.image_success);
			tv_notice.setVisibility(View.VISIBLE);
			tv_notice.setText(R.string.bind_success);
			ll_edittext.setVisibility(View.GONE);
			tv_confirm_info.setVisibility(View.VISIBLE);
			tv_confirm_info.setText(R.string.return_peephole_list);
			break;
		// Failure page; the confirm button reads re_bind, and onClick sends step 6 back to step 1.
		case 6:
			iv_step.setImageResource(R.mipmap.image_progress_indicator_5);
			tv_wifi_notice.setVisibility(View.INVISIBLE);
			iv_notice_info.setImageResource(R.mipmap.share_bt);
			tv_notice.setVisibility(View.VISIBLE);
			tv_notice.setText(fail);
			ll_edittext.setVisibility(View.GONE);
			tv_confirm_info.setVisibility(View.VISIBLE);
			tv_confirm_info.setText(R.string.re_bind);
			break;
		}
	}

	/**
	 * Reads the SSID of the current connection from WifiManager into the name field; for example
	 * "Home" with its quotes becomes Home. A value of length 2 or less is kept as is, and an empty
	 * result leaves the field untouched.
	 */
	private void initEditext() {
		WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		String wifiName = info.getSSID();
		// The SSID is reported wrapped in double quotes
		if (wifiName.length() > 2 && wifiName.charAt(0) == '\"' && wifiName.charAt(wifiName.length() - 1) == '\"') {
			wifiName = wifiName.substring(1, wifiName.length() - 1);
		}
		if (!TextUtils.isEmpty(wifiName)) {
			et_wifi_name.setText(wifiName);
		}
	}

	/**
	 * Handles JSON events for the binding flow: only messages whose what is 0 are read, and their
	 * obj must be a JSONObject whose method field picks the branch. Unknown methods and unlisted
	 * result codes change nothing, so the wizard stays on its current step.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				JSONObject json = (JSONObject) msg.obj;
				String method = json.optString("method");
				// The device asks to be added: if oldbdy reports an existing binding, the wizard
				// stops on the failure page; otherwise the request with this reqid is answered
				// with 1 through icvss.
				if ("on_addbdy_req".equals(method)) {
					String reqid = json.optString("reqid");
					String oldbdy = json.optString("oldbdy");
					if (!TextUtils.isEmpty(oldbdy)) {
						fail = getString(R.string.peephole_has_binded);
						currentStep = 6;
						initPage(currentStep);
					} else {
						icvss.equesAckAddResponse(reqid, 1);
					}
				} else if ("on_addbdy_result".equals(method)) {
					L.i("received json==" + json);
					int result = json.optInt("code");
					// Result code 4000 leads to the success page; 4002, 4407 and 4412 each pick a
					// specific failure text before switching to step 6.
					if (result == 4000) {
						// Success is drawn before the server report is built, so a JSONException
						// below, for example from a missing added_bdy or bid, is only printed and
						// the page still shows success.
						currentStep = 5;
						initPage(currentStep);
						try {
							House house = new House();
							house.setHouseId(RequestDatas.getCurrentHouseId());
							// Converts the app's current house id into the id the server report
							// uses; the same conversion feeds the QR code in security mode 1002.
							String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(house);
							L.i("currenthouseid==" + RequestDatas.getCurrentHouseId() + "  brcHouseId==" + brcHouseId);
							JSONObject addBdy = json.getJSONObject("added_bdy");
							String iotId = addBdy.getString("bid");
							// Payload for DeviceUtil.addBindDataToBrcServer: the converted house
							// id, the device's bid as iotId, and fixed product, channel and status
							// values.
							com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
							jsonObj.put("houseId", brcHouseId);
							jsonObj.put("iotId", iotId);
							jsonObj.put("productModel", "移康猫眼");
							jsonObj.put("productName", "移康猫眼");
							jsonObj.put("channel", "255");
							jsonObj.put("productKey", "ykmy");
							jsonObj.put("status", "1");
							DeviceUtil.addBindDataToBrcServer(jsonObj.toJSONString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if (result == 4002) {
						fail = getString(R.string.request_overtime);
						currentStep = 6;
						initPage(currentStep);
					} else if (result == 4407) {
						fail = getString(R.string.peephole_added);
						currentStep = 6;
						initPage(currentStep);
					} else if (result == 4412) {
						fail = getString(R.string.device_or_user_not_exsit);
						currentStep = 6;
						initPage(currentStep);
					}
				}
			}
		}
	};

	/**
	 * The back button and the single confirm button both land here. What confirm does depends on
	 * currentStep, and each confirm branch that neither returns nor finishes ends by redrawing
	 * through initPage.
	 */
	@Event({ R.id.press_back, R.id.tv_confirm_info })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.press_back:
			finishActivity();
			break;
		case R.id.tv_confirm_info:
			// Step 4 has no branch because its button is hidden; step 5 leaves the screen and step
			// 6 restarts.
			if (currentStep == 1) {
				currentStep += 1;
			} else if (currentStep == 2) {
				// Step 2 proceeds only when checkNetworkInfo returns exactly "WIFI: CONNECTED" and
				// both name and password are non-empty; each failed check shows a toast and keeps
				// the step.
				String networkState = NetworkDetect.checkNetworkInfo(this);
				if (!networkState.equals("WIFI: CONNECTED")) {
					showToast(R.string.toast_connect_wifi);
					return;
				}
				if (et_wifi_name.getText().toString().length() == 0) {
					showToast(R.string.toast_enter_wifi_name);
					return;
				}
				if (et_wifi_pwd.getText().toString().length() == 0) {
					showToast(R.string.hint_input_wifi_pwd);
					return;
				}
				// The stored security_mode_state, default 1001, chooses what goes into the QR
				// code: 1001 uses the current serial number from Config, 1002 the converted house
				// id. Any other value skips QR creation and leaves qrBitmap as it was, but the
				// wizard still advances.
				PreferencesUtils preferencesUtils = new PreferencesUtils(this, "security_mode_state");
				if (preferencesUtils.getInt("security_mode_state", 1001) == 1001) {
					// QR side length is two thirds of the screen width, with the integer division
					// done first: a width of 1080 gives 360 * 2 = 720, and 1000 gives 333 * 2 =
					// 666.
					qrBitmap = icvss.equesCreateQrcode(et_wifi_name.getText().toString(), et_wifi_pwd.getText().toString(), "YOUR_EQUES_APP_KEY", Config.getInstance().getCurrentSn(), 2, ScreenUtils.getScreenWidth(this) / 3 * 2);
				} else if (preferencesUtils.getInt("security_mode_state", 1001) == 1002) {
					L.i("houseId=======" + RequestDatas.getCurrentHouseId());
					House house = new House();
					house.setHouseId(RequestDatas.getCurrentHouseId());
					String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(house);
					qrBitmap = icvss.equesCreateQrcode(et_wifi_name.getText().toString(), et_wifi_pwd.getText().toString(), "YOUR_EQUES_APP_KEY", brcHouseId, 2, ScreenUtils.getScreenWidth(this) / 3 * 2);
				}
				currentStep += 1;
			} else if (currentStep == 3) {
				currentStep += 1;
			} else if (currentStep == 5) {
				finishActivity();
			} else if (currentStep == 6) {
				// Restart goes back to step 1; qrBitmap is kept until step 2 builds a new one.
				currentStep = 1;
			}
			initPage(currentStep);
			break;
		}
	}

}
