/*
 * Shows app, gateway, coordinator and gateway-name details for the current gateway. It also lets
 * the user check for an app update, start a gateway or hub firmware update, resync gateway data,
 * rename the gateway or change the language. Each action sends a command through a service object,
 * shows the shared loading dialog and arms one or more java.util.Timer timeouts; their tasks post
 * a what code to mHandler. MyHandler runs on the main thread and dispatches on msg.what to update
 * views and the sp store, cancel the matching timers and gather chunked data into list fields
 * before writing it to the database. initList first shows the values the handler cached on an
 * earlier reply, and the live query then refreshes them.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.application.UpdateApkDownService;
import com.peldelia.bean.AboutModel;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.bean.Version;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.service.IGwMgmtService;
import com.peldelia.service.IGwService;
import com.peldelia.service.IVersionService;
import com.peldelia.serviceImpl.GwMgmtService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.serviceImpl.VersionService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SpinnerDialogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutActivity extends BaseActivity {
	@ViewInject(R.id.tv_soft_version)
	private TextView tv_soft_version;
	@ViewInject(R.id.tv_gateway_version)
	private TextView tv_gateway_version;
	@ViewInject(R.id.tv_update_data)
	private TextView tv_update_data;
	@ViewInject(R.id.tv_gateway_name)
	private TextView tv_gateway_name;
	@ViewInject(R.id.tv_gateway_name_hint)
	private TextView tv_gateway_name_hint;
	@ViewInject(R.id.rl_soft_version)
	private RelativeLayout rl_soft_version;
	@ViewInject(R.id.rl_gateway_version)
	private RelativeLayout rl_gateway_version;
	@ViewInject(R.id.rl_update_data)
	private RelativeLayout rl_update_data;
	@ViewInject(R.id.rl_gateway_name)
	private RelativeLayout rl_gateway_name;
	@ViewInject(R.id.rl_qrcode)
	private RelativeLayout rl_qrcode;
	@ViewInject(R.id.tv_version)
	private TextView tv_version;
	@ViewInject(R.id.tv_mac)
	private TextView tv_mac;
	@ViewInject(R.id.tv_chanel)
	private TextView tv_chanel;
	@ViewInject(R.id.rl_function_intr)
	private RelativeLayout rl_function_intr;
	@ViewInject(R.id.rl_language)
	private RelativeLayout rl_language;
	@ViewInject(R.id.tv_language)
	private TextView tv_language;
	@ViewInject(R.id.rl_hub)
	private RelativeLayout rl_hub;
	/**
	 * One loading dialog is reused by every action; it is created in init, so nothing may call
	 * show before init has run.
	 */
	private LoadingDialog dialog;
	/**
	 * The 8 s response timeout, which posts what=1.
	 */
	private Timer mCallTimer;
	/**
	 * The 90 s gateway update timeout, which posts what=10.
	 */
	private Timer mTimer;
	/**
	 * The 180 s hub update timeout, which posts what=12.
	 */
	private Timer hubTimer;
	/**
	 * The 30 s data resync timeout, which posts what=20; MyHandler cancels it once eight
	 * device-state replies have been counted.
	 */
	private Timer mtimer;
	/**
	 * Builder for the rename dialog; its title, view and buttons are set again on each use.
	 */
	private AlertDialog.Builder builder1;
	/**
	 * Builder for the confirm dialog in showDialogInfo; its title, message and buttons are reset
	 * on every call, so only the latest confirm listener is attached.
	 */
	private AlertDialog.Builder builder;
	private IVersionService service = new VersionService();
	private IGwMgmtService gwMgmtService = new GwMgmtService();
	private IGwService gService = new GwService();
	/**
	 * Collects every AboutModel from what=0 replies; onDestroy sets it to null.
	 */
	List<AboutModel> list = new ArrayList<>();
	/**
	 * This field and the three below are filled from the update JSON, where -1 or null stands for
	 * a missing key.
	 */
	private int versionCode = -1;
	private String versionName = null;
	private String apkUrl = null;
	private String md5 = null;
	private String contents = null;
	/**
	 * Time in ms of the last accepted click, used for the DELAY debounce.
	 */
	private long lastClickTime = 0l;
	/**
	 * This list and those below collect chunked gateway replies (what=101 to 105). Items are
	 * appended per chunk, and each list is written to the database and cleared when its last chunk
	 * arrives.
	 */
	private List<DeviceModel> device = new ArrayList<>();
	private List<SceneModel> model = new ArrayList<>();
	private List<SceneModelContent> content = new ArrayList<>();
	private List<Room> room = new ArrayList<>();
	private List<TimerModel> timer = new ArrayList<>();
	private List<TimerModelContent> time_content = new ArrayList<>();
	private List<ZoneModel> zone = new ArrayList<>();
	private List<ZoneModelSensorList> sensor = new ArrayList<>();
	private List<LinkageModel> linkModel = new ArrayList<>();
	private List<LinkageModelOrigin> origins = new ArrayList<>();
	private List<LinkageModelLink> links = new ArrayList<>();
	private List<LinckageTimeSettingModel> timeModels = new ArrayList<>();
	/**
	 * A second GwService used by MyHandler for database inserts and by getDeviceState; getData
	 * sends its queries through gService instead.
	 */
	private IGwService gwService = new GwService();
	/**
	 * Minimum gap in ms between two accepted clicks.
	 */
	public static final int DELAY = 1000;
	/**
	 * Target of every timer task; onDestroy sets it to null, which is why each task checks for
	 * null before sending.
	 */
	public Handler mHandler = new MyHandler(this);
	private FrameLayout press_back;
	private TextView theme;
	/**
	 * Labels for the language picker. The same index picks the Locale in setLanguage and the code
	 * in trans, so the three arrays must keep the same order.
	 */
	private String[] datas;
	private String lanName;
	public static final int RESPONSE_SET_LANGUAGE = 2001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Injection has to follow setContentView, because the annotated ids are looked up in the
		// inflated layout and every later step reads those views.
		x.view().inject(this);
		// Index 0 follows the system locale; indexes 1 and 2 line up with SIMPLIFIED_CHINESE and
		// ENGLISH in setLanguage.
		datas = new String[]{getString(R.string.follow_system), "中文", "English"};
		// initView must run before init, because init writes the title into theme, which initView
		// looks up.
		initView();
		try {
			init();
		} catch (JSONException e) {
			// A JSONException while building the version query is only logged, and the screen
			// keeps showing the cached values.
			e.printStackTrace();
		}
	}

	private void initView() {
		// The header views are found by id rather than by injection; the back frame closes the
		// screen through finishActivity.
		press_back = (FrameLayout) findViewById(R.id.press_back);
		theme = (TextView) findViewById(R.id.theme);
		press_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}

	/**
	 * Sets the title, the language label and the loading dialog, then fills the cached rows and
	 * sends the live query. The dialog must exist before initData shows it.
	 */
	private void init() throws JSONException {
		theme.setText(getResources().getString(R.string.about));
		int language = sp.getInt("language");

		// A stored value of -1 means no language was chosen. It maps to index 0, so lanName
		// becomes the follow-system label.
		if (language == -1) {
			language = 0;
		}
		lanName = datas[language];
		dialog = new LoadingDialog(this, R.layout.view_tips_loading, "",
				true);
		dialog.setCanceledOnTouchOutside(false);
		initList();
		initData();
	}


	/**
	 * Fills the rows from values that MyHandler what=0 cached in sp on an earlier reply; the fresh
	 * reply replaces them.
	 */
	private void initList() {
		// 软件版本
		tv_soft_version.setText(getAppVersionName());
		// 网关版本
		tv_gateway_version.setText(sp.getString("gatewayVersion"));
		// A coordinator version stored as the literal text "null" selects the red
		// not-built-network state and hides the version label.
		if (sp.getString("coordinatorVersion").equals("null")) {
			tv_mac.setTextColor(getResources().getColor(R.color.red));
			tv_chanel.setTextColor(getResources().getColor(R.color.red));
			tv_chanel.setText(getString(R.string.not_build_net));
			tv_mac.setText(getString(R.string.build_net_hint));
			tv_version.setVisibility(View.INVISIBLE);
		} else {
			tv_chanel.setTextColor(getResources().getColor(R.color.grgray));
			tv_mac.setTextColor(getResources().getColor(R.color.grgray));
			tv_version.setVisibility(View.VISIBLE);
			tv_version.setText(getString(R.string.version_no)
					+ sp.getString("coordinatorVersion"));
			// The stored channel is hexadecimal, so "0B" shows as 11 and "1A" as 26. A value that
			// fails to parse is logged, and the channel text is left as it was.
			try {
				tv_chanel.setText(getString(R.string.chanel_no)
						+ Integer.parseInt(sp.getString("coordinatorChanel"), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
			tv_mac.setText(getString(R.string.mac_address)
					+ sp.getString("coordinatorMac"));
		}
		// 网关名称
		tv_gateway_name.setText(getResources().getString(R.string.gateway_name) + sp.getString("gatewayName"));
		// An isAdmin of 0 shows the rename hint and, below, the QR code row; onClick ignores
		// rename taps when isAdmin is 1.
		if (sp.getInt("isAdmin") == 0) {
			tv_gateway_name_hint.setVisibility(View.VISIBLE);
		} else {
			tv_gateway_name_hint.setVisibility(View.GONE);
		}


		tv_language.setText(lanName);
		// The QR row is only ever made visible here and never hidden, so in every other case its
		// visibility comes from the layout.
		if (sp.getInt("isAdmin") == 0) {
			rl_qrcode.setVisibility(View.VISIBLE);
		}
	}

	private void initData() throws JSONException {
		// The dialog is shown and the 8 s timer armed before the query is sent, so either the
		// reply or the what=1 timeout closes the dialog. The two builders are created here, before
		// any click can reach showDialogInfo or showUpdateNameDialog.
		dialog.show();
		addCallTimer();
		service.cmd_hard_ver_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token);
		builder1 = new AlertDialog.Builder(this);
		builder = new AlertDialog.Builder(this);

	}


	@Override
	public void setLanguage(int index) {
		// Changes the locale of this activity's resources in place. Index 0 takes whatever
		// Locale.getDefault returns at call time, 1 simplified Chinese and 2 English. An index
		// outside 0..2 throws ArrayIndexOutOfBoundsException.
		Locale[] sysLocale = {Locale.getDefault(), Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH};
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		configuration.locale = sysLocale[index];
		resources.updateConfiguration(configuration, displayMetrics);
	}

	/**
	 * 检查移动端软件升级
	 *
	 */
	private void checkSoftwareUpdate() {
		// 加载提示框
		dialog.show();
		// The 8 s timer runs alongside the HTTP request. Whichever callback ends first dismisses
		// the dialog and cancels the timer, and onFinished repeats this after success, error or
		// cancel.
		addCallTimer();
		RequestParams params = new RequestParams("http://203.0.113.1:2234/g/peldelia/upgrade/android/version.json");
		x.http().get(params, new Callback.CommonCallback<JSONObject>() {

			@Override
			public void onSuccess(JSONObject result) {

				if (result != null) {
					try {
						// 取消进度条，消失的时候并取消响应超时时间
						dialog.dismiss();
						removeCallTimer();
						// Absent keys become -1 or null. A missing versionCode stays at -1, so it
						// does not count as newer than any non-negative installed code.
						versionCode = result.isNull("versionCode") ? -1
								: result.getInt("versionCode");
						versionName = result.isNull("versionName") ? null
								: result.getString("versionName");
						apkUrl = result.isNull("url") ? null : result
								.getString("url");
						md5 = result.isNull("md5") ? null : result
								.getString("md5");
						contents = result.isNull("content") ? null : result
								.getString("content");

						// For a newer remote build there are two outcomes. If UpdateApkDownService
						// already flags a notification, the user is told an update is running.
						// Otherwise the name, URL, MD5 and content are sent to handler, not
						// mHandler, as what=200 after 1.5 s; MyHandler has no what=200 branch.
						if (versionCode > getCurrentAppVersionCode()) {

							if (UpdateApkDownService.isHasNotification) {
								showToast(R.string.toast_is_updating);
							} else {
								Message message = new Message();
								message.what = 200;
								Bundle data = new Bundle();
								data.putString("versionName", versionName);
								data.putString("apkUrl", apkUrl);
								data.putString("md5", md5);
								data.putString("content", contents);
								message.setData(data);
								handler.sendMessageDelayed(message, 1500);
							}
						} else {
							showToast(getResources().getString(
									R.string.toast_is_new_version));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				dialog.dismiss();
				removeCallTimer();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				dialog.dismiss();
				removeCallTimer();

			}

			@Override
			public void onFinished() {
				dialog.dismiss();
				removeCallTimer();
			}
		});
	}

	/**
	 * Compares the tag with localized resource strings and maps it to an action code A: 0 gateway
	 * update, 1 data resync, 2 hub update. Any other tag also gets A=0, with an empty message. A
	 * is final so the click listener can capture it. Confirming runs the matching send method and
	 * only logs its exceptions.
	 */
	private void showDialogInfo(final String dialogTag) {

		String strInfo = "";
		final int A;
		if (dialogTag.equals(getString(R.string.gateway_version))) {
			A = 0;

			strInfo = getString(R.string.msg_request_update_gateway);
		} else if (dialogTag.equals(getString(R.string.update_data))) {
			A = 1;
			strInfo = getString(R.string.msg_request_update_data);
		} else if (dialogTag.equals(getString(R.string.hub))) {
			strInfo = getString(R.string.msg_request_update_hub);
			A = 2;
		} else {
			A = 0;
		}

		AlertDialog alertDialog = builder.create();
		if (alertDialog.isShowing()) {

		} else {
			// The shared builder is reconfigured on every call, so the title, message and confirm
			// listener always belong to the latest tag.
			builder.setTitle(R.string.hint);
			builder.setMessage(strInfo);
			builder.setNegativeButton(R.string.cancel, null);
			builder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							if (A == 1) {
								try {
									sendUpdateDataCmd();
								} catch (DbException e) {
									e.printStackTrace();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else if (A == 0) {
								try {
									sendUpdateGateway();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else if (A == 2) {
								try {
									sendUpdateHub();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

						}
					});
			builder.create().show();
		}

	}
	/**
	 * 发送网关升级命令
	 *
	 * @throws JSONException
	 */
	private void sendUpdateGateway() throws JSONException {
		// Two timers run here. The 8 s one waits only for the first reply. The 90 s one covers the
		// whole update and leads, through what=10, to showUpdatingDialog if no final status is
		// handled. What=3 handles the status codes and cancels both timers.
		dialog.show();
		dialog.setMessage("发送中...");
		addCallTimer();
		addLocalTimer();
		service.cmd_request_gw_update(MsgTool.buildMsgId(),
				userTel, config.getCurrentSn(), token);
	}

	/**
	 * 发送HUB升级命令
	 *
	 * @throws JSONException
	 */
	private void sendUpdateHub() throws JSONException {
		// Works like the gateway path but arms the 180 s hub timer (what=12); MyHandler what=4
		// handles the hub status codes.
		dialog.show();
		dialog.setMessage("发送中...");
		addCallTimer();
		addHubTimer();
		service.cmd_request_hun_update(MsgTool.buildMsgId(),
				userTel, config.getCurrentSn(), token);
	}

	/**
	 * 发送更新数据命令
	 *
	 * @throws DbException
	 * @throws JSONException
	 */
	private void sendUpdateDataCmd() throws DbException, JSONException {
		// 命令获取的时候，将数据库更新标识符重置
		db.update(Version.class, WhereBuilder.b().and("isUpdate", "=", 1),
				new KeyValue("isUpdate", 0));
		// Reads back the rows just reset, together with any already at 0. The alarm, door and
		// event record modules and user are left out, so only device, scene, timer, linkage, room
		// or unknown module names reach getData.
		List<Version> versions = db
				.selector(Version.class)
				.where("isUpdate", "=", 0)
				.and("module", "<>", "alarm_record")
				.and("module", "<>", "door_record")
				.and("module", "<>", "event_record")
				.and("module", "<>", "user")
				.findAll();
		// With no rows, no dialog or timer starts. Otherwise the 30 s what=20 timer runs, and
		// needUpdateData stays true until MyHandler counts eight device-state replies.
		if (versions != null && versions.size() > 0) {
			dialog.show();
			dialog.setCancelable(false);
			addTimer();
			config.setNeedUpdateData(true);
			for (int i = 0; i < versions.size(); i++) {
				Version version = versions.get(i);
				// Every selected row already has isUpdate 0, so this check passes for all of them.
				// Each module's replies are then handled by its own MyHandler branch, 101 to 105.
				if (version.getIsUpdate() == 0) {
					getData(version.getModule());
				}
			}
		}
	}

	/**
	 * Turns a module name into a code, then the code into a gateway query sent with gwToken. The
	 * scene, timer and linkage queries pass 0 and the device query passes an empty string. Codes 5
	 * to 7, and names that match nothing and leave code at -1, send nothing.
	 */
	public void getData(String module) throws JSONException {
		int code = -1;
		switch (module) {
			case "device":
				code = 0;
				break;
			case "scene":
				code = 1;
				break;
			case "timer":
				code = 2;
				break;
			case "linkage":
				code = 3;
				break;
			case "room":
				code = 4;
				break;
			case "alarm_record":
				code = 5;
				break;
			case "door_record":
				code = 6;
				break;
			case "event_record":
				code = 7;
				break;
		}
		switch (code) {
			// 设备
			case 0:
				gService.cmd_gateway_device_query(MsgTool.buildMsgId(), userTel,
						config.getCurrentSn(), gwToken, "");
				break;
			// 情景
			case 1:
				gService.cmd_gateway_scene_query(MsgTool.buildMsgId(), userTel,
						config.getCurrentSn(), gwToken, 0);
				break;
			// 定时
			case 2:
				gService.cmd_gateway_timer_query(MsgTool.buildMsgId(), userTel,
						config.getCurrentSn(), gwToken, 0);
				break;
			// 联动
			case 3:
				gService.cmd_gateway_linkage_query(MsgTool.buildMsgId(),
						userTel, config.getCurrentSn(), gwToken, 0);
				break;
			// 房间
			case 4:
				gService.cmd_gateway_room_query(MsgTool.buildMsgId(), userTel,
						config.getCurrentSn(), gwToken);
				break;
		}
	}

	private void showUpdateNameDialog(String value) {

		// value must be non-null, because its length places the cursor at the end of the current
		// name.
		final EditText et = new EditText(this);

		et.setText(value);
		et.setSelection(value.length());

		AlertDialog alertDialog = builder1.create();
		if (alertDialog.isShowing()) {

		} else {
			builder1.setTitle(R.string.input_new_gateway_name)
					.setIcon(android.R.drawable.ic_dialog_info).setView(et)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
													 int arg1) {
									// Rejects, in this order, an empty name, a name over 10
									// characters (10 passes, 11 fails) and one that
									// CheckInput.isValidName refuses. Toasts appear only while
									// this activity is current. Returning still closes the dialog,
									// since a positive button dismisses it in every case.
									String content = et.getText().toString();
									if (content.equals("")) {
										if (mCurrentActivity instanceof AboutActivity) {
											showToast(getString(R.string.toast_content_cannot_null));
										}
										return;

									} else if (content.length() > 10) {
										if (mCurrentActivity instanceof AboutActivity) {
											showToast(getString(R.string.toast_gateway_length_cannot_over_ten));
										}
										return;
									}
									if (!CheckInput.isValidName(content)) {
										if (mCurrentActivity instanceof AboutActivity) {
											showToast(getString(R.string.toast_name_cannot_special_char));
										}
										return;
									}
									try {
										sendUpdateCmd(content);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}).setNegativeButton(R.string.cancel, null)
					.create().show();
		}

	}

	/**
	 * 发送更新命令
	 *
	 * @throws JSONException
	 */
	private void sendUpdateCmd(String content) throws JSONException {
		// 加载提示框
		dialog.show();
		// The new alias appears only after MyHandler what=2 gets result 0 with a non-empty alias;
		// the 8 s timer covers a missing reply.
		addCallTimer();
		gwMgmtService.cmd_gw_alias_set(MsgTool.buildMsgId(), userTel,
				config.getCurrentSn(), token, content);
	}

	/**
	 * Runs off the main thread so the 100 ms pauses do not block the UI. It sends one state query
	 * per device type, eight in all, which matches the count of 8 that MyHandler what=100 waits
	 * for. An interrupt skips the remaining queries.
	 */
	private void getDeviceState() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "On/Off Light");
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "Dimmable Light");
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "Window Covering Device");
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "Mains Power Outlet");
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "Door Lock");
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "IAS Zone");
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "On/Off Output");
					Thread.sleep(100);
					gwService.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, "Zigbee IO_O");
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void showUpdatingDialog() {
		// The dialog cannot be cancelled, so OK is the only way out, and OK ends the session. Both
		// network clients are shut, the stored password and both tokens are emptied, the network
		// is marked unavailable and AppContext.logout runs. The connections are closed before the
		// credentials are cleared.
		AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.msg_gateway_updating);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// 断开与网关和远端的连接
						GatewayNettyClient.getInstance().uninit();
						RemoteNettyClient.getInstance().uninit();
						// 设置网关和远端登录状态是否有效
						sp.putString("userPwd", "");
						sp.putString("gateway_token", "");
						sp.putString("remote_token", "");
						// 设置网络不可用
						config.setNetChange(false);
						// 执行退出
						((AppContext) mCurrentActivity.getApplicationContext())
								.logout();
					}
				});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * 获取APP版本名称
	 *
	 * @return
	 */
	public String getAppVersionName() {
		// Returns an empty string when there is no context or no package info; otherwise it
		// returns the versionName of this package.
		Context ctx = getApplicationContext();
		if (ctx == null) {
			return "";
		}
		PackageInfo info = null;
		String versionName = "";
		try {
			info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
					0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (info == null) {
			return "";
		}
		versionName = info.versionName;
		return versionName;
	}

	@Event({R.id.rl_function_intr, R.id.rl_gateway_name, R.id.rl_gateway_version, R.id.rl_soft_version, R.id.rl_update_data, R.id.rl_qrcode, R.id.rl_hub, R.id.rl_language})
	private void onClick(View view) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime > DELAY) {
			lastClickTime = currentTime;
			switch (view.getId()) {
				case R.id.rl_soft_version:
					checkSoftwareUpdate();
					break;
				case R.id.rl_hub:
					showDialogInfo(getString(R.string.hub));
					break;
				case R.id.rl_gateway_version:
					showDialogInfo(getString(R.string.gateway_version));
					break;
				case R.id.rl_update_data:
					showDialogInfo(getResources().getString(
							R.string.update_data));
					break;
				case R.id.rl_gateway_name:
					// An isAdmin of 1 makes the name row do nothing.
					if (sp.getInt("isAdmin") == 1) {
						return;
					}
					showUpdateNameDialog(sp.getString("gatewayName"));
					break;
				case R.id.rl_qrcode:
					startActivity(new Intent(AboutActivity.this, QRCodeActivity.class));
					break;
				case R.id.rl_function_intr:
					startActivity(new Intent(AboutActivity.this, FunctionIntrWebviewActivity.class));
					break;
				case R.id.rl_language:
					// Indexes line up with datas. Picking position 1 sends "zh", applies
					// SIMPLIFIED_CHINESE and stores 1, which init later maps back to the second
					// label.
					final String[] trans = {"default", "zh", "en"};
					SpinnerDialogUtil.spinner(this, false, datas, new SpinnerDialogUtil.selectLisener() {
						@Override
						public void select(int position) {
							try {
								// The gateway command is sent first; a JSONException from it is
								// only logged, and the local language change still goes ahead.
								gwMgmtService.cmd_set_lauguage(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, trans[position]);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							setLanguage(position);
							sp.putInt("language", position);
							// Finishes this screen and posts the "finishMainActivity" string on
							// the default EventBus, so that subscribers to that event can close as
							// well.
							finishActivity();
							EventBus.getDefault().post("finishMainActivity");
						}
					});
					break;
				default:
					break;
			}
		}
	}


	/**
	 * Holds the activity through a WeakReference, so pending messages do not keep it alive. sp,
	 * mCurrentActivity and getStateMap are used here without an instance, so they must be static
	 * members reachable from the enclosing class. In most branches arg1 is a result code where 0
	 * means success; for chunked data arg2 is a last-chunk flag, and for device state it is a
	 * count.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<AboutActivity> mPage;

		public MyHandler(AboutActivity page) {
			this.mPage = new WeakReference<AboutActivity>(page);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			int arg1 = 0;
			int arg2 = 0;
			switch (msg.what) {
				// Version query reply. The dialog and the 8 s timer are cleared for any result. On
				// 0, each AboutModel is kept in list and matching titles update the gateway and
				// coordinator rows; other codes go to checkStatus.
				case 0: {
					// 关闭加载提示框，取消响应超时任务
					mPage.get().dialog.dismiss();
					mPage.get().removeCallTimer();
					arg1 = msg.arg1;
					// 设置版本和时间
					if (arg1 == 0) {
						List<AboutModel> list = (List<AboutModel>) msg.obj;
						for (AboutModel list_new : list) {
							mPage.get().list.add(list_new);
							// Titles are compared with fixed literal strings, so a reply whose
							// titles differ leaves the rows untouched.
							if (list_new.getTitle().equals("网关版本")) {
								mPage.get().tv_gateway_version.setText(list_new
										.getInfo());
								sp.putString("gatewayVersion", list_new.getInfo());
							}
							if (list_new.getTitle().equals("协调器")) {
								// Applies the same red or grey logic as initList, based on the
								// item's version field.
								if (list_new.getVersion().equals(
										"null")) {
									mPage.get().tv_chanel.setTextColor(mPage
											.get().getResources()
											.getColor(R.color.red));
									mPage.get().tv_mac.setTextColor(mPage.get()
											.getResources().getColor(R.color.red));
									mPage.get().tv_chanel.setText(mPage.get()
											.getString(R.string.not_build_net));
									mPage.get().tv_mac.setText(mPage.get().getString(R.string.build_net_hint));
									mPage.get().tv_version.setVisibility(View.INVISIBLE);

								} else {
									mPage.get().tv_chanel.setTextColor(mPage
											.get().getResources()
											.getColor(R.color.grgray));
									mPage.get().tv_mac.setTextColor(mPage.get()
											.getResources()
											.getColor(R.color.grgray));
									mPage.get().tv_version.setVisibility(View.VISIBLE);
									mPage.get().tv_version
											.setText(mPage
													.get()
													.getString(
															R.string.version_no)
													+ list_new.getVersion());

									// The channel arrives as hex, as in initList; a parse failure
									// only leaves the channel text unchanged.
									try {
										mPage.get()
												.tv_chanel
												.setText(mPage
														.get()
														.getString(
																R.string.chanel_no)
														+ Integer.parseInt(list_new.getChanel(), 16));
									} catch (Exception e) {
										e.printStackTrace();
									}
									mPage.get().tv_mac
											.setText(mPage.get().getString(
													R.string.mac_address)
													+ list_new.getMac());
								}
								// These three keys are what initList reads the next time the
								// screen opens.
								sp.putString("coordinatorVersion", list_new.getInfo());
								sp.putString("coordinatorChanel", list_new.getChanel());
								sp.putString("coordinatorMac", list_new.getMac());
							}
						}
					} else {
						mPage.get().checkStatus(arg1);
					}
				}
				break;
				// On the 8 s timeout, the toast appears only while this activity is current, but
				// the dialog closes either way.
				case 1:
					// 响应超时
					if (mCurrentActivity instanceof AboutActivity) {
						mPage.get().showToast(
								mPage.get().getString(
										R.string.toast_response_overtime));
					}
					mPage.get().dialog.dismiss();
					break;
				// Rename reply. The dialog and the 8 s timer are cleared first; a 0 result with a
				// null or empty alias changes nothing and shows no toast.
				case 2: {
					mPage.get().dialog.dismiss();

					mPage.get().removeCallTimer();
					arg1 = msg.arg1;
					if (arg1 == 0) {
						String alias = (String) msg.obj;
						if (!(alias == null || alias.equals(""))) {
							mPage.get().tv_gateway_name.setText(mPage
									.get().getString(R.string.gateway_name)+ alias);
							sp.putString("gatewayName", alias);
							if (mCurrentActivity instanceof AboutActivity) {
								mPage.get().showToast(mPage.get().getString(R.string.toast_update_success));
							}
						}
					} else {
						mPage.get().checkStatus(arg1);
					}
				}
				break;
				// Gateway update status from arg1: 0 already newest, 1 new firmware found and
				// downloading, 2 updating, -1 download failed, -2 MD5 check failed. Status 1
				// cancels only the 8 s timer, so the 90 s timer keeps guarding the download.
				// Status 2 opens the logout dialog, and any other code changes nothing.
				case 3: {
					arg1 = msg.arg1;
					if (arg1 == 0) {
						mPage.get().dialog.dismiss();
						mPage.get().removeCallTimer();
						mPage.get().removeLocalTimer();
						if (mCurrentActivity instanceof AboutActivity) {
							mPage.get().showToast(mPage.get().getString(R.string.toast_is_new_version));
						}

					} else if (arg1 == 1) {
						mPage.get().removeCallTimer();
						mPage.get().dialog
								.setMessageAfterShow(mPage.get().getString(R.string.msg_gateway_downloading));
						mPage.get().showToast(mPage.get().getString(R.string.toast_find_new_gateway));
					} else if (arg1 == 2) {
						mPage.get().dialog.dismiss();
						mPage.get().dialog.setMessageAfterShow("");
						mPage.get().removeCallTimer();
						mPage.get().removeLocalTimer();
						mPage.get().showUpdatingDialog();
					} else if ((arg1) == -1) {
						mPage.get().dialog.dismiss();
						mPage.get().dialog.setMessageAfterShow("");
						mPage.get().removeCallTimer();
						mPage.get().removeLocalTimer();
						mPage.get().showToast(
								mPage.get().getString(R.string.toast_download_gateway_fail));
					} else if ((arg1) == -2) {
						mPage.get().dialog.dismiss();
						mPage.get().dialog.setMessageAfterShow("");
						mPage.get().removeCallTimer();
						mPage.get().removeLocalTimer();
						mPage.get().showToast(
								mPage.get().getString(R.string.toast_check_gateway_md5_fail));
					}

				}
				break;
				// Hub status from arg1: 0 newest, 1 downloading, 2 update started, 201 success,
				// 202 update failed, -1 download failed, -2 MD5 failed. Codes 1 and 2 only change
				// the message and drop the 8 s timer, so the 180 s hub timer keeps running until a
				// final code arrives.
				case 4: {
					arg1 = msg.arg1;
					if (arg1 == 0) {
						mPage.get().dialog.dismiss();
						mPage.get().removeCallTimer();
						mPage.get().removeHubTimer();
						if (mCurrentActivity instanceof AboutActivity) {
							mPage.get().showToast(mPage.get().getString(R.string.toast_is_new_version));
						}

					} else if (arg1 == 1) {
						mPage.get().dialog
								.setMessageAfterShow(mPage.get().getString(R.string.msg_hub_downloading));
						mPage.get().removeCallTimer();
						mPage.get().showToast(mPage.get().getString(R.string.toast_find_new_hub));
					} else if (2 == (arg1)) {
						mPage.get().dialog
								.setMessageAfterShow(mPage.get().getString(R.string.msg_hub_updating));
						mPage.get().removeCallTimer();
						mPage.get().showToast(mPage.get().getString(R.string.toast_hub_start_update));
					} else if (201 == (arg1)) {
						mPage.get().dialog.dismiss();
						mPage.get().dialog.setMessageAfterShow("");
						mPage.get().removeCallTimer();
						mPage.get().removeHubTimer();
						mPage.get().showToast(mPage.get().getString(R.string.toast_hub_update_success));
					} else if ((arg1) == -1) {
						mPage.get().dialog.dismiss();
						mPage.get().dialog.setMessageAfterShow("");
						mPage.get().removeCallTimer();
						mPage.get().removeHubTimer();
						mPage.get().showToast(
								mPage.get().getString(R.string.toast_download_new_hub_failed));
					} else if ((arg1) == -2) {
						mPage.get().dialog.dismiss();
						mPage.get().dialog.setMessageAfterShow("");
						mPage.get().removeCallTimer();
						mPage.get().removeHubTimer();
						mPage.get().showToast(mPage.get().getString(R.string.toast_check_hub_md5_fail));
					} else if ((arg1) == 202) {
						mPage.get().dialog.dismiss();
						mPage.get().dialog.setMessageAfterShow("");
						mPage.get().removeCallTimer();
						mPage.get().removeHubTimer();
						mPage.get().showToast(
								mPage.get().getString(R.string.toast_hub_update_failed));
					}

				}
				break;
				// If 90 s pass without a final gateway status, the same logout dialog as status 2
				// appears.
				case 10:
					// 网关升级超时
					mPage.get().dialog.dismiss();
					mPage.get().dialog.setMessageAfterShow("");
					mPage.get().showUpdatingDialog();
					break;
				// If 180 s pass without a final hub status, the hub update is reported as failed.
				case 12:
					// HUB升级超时
					mPage.get().dialog.dismiss();
					mPage.get().dialog.setMessageAfterShow("");
					mPage.get().showToast(mPage.get().getString(R.string.toast_hub_update_failed));
					break;
				// The data resync did not finish within 30 s. The dialog closes, but
				// needUpdateData is left true and count is not reset.
				case 20:
					// 更新数据超时
					mPage.get().dialog.dismiss();
					mPage.get().showToast(mPage.get().getString(R.string.toast_device_update_fail_4_about));
					break;
				// Each reply adds arg2 to count and merges obj into the state map. Only when count
				// equals exactly 8, for example after eight replies with arg2 1, does the dialog
				// close; then the 30 s timer is cancelled, count resets and needUpdateData goes
				// back to false.
				case 100:
					arg2 = msg.arg2;
					mPage.get().count = mPage.get().count + arg2;
					List deviceInfos = (List) msg.obj;
					mPage.get().addStateInfoToMap(getStateMap(), deviceInfos);
					// 累计收到8类设备的状态后，关闭加载提示框
					if (mPage.get().count == 8) {
						mPage.get().dialog.dismiss();
						mPage.get().removeTimer();
						mPage.get().count = 0;
						mPage.get().config.setNeedUpdateData(false);
					}
					break;
				// Device data chunks. Models are appended to device until arg2 is 1; then the
				// whole list is inserted, the device Version row is set to isUpdate 1, the list is
				// cleared and getDeviceState starts. A non-zero arg1 drops the chunk without
				// notice.
				case 101: { // 设备数据响应
					// 是否已收到全部数据，1为已收到
					arg2 = msg.arg2;
					// 返回结果，其中0为正确，其他值代表错误码
					arg1 = msg.arg1;
					if (arg1 == 0) {

						List<DeviceModel> models = (List<DeviceModel>) msg.obj;
						if (models != null && !models.isEmpty()) {
							for (DeviceModel model : models) {
								mPage.get().device.add(model);
							}
						}
						// 收到全部数据后，执行增量更新，将来自网关的数据写入数据库
						if (arg2 == 1) {
							// 更新设备信息
							mPage.get().gwService.insertDeviceInfo(mPage.get().db,
									mPage.get().device);
							try {
								// 更新版本表的更新标识
								WhereBuilder whereBuilder = WhereBuilder.b();
								whereBuilder.and("module", "=", "device");
								mPage.get().db.update(Version.class, whereBuilder,
										new KeyValue("isUpdate", 1));
							} catch (DbException e) {
								e.printStackTrace();
							}
							mPage.get().device.clear();
							mPage.get().getDeviceState();
						}
					}
				}
				break;
				// Room chunks follow the same pattern as devices but start no state query.
				case 102: {
					// 是否已收到全部数据，1为已收到
					arg2 = msg.arg2;
					// 返回结果，其中0为正确，其他值代表错误码
					arg1 = msg.arg1;
					if (arg1 == 0) {
						List<Room> models = (List<Room>) msg.obj;
						if (models != null && !models.isEmpty()) {
							for (Room model : models) {
								mPage.get().room.add(model);
							}
						}
						// 收到全部数据后，执行增量更新，将来自网关的数据写入数据库
						if (arg2 == 1) {
							// 更新房间信息
							mPage.get().gwService.insertRoomInfo(mPage.get().db,
									mPage.get().room);
							try {
								// 更新版本表的更新标识
								WhereBuilder whereBuilder = WhereBuilder.b();
								whereBuilder.and("module", "=", "room");
								mPage.get().db.update(Version.class, whereBuilder,
										new KeyValue("isUpdate", 1));
							} catch (DbException e) {
								e.printStackTrace();
							}
							mPage.get().room.clear();
						}
					}
				}
				break;
				// obj holds two lists, scenes at index 0 and their contents at index 1; both are
				// kept until the last chunk and then inserted together.
				case 103: {
					// 是否已收到全部数据，1为已收到
					arg2 = msg.arg2;
					// 返回结果，其中0为正确，其他值代表错误码
					arg1 = msg.arg1;
					if (arg1 == 0) {
						// 情景信息和情景内容
						List<List<?>> models = (List<List<?>>) msg.obj;
						if (models != null && !models.isEmpty()) {
							List<SceneModel> sceneModels = (List<SceneModel>) models.get(0);
							List<SceneModelContent> scenes_content_models = (List<SceneModelContent>) models.get(1);
							if (sceneModels != null && !sceneModels.isEmpty()) {
								for (SceneModel scene : sceneModels) {
									mPage.get().model.add(scene);
								}
							}
							if (scenes_content_models != null && !scenes_content_models.isEmpty()) {
								for (SceneModelContent scenes_content : scenes_content_models) {
									mPage.get().content.add(scenes_content);
								}
							}
						}
						if (arg2 == 1) {
							mPage.get().gwService.insertSceneInfo(mPage.get().db, mPage.get().model, mPage.get().content);
							try {
								WhereBuilder whereBuilder = WhereBuilder.b();
								whereBuilder.and("module", "=", "scene");
								mPage.get().db.update(Version.class, whereBuilder,
										new KeyValue("isUpdate", 1));
							} catch (DbException e) {
								e.printStackTrace();
							}
							mPage.get().model.clear();
							mPage.get().content.clear();
						}
					}
				}
				break;
				// Timer chunks use the same two-list layout as scenes. Timer models are inserted
				// even when the list is empty, but contents only when some arrived.
				case 104:
					arg2 = msg.arg2;
					arg1 = msg.arg1;
					if (arg1 == 0) {
						List<List> models = (List<List>) msg.obj;
						if (models != null && !models.isEmpty()) {
							List<TimerModel> timerModels = (List<TimerModel>) models.get(0);
							List<TimerModelContent> timer_content_models = (List<TimerModelContent>) models.get(1);
							if (timerModels != null && !timerModels.isEmpty()) {
								for (TimerModel timer : timerModels) {
									mPage.get().timer.add(timer);
								}
							}
							if (timer_content_models != null && !timer_content_models.isEmpty()) {
								for (TimerModelContent timer_content : timer_content_models) {
									mPage.get().time_content.add(timer_content);
								}
							}
						}
						if (arg2 == 1) {
							mPage.get().gwService.insertTimerModelInfo(mPage.get().db, mPage.get().timer);
							if (mPage.get().time_content != null && (!mPage.get().time_content.isEmpty())) {
								mPage.get().gwService.insertTimerModelContentInfo(mPage.get().db, mPage.get().time_content);
							}
							try {
								WhereBuilder whereBuilder = WhereBuilder.b();
								whereBuilder.and("module", "=", "timer");
								mPage.get().db.update(Version.class, whereBuilder,
										new KeyValue("isUpdate", 1));
							} catch (DbException e) {
								e.printStackTrace();
							}

							mPage.get().timer.clear();
							mPage.get().time_content.clear();
						}
					}
					break;
				// obj holds four lists in a fixed order: linkages, origins, links and time
				// settings. On the last chunk they are inserted as linkages, links, origins, then
				// time settings, and the linkage Version row is marked.
				case 105:
					arg1 = msg.arg1;
					arg2 = msg.arg2;
					if (arg1 == 0) {
						// 联动信息、触发源、联动动作和时间设置
						List<List> models = (List<List>) msg.obj;
						if (models != null && !models.isEmpty()) {
							List<LinkageModel> linkageModels = (List<LinkageModel>) models.get(0);
							List<LinkageModelOrigin> linkageModelOrigins = (List<LinkageModelOrigin>) models.get(1);
							List<LinkageModelLink> linkageModelLinks = (List<LinkageModelLink>) models.get(2);
							List<LinckageTimeSettingModel> linckageTimeSettingModels = (List<LinckageTimeSettingModel>) models.get(3);
							if (linkageModels != null && !linkageModels.isEmpty()) {
								for (LinkageModel link : linkageModels) {
									mPage.get().linkModel.add(link);
								}
							}
							if (linkageModelOrigins != null && !linkageModelOrigins.isEmpty()) {
								for (LinkageModelOrigin orgins : linkageModelOrigins) {
									mPage.get().origins.add(orgins);
								}
							}
							if (linkageModelLinks != null && !linkageModelLinks.isEmpty()) {
								for (LinkageModelLink linkA : linkageModelLinks) {
									mPage.get().links.add(linkA);
								}
							}
							if (linckageTimeSettingModels != null && !linckageTimeSettingModels.isEmpty()) {
								for (LinckageTimeSettingModel tModel : linckageTimeSettingModels) {
									mPage.get().timeModels.add(tModel);
								}
							}
						}
						if (arg2 == 1) {
							mPage.get().gwService.insertLinkageModelInfo(mPage.get().db, mPage.get().linkModel);
							mPage.get().gwService.insertLinkageModelLinkInfo(mPage.get().db, mPage.get().links);
							mPage.get().gwService.insertLinkageModelOriginInfo(mPage.get().db, mPage.get().origins);
							mPage.get().gwService.insertLinckageTimeSettingModelInfo(mPage.get().db, mPage.get().timeModels);
							try {
								WhereBuilder whereBuilder = WhereBuilder.b();
								whereBuilder.and("module", "=", "linkage");
								mPage.get().db.update(Version.class, whereBuilder, new KeyValue("isUpdate", 1));
							} catch (DbException e) {
								e.printStackTrace();
							}
							mPage.get().linkModel.clear();
							mPage.get().links.clear();
							mPage.get().origins.clear();
							mPage.get().timeModels.clear();
						}
					}

					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onDestroy() {
		// All four timers are cancelled before mHandler is cleared, and queued messages are
		// dropped. A task that is already running then finds mHandler null and sends nothing.
		service = null;
		gwService = null;
		list = null;
		removeHubTimer();
		removeTimer();
		removeLocalTimer();
		removeCallTimer();
		mCallTimer = null;
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		Log.d("AboutActivity", "aboutActivity_onDestroy");
		setContentView(R.layout.view_null);
		super.onDestroy();
	}

	/**
	 * Arms the 30 s resync guard; unless removeTimer runs first, it posts what=20 once.
	 */
	protected void addTimer() {
		// TimerTask cannot be scheduled more than once at the same time
		mtimer = new Timer();
		TimerTask mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message lMessage = new Message();
				lMessage.what = 20;
				if (mHandler != null) {
					mHandler.sendMessage(lMessage);
				}
			}
		};

		mtimer.schedule(mTimerTask, 30000);
	}

	/**
	 * Does nothing when no resync timer is armed, so both MyHandler and onDestroy can call it at
	 * any point.
	 */
	public void removeTimer() {
		if (mtimer != null) {
			mtimer.cancel();
			mtimer = null;
		}
	}

	/**
	 * Each call makes a new Timer and stores it in mCallTimer; the task posts what=1 after 8 s.
	 */
	protected void addCallTimer() {
		mCallTimer = new Timer();
		TimerTask lTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message lMessage = new Message();
				lMessage.what = 1;
				if (mHandler != null) {
					mHandler.sendMessage(lMessage);
				}
			}
		};

		mCallTimer.schedule(lTimerTask, 8000);
	}

	public void removeCallTimer() {
		if (mCallTimer != null) {
			mCallTimer.cancel();
			mCallTimer = null;
		}
	}

	/**
	 * Arms the 90 s gateway update guard, which posts what=10.
	 */
	protected void addLocalTimer() {
		mTimer = new Timer();
		TimerTask lTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message lMessage = new Message();
				lMessage.what = 10;
				if (mHandler != null) {
					mHandler.sendMessage(lMessage);
				}
			}
		};

		mTimer.schedule(lTimerTask, 90000);
	}

	public void removeLocalTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Arms the 180 s hub update guard, which posts what=12.
	 */
	protected void addHubTimer() {
		hubTimer = new Timer();
		TimerTask lTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message lMessage = new Message();
				lMessage.what = 12;
				if (mHandler != null) {
					mHandler.sendMessage(lMessage);
				}
			}
		};

		hubTimer.schedule(lTimerTask,
				180000);
	}

	public void removeHubTimer() {
		if (hubTimer != null) {
			hubTimer.cancel();
			hubTimer = null;
		}
	}

	/**
	 * Running total of arg2 from what=100 replies; MyHandler resets it to 0 when it reaches
	 * exactly 8.
	 */
	private int count = 0;
}
