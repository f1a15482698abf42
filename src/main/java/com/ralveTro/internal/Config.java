/*
 * Holds door-module constants and sends one open-door statistics record for each attempt. Records
 * that fail to send are queued offline. submitDoorEvent builds a JSON record from stored login
 * data, the chosen Owners door and device state, and posts it wrapped as {"params":[record]}. When
 * the post errors, or the reply's "r" is not "200", the record is appended to a JSON array kept in
 * the "DoorDataStatistics" preferences file. uploadingDoorDataStatistics later posts that whole
 * array in the same wrapper and clears it only on HTTP 200, so records stay queued until a batch
 * is accepted.
 */
package com.ralveTro.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.ralveTro.ui.OkoDoorActivity;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config {

	public static final String DOORCONFIG = "DoorConfig";
	public static final String SHAKE_DEVICE_ACTION = "com.renvelor.brc.openDoor.shakeDevice";
	public static final String SEARCH_DEVICE_ACTION = "com.renvelor.brc.openDoor.SearchDeviceReceiver";
	public static final String OPENDOOR_RESULT_ACTION = "com.renvelor.brc.openDoor.result";

	public static final String KEY_OPEN_DOOR_CODE = "retCode";

	public static final String KEY_OPEN_DOOR_RESULT = "result";

	public static final String KEY_JIADOU_ACTION = "status";

	public static final int ACTIVITE_JIADOU = 0x3E8;

	/**
	 * Copied from the app config when the class is initialised. SenSorService reads it to decide
	 * whether to write its verbose log lines.
	 */
	public static boolean isDebug = AppConfig.isDebug;

	/**
	 * 1修改密码 2激活
	 */
	public static final int JIADOU_CHANGE_PWD = 1;
	public static final int JIADOU_ACTIVATION = 2;

	public static final int DOOR_STATUS_OPEN_FAILED = 10000;
	public static final int DOOR_STATUS_OPEN_SUCCEED = 10001;
	public static final int DOOR_STATUS_NO_LIST = 10002;
	public static final int DOOR_STATUS_ERR = 10003;

	public static boolean isSupporBle() {
		return AppContext.getInstance().isSupporBle();
	}

	public static void submitDoorCountData(String deviceNO, String pwd, String event, String phoneNo) {
		ApiClient.getInstance().submitDoorCountData(deviceNO, pwd, event, phoneNo);
	}

	/**
	 * Both overloads go through builtAndSendData. This one passes the caller's error code; the
	 * shorter overload sends 0.
	 */
	public static void submitDoorEvent(final Context context, String event, Owners mOwners, int errCode) {
		builtAndSendData(context, mOwners, event, errCode);
	}

	public static void submitDoorEvent(final Context context, String event, Owners mOwners) {
		builtAndSendData(context, mOwners, event, 0);
	}

	/**
	 * Reads the login phone and project data from SpUtil, then adds fields from the door, or empty
	 * placeholders when there is none. It then adds device state and timing, posts the record
	 * asynchronously, and leaves queuing to the callbacks.
	 */
	private static void builtAndSendData(final Context context, Owners mOwners, String event, int errCode) {
		SpUtil spUtil = new SpUtil(context);
		final String loginPhone = spUtil.getStringValue("loginPhone");
		String projectId = spUtil.getStringValue("projectId");
		String projectName = spUtil.getStringValue("projectName");
		try {
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();
			final JSONObject param = new JSONObject();
			param.put("projectId", projectId);
			if (mOwners != null) {
				// The stored projectId is kept unless the door carries a different, non-empty one.
				// A door with an empty projectId falls back to the stored value.
				if (!projectId.equals(mOwners.getProjectId()) && !TextUtils.isEmpty(mOwners.getProjectId())) {// 存在用户默认项目和快捷开门切换项目的情况
					param.put("projectId", mOwners.getProjectId());// 使用快捷开门切换项目的id
				}
				param.put("projectName", mOwners.getCommunityName());
				param.put("doorName", mOwners.getName());
				param.put("doorSn", mOwners.getAreaSsid());
				param.put("doorPwd", mOwners.getWifiPwd());
				param.put("doorMac", mOwners.getUnitSsid());
				param.put("controlPass", mOwners.getControllerSNPwd());
				param.put("controlSn", mOwners.getControllerSN());
				param.put("rssi", mOwners.getRssi());
				// A controller password whose text starts with "31" is reported as "1". Any other
				// password is reported as "2", including a null one, because String.valueOf turns
				// null into "null".
				param.put("doorDevice",
						String.valueOf(mOwners.getControllerSNPwd()).startsWith("31") ? "1" : "2");// 2表示智能门控机
			} else {
				// Without a door, the stored project name is sent and the door fields are empty
				// strings, so the server sees the same keys. rssi is left out in this branch.
				param.put("projectName", projectName);
				param.put("doorName", "");
				param.put("doorSn", "");
				param.put("doorPwd", "");
				param.put("doorMac", "");
				param.put("controlPass", "");
				param.put("controlSn", "");
			}
			param.put("phoneNum", loginPhone);
			param.put("phoneModel", Build.MODEL);
			// Reports "1" when the app context says BLE is supported, else "2". The Bluetooth
			// state below is "1" or "0".
			if (isSupporBle()) {
				param.put("openSignModel", "1");
			} else {
				param.put("openSignModel", "2");
			}
			if (OkoDoorActivity.isBtEnabled()) {
				param.put("bluetoothState", "1");
			} else {
				param.put("bluetoothState", "0");
			}
			// The start time comes from a static field in OkoDoorActivity. The success time is
			// simply the moment this record is built, whatever the event says.
			param.put("openStartTime", OkoDoorActivity.openStartTime);
			param.put("openSuccessfulTime", OkoDoorActivity.getNowDateString());
			param.put("openResults", event);
			param.put("errCode", errCode);
			array.put(param);
			json.put("params", array);
			String url = "https://stats.example/api/stat/open/door";
			OkHttpUtils
					.post(url)
					.tag(context)
					.postJson(json.toString())
					.execute(new OkHttpJsonCallback() {

						@Override
						public void onJsonResponse(boolean isFormCache, JSONObject response, Request request,
								Response response2) {
							// Any reply whose "r" is not the string "200" queues the record. That
							// includes a missing field, since optString then yields "".
							if (!response.optString("r").equals("200")) {
								saveDoorDataStatistics(context, param);
							}
						}

						@Override
						public void onJsonError(boolean isFormCache, Call call, Response response, Exception e) {
							saveDoorDataStatistics(context, param);
						}
					});
		} catch (Exception e) {
			// If building the JSON fails, the exception is only logged; the event is neither sent
			// nor queued.
			e.printStackTrace();
		}
	}

	/** 保存开门统计数据 **/
	public static synchronized void saveDoorDataStatistics(Context context, JSONObject jsonObject) {
		// Appends the record to the JSON array text stored under one key. The method is static
		// synchronized, like delDoorDataStatistics, so a save and a clear never interleave.
		SharedPreferences sp = context.getSharedPreferences("DoorDataStatistics", android.content.Context.MODE_PRIVATE);
		String doorDataStatistics = sp.getString("DoorDataStatistics", "");
		try {
			// An empty store starts a new one-element array; otherwise the stored array is parsed
			// and extended. commit writes synchronously in both branches.
			if (StringUtils.isEmpty(doorDataStatistics)) {
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(jsonObject);
				doorDataStatistics = jsonArray.toString();
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("DoorDataStatistics", doorDataStatistics);
				editor.commit();
			} else {
				// If the stored text is not a valid JSON array, parsing throws here. The new
				// record is then dropped after logging.
				JSONArray jsonArray = new JSONArray(doorDataStatistics);
				jsonArray.put(jsonObject);
				doorDataStatistics = jsonArray.toString();
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("DoorDataStatistics", doorDataStatistics);
				editor.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 上传开门统计数据**/
	public static void uploadingDoorDataStatistics(final Context context) {
		SharedPreferences sp = context.getSharedPreferences("DoorDataStatistics", android.content.Context.MODE_PRIVATE);
		String doorDataStatistics = sp.getString("DoorDataStatistics", "");
		// Nothing queued means no request is sent.
		if (StringUtils.isEmpty(doorDataStatistics)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject();
			JSONArray array = new JSONArray(doorDataStatistics);
			jsonObject.put("params", array);
			// Sends the whole queue in one request, in the same {"params":[...]} shape as a single
			// live record.
			AppContext.aq.post("https://stats.example/api/stat/open/door", jsonObject, JSONObject.class,
					new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject object, AjaxStatus status) {
							// Only HTTP 200 clears the queue. Any other status leaves every record
							// in place for the next upload.
							if (200 == status.getCode()) {
								delDoorDataStatistics(context);
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 删除保存的门数据 **/
	public static synchronized void delDoorDataStatistics(Context context) {
		SharedPreferences sp = context.getSharedPreferences("DoorDataStatistics", android.content.Context.MODE_PRIVATE);
		sp.getString("DoorDataStatistics", "");
		SharedPreferences.Editor editor = sp.edit();
		// Clearing writes an empty string rather than removing the key. Both save and upload treat
		// that as an empty queue.
		editor.putString("DoorDataStatistics", "");
		editor.commit();
	}

}
