/*
 * Runs the house binding screen. The user picks city, community, building and unit/room one at a
 * time in BindingProcessActivity, which is launched for result. onActivityResult blanks the
 * selection, refills it from the returned intent and redraws the labels and the identity form. A
 * form chosen by projectType and identity then collects a mobile, name, SMS code or application
 * details, and startVerify posts them. On success it stores the bound house locally, posts a
 * SwitchHoustEvent and finishes with RESULT_OK. A separate request fetches an SMS code and runs a
 * 60-second countdown on the code button.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.event.SwitchHoustEvent;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.HomePageNewFragment;
import com.renvelor.brc.ui.boundhouse.viewUtils.SingleWheelPopWindow;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DataCleanManager;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundHouseActivity extends BaseActivity {
	/**
	 * Patch hook shared by the guarded methods. When it is non-null, a method first passes its
	 * arguments to PatchProxy.proxy. If the result reports isSupported, the method returns at once
	 * (with the proxy's result where a value is expected) and its own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private SpUtil spUtil;
	/**
	 * Step numbers are ordered. The field click handlers compare the current step with <=, so a
	 * later field opens only after step has moved past the one before it.
	 */
	public static final int STEP_CITY = 1;
	public static final int STEP_COMMUNITY = 2;
	public static final int STEP_BUILDING_NO = 3;
	public static final int STEP_UNIT_ROOM_NUMBER = 4;
	public static final int STEP_FINISH = 5;
	public static final int STEP_IDENTITY = 6;

	/**
	 * Request code for every picker launch. A result is applied only when the picker answers with
	 * HOUSE_RESULTCODE, and NOW_STEP is the extra that carries the step it reached.
	 */
	public static final int HOUSE_REQUESTCODE = 1;
	public static final int HOUSE_RESULTCODE = 2;
	public static final String NOW_STEP = "Step";

	/**
	 * Request code for BoundResultActivity. When that screen returns RESULT_OK, this activity
	 * finishes with RESULT_OK as well.
	 */
	private int BOUND_RESULT_CODE = 100;

	private View return_back;

	private LinearLayout city_layout;
	private LinearLayout community_layout;
	private LinearLayout building_no_layout;
	private LinearLayout unit_room_number_layout;
	private LinearLayout verify_phone_layout;

	private TextView city_tv, community_tv, building_no_tv, unit_room_number;
	private TextView front_phone;
	private EditText last_phone_no_et;
	private Button next_verify_phone_bt;
	private TextView tvUserVerify;
	private EditText etVirtualMobile;

	/**
	 * The names and ids of the current selection. reset blanks them and setResultData refills them
	 * from the picker result, so an extra missing from that result becomes null instead of keeping
	 * the old value.
	 */
	private String city;
	private String cityId;
	private String community;
	private String buildingNo;

	private String unitRoomNo;

	/**
	 * Id of the chosen unit/room. It is required by startVerify and is also sent with the
	 * phone-list request.
	 */
	private String resourceId;
	private Button start_verify_bt;
	private String buildId;
	private String projectId;
	/**
	 * "2" switches to the form that takes only a mobile. Any other value uses the identity forms.
	 */
	private String projectType;
	private String currentPhone;
	/**
	 * "1" and "2" use the user info form with an SMS code, and "3" uses the application form. The
	 * value comes only from the picker result.
	 */
	private String identity;

	/**
	 * How far the selection has got. The click handlers set it before each launch, and the
	 * NOW_STEP value from the result overwrites it.
	 */
	private int step = STEP_CITY;

	/**
	 * Phone numbers returned for the chosen room. front_phone shows the first seven digits of the
	 * current one, and the user types the remaining digits into last_phone_no_et.
	 */
	private ArrayList<String> mobiles = new ArrayList<String>();
	private EditText etUserName;
	private EditText etUserMobile;
	private EditText etUserVerify;
	private EditText etApplyMobile;
	private EditText etApplyName;
	private EditText etApplyIdNumber;
	/**
	 * Handles the phone-list request sent from next_verify_phone_bt. onBefore shows the loader and
	 * clears isPhoneOk. onJsonResponse fills mobiles and shows the first number. onAfter hides the
	 * loader.
	 */
	OkHttpJsonCallback getMobileCallback = new OkHttpJsonCallback() {
		public static ChangeQuickRedirect changeQuickRedirect;

		public void onBefore(BaseRequest request) {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{request}, this, changeQuickRedirect,
						false, 2823, new Class[]{BaseRequest.class}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			BoundHouseActivity.this.showLoading();
			// Cleared before the request so that a rejected or failed answer leaves the button in
			// fetch mode for the next click.
			BoundHouseActivity.this.isPhoneOk = false;

		}

		public void onJsonResponse(boolean isFromCache, JSONObject resultMap,
									  Request request, Response response) {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{
								Byte.valueOf(isFromCache ? (byte) 1
										: (byte) 0), resultMap, request, response},
						this, changeQuickRedirect, false, 2824,
						new Class[]{boolean.class, JSONObject.class,
								Request.class, Response.class}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			// Only HTTP 200 with a parsed body is handled. Any other response shows nothing here.
			if ((response.code() == 200) && (resultMap != null)) {
				try {
					// In this request status "0" means success and "1" shows the server message.
					// Any other status is ignored.
					if (!"0".equals(resultMap.getString("status"))) {
						if ("1".equals(resultMap.getString("status"))) {
							Toast.makeText(BoundHouseActivity.this.activity,
									resultMap.getString("message"),
									Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						// Marks the list as loaded, so the next button click cycles through the
						// numbers instead of fetching again.
						BoundHouseActivity.this.isPhoneOk = true;
						BoundHouseActivity.this.next_verify_phone_bt
								.setText("换一个");
						// Each element must be an object. A non-object element or a missing "data"
						// array throws into the JSONException handler below.
						JSONArray array = resultMap.getJSONArray("data");
						BoundHouseActivity.this.mobiles.clear();
						for (int i = 0; i < array.length(); ++i) {
							JSONObject obj = (JSONObject) array.get(i);
							BoundHouseActivity.this.mobiles.add(obj
									.optString("mobile"));
						}

						// With an empty data array, isPhoneOk is still true but currentPhone and
						// the label keep their previous values.
						if (BoundHouseActivity.this.mobiles.size() > 0) {
							BoundHouseActivity.this.currentPhone = BoundHouseActivity.this.mobiles
									.get(0);
							BoundHouseActivity.this.currentPhoneIndex = 0;
							// The prefix is digits 0–2 and 3–6, each followed by a dash. For
							// example, "13812345678" shows "138-1234-".
							BoundHouseActivity.this.front_phone
									.setText(BoundHouseActivity.this.currentPhone
											.substring(0, 3)
											+ "-"
											+ BoundHouseActivity.this.currentPhone
											.substring(3, 7) + "-");
						}
					}

					return;
				} catch (JSONException e) {
					// A parse failure is printed and reported with a toast. The loader is still
					// hidden in onAfter.
					e.printStackTrace();
					Toast.makeText(BoundHouseActivity.this.activity, "数据解析失败！请重新再试！",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		public void onJsonError(boolean isFromCache, Call call,
								   Response response, Exception e) {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{
								Byte.valueOf(isFromCache ? (byte) 1
										: (byte) 0), call, response, e}, this,
						changeQuickRedirect, false, 2825,
						new Class[]{boolean.class, Call.class, Response.class,
								Exception.class}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			// Transport or parse errors only show a generic network toast. isPhoneOk stays false,
			// so the next click retries the fetch.
			Toast.makeText(BoundHouseActivity.this.activity, "网络错误，稍后重试!",
					Toast.LENGTH_LONG).show();
		}

		public void onAfter(boolean isFromCache, JSONObject resultMap,
							Call call, Response response, Exception e) {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{
								Byte.valueOf(isFromCache ? (byte) 1
										: (byte) 0), resultMap, call, response,
								e}, this, changeQuickRedirect, false, 2826,
						new Class[]{boolean.class, JSONObject.class,
								Call.class, Response.class, Exception.class},
						Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			// Hides the loader that onBefore showed.
			BoundHouseActivity.this.hideLoading();
		}
	};
	/**
	 * Grows by one on each "change" click and is reduced modulo the list size when read, so it
	 * wraps. With 3 numbers, successive clicks read indexes 1, 2, then 3 % 3 = 0.
	 */
	private int currentPhoneIndex;
	private boolean isPhoneOk;

	/**
	 * The running countdown, or null. starTime and stopTime keep at most one alive.
	 */
	private TimeCount time;

	private View userInfoView;
	private View userApplyView;
	private View virtualView;
	/**
	 * Validity in months picked on the wheel, stored as position + 1, so 1 to 12. The value 0
	 * means nothing has been picked yet, and getObjWithParams rejects it.
	 */
	int month = 0;
	TextView tvApplyTime;

	private SingleWheelPopWindow singleWheelPopWindow;
	/**
	 * Twelve labels, from one to twelve months, in wheel order. Wheel position p therefore maps to
	 * month p + 1.
	 */
	private String[] monthStrs={"一个月","二个月","三个月","四个月","五个月","六个月","七个月"
			,"八个月","九个月","十个月","十一个月","十二个月"};
	/**
	 * Set by the rgApplyType buttons: "1" for rbOwner and "2" for rbHost. It is sent only with the
	 * application form, and defaults to "1".
	 */
	private String applyWay = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[]{savedInstanceState}, this, changeQuickRedirect,
					false, 2797, new Class[]{Bundle.class}, Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		// The layout must be set and the views looked up before InitListener attaches listeners to
		// them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bound_house_layout);
		initView();
		InitListener();
	}

	private void initView() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2798,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		return_back = findViewById(R.id.return_back);
		city_layout = ((LinearLayout) findViewById(R.id.city_layout));
		city_tv = ((TextView) findViewById(R.id.city));

		community_layout = ((LinearLayout) findViewById(R.id.community_layout));
		community_tv = ((TextView) findViewById(R.id.community));

		building_no_layout = ((LinearLayout) findViewById(R.id.building_no_layout));
		building_no_tv = ((TextView) findViewById(R.id.building_no));

		unit_room_number_layout = ((LinearLayout) findViewById(R.id.unit_room_number_layout));
		unit_room_number = ((TextView) findViewById(R.id.unit_room_number));
		verify_phone_layout = ((LinearLayout) findViewById(R.id.verify_phone_layout));
		front_phone = ((TextView) findViewById(R.id.front_phone));
		last_phone_no_et = ((EditText) findViewById(R.id.last_phone_no));
		next_verify_phone_bt = ((Button) findViewById(R.id.next_verify_phone));
		userInfoView = findViewById(R.id.userInfoView);
		etUserName = ((EditText) findViewById(R.id.etUserName));
		etUserMobile = ((EditText) findViewById(R.id.etUserMobile));
		etUserVerify = ((EditText) findViewById(R.id.etUserVerify));
		tvUserVerify = (TextView) findViewById(R.id.tvUserVerify);

		userApplyView = findViewById(R.id.userApplyView);
		etApplyMobile = ((EditText) findViewById(R.id.etApplyMobile));
		tvApplyTime = ((TextView) findViewById(R.id.tvApplyTime));
		etApplyName = ((EditText) findViewById(R.id.etApplyName));
		etApplyIdNumber = ((EditText) findViewById(R.id.etApplyIdNumber));

		virtualView = findViewById(R.id.virtual_view);
		etVirtualMobile = (EditText) findViewById(R.id.et_virtual_mobile);
		start_verify_bt = ((Button) findViewById(R.id.start_verify));
	}

	/**
	 * Attaches every handler. The field rows launch the picker at their step, the phone button
	 * fetches or cycles numbers, the submit button calls startVerify, the identity rows reopen the
	 * picker at STEP_IDENTITY, and the wheel, radio group and code button fill the form state.
	 */
	private void InitListener() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2799,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		return_back.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{v}, this, changeQuickRedirect, false,
							2820, new Class[]{View.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				BoundHouseActivity.this.finish();
			}
		});
		city_layout.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{v}, this, changeQuickRedirect, false,
							2830, new Class[]{View.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				// The city row is always reachable. Clicking it moves step back to STEP_CITY
				// before the picker opens.
				BoundHouseActivity.this.step = BoundHouseActivity.STEP_CITY;
				BoundHouseActivity.this.startBinding(BoundHouseActivity.this.step);
			}
		});
		community_layout.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{v}, this, changeQuickRedirect, false,
							2831, new Class[]{View.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				// Community opens only when step is past STEP_CITY and a city name exists. For
				// example, after the picker returns step 2 with a city, this check passes.
				if ((BoundHouseActivity.this.step <= BoundHouseActivity.STEP_CITY)
						|| (TextUtils.isEmpty(BoundHouseActivity.this.city))) {
					Toast.makeText(BoundHouseActivity.this.activity,
							"您还没有选择城市哦！", Toast.LENGTH_LONG).show();
					return;
				}

				BoundHouseActivity.this.step = BoundHouseActivity.STEP_COMMUNITY;
				BoundHouseActivity.this
						.startBinding(BoundHouseActivity.this.step);
			}
		});
		building_no_layout.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{v}, this, changeQuickRedirect, false,
							2832, new Class[]{View.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				// Same gate one level down: step must be past STEP_COMMUNITY and a community name
				// must be present.
				if ((BoundHouseActivity.this.step <= BoundHouseActivity.STEP_COMMUNITY)
						|| (TextUtils.isEmpty(BoundHouseActivity.this.community))) {
					Toast.makeText(BoundHouseActivity.this.activity,
							"您还没有选择社区哦！", Toast.LENGTH_LONG).show();
					return;
				}

				BoundHouseActivity.this.step = BoundHouseActivity.STEP_BUILDING_NO;
				BoundHouseActivity.this
						.startBinding(BoundHouseActivity.this.step);
			}
		});
		unit_room_number_layout.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{v}, this, changeQuickRedirect, false,
							2833, new Class[]{View.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				// Unit/room opens only when step is past STEP_BUILDING_NO and a building number
				// has been chosen.
				if ((BoundHouseActivity.this.step <= BoundHouseActivity.STEP_BUILDING_NO)
						|| (TextUtils.isEmpty(BoundHouseActivity.this.buildingNo))) {
					Toast.makeText(BoundHouseActivity.this.activity,
							"您还没有选择楼栋哦！", Toast.LENGTH_LONG).show();
					return;
				}

				BoundHouseActivity.this.step = BoundHouseActivity.STEP_UNIT_ROOM_NUMBER;
				BoundHouseActivity.this
						.startBinding(BoundHouseActivity.this.step);
			}
		});
		next_verify_phone_bt.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{v}, this, changeQuickRedirect, false,
							2834, new Class[]{View.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				// The first click, or any click after a failed fetch, requests the phone list for
				// resourceId. Once a list has loaded, clicks cycle through it.
				if (!BoundHouseActivity.this.isPhoneOk) {
					BoundHouseActivity.this.next_verify_phone_bt.setText("重新获取");
					ApiClient.getInstance().getRenZhenMobile(
							BoundHouseActivity.this,
							BoundHouseActivity.this.resourceId,
							BoundHouseActivity.this.getMobileCallback);
				} else {
					// A single number cannot be swapped, so the user is told there are no more
					// numbers.
					if (BoundHouseActivity.this.mobiles.size() == 1) {
						Toast.makeText(BoundHouseActivity.this.activity,
								"没有更多手机号码了！", Toast.LENGTH_LONG).show();
						return;
					}
					if (BoundHouseActivity.this.mobiles.size() > 1) {
						BoundHouseActivity.this.currentPhoneIndex += 1;
						BoundHouseActivity.this.currentPhone = BoundHouseActivity.this.mobiles
								.get(BoundHouseActivity.this.currentPhoneIndex
										% BoundHouseActivity.this.mobiles
										.size());

						BoundHouseActivity.this.front_phone
								.setText(BoundHouseActivity.this.currentPhone
										.substring(0, 3)
										+ "-"
										+ BoundHouseActivity.this.currentPhone
										.substring(3, 7) + "-");
						// Clears the typed suffix, because it belonged to the number just
						// replaced.
						BoundHouseActivity.this.last_phone_no_et.setText("");
					}
				}
			}
		});
		start_verify_bt.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{v}, this, changeQuickRedirect, false,
							2835, new Class[]{View.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				BoundHouseActivity.this.startVerify();
			}
		});
		// Both identity rows open the picker directly at STEP_IDENTITY with the full selection.
		// The step field itself is left unchanged here.
		userInfoView.findViewById(R.id.llUserIdentity).setOnClickListener(view -> {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{view}, this, changeQuickRedirect, false,
						2816, new Class[]{View.class}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			startBinding(STEP_IDENTITY);
		});

		userApplyView.findViewById(R.id.llApplyIdentity).setOnClickListener(view -> {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{view}, this, changeQuickRedirect, false,
						2815, new Class[]{View.class}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			startBinding(STEP_IDENTITY);
		});
		tvApplyTime.setOnClickListener(view -> {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{view}, this, changeQuickRedirect, false,
						2814, new Class[]{View.class}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			// The popup is built once and reused. Its callback stores position + 1, so the first
			// label, at position 0, sets month to 1.
			if (singleWheelPopWindow==null){
				ArrayList<String> monthList=new ArrayList<>();
				for (int i=0;i<monthStrs.length;i++){
					monthList.add(monthStrs[i]);
				}
				singleWheelPopWindow = new SingleWheelPopWindow(this,monthList);
				singleWheelPopWindow.setCallBack(new SingleWheelPopWindow.CallBack() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void select(int position, String name) {
						if (changeQuickRedirect != null) {
							PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
									new Object[]{new Integer(position),name}, this, changeQuickRedirect, false,
									2836, new Class[]{int.class,String.class}, Void.TYPE);
							if (localPatchProxyResult.isSupported) {
								return;
							}
						}
						month=position+1;
						tvApplyTime.setText(name);
					}
				});
			}
			singleWheelPopWindow.bottomToShow(view);
		});
		RadioGroup  rgApplyType = (RadioGroup) findViewById(R.id.rgApplyType);
		RadioButton  rbOwner = (RadioButton) findViewById(R.id.rbOwner);
		RadioButton  rbHost = (RadioButton) findViewById(R.id.rbHost);
		rgApplyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (changeQuickRedirect != null) {
					PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
							new Object[]{group,new Integer(checkedId)}, this, changeQuickRedirect, false,
							2837, new Class[]{RadioGroup.class,int.class}, Void.TYPE);
					if (localPatchProxyResult.isSupported) {
						return;
					}
				}
				 // Checks both the id and isChecked, so only the button that just became checked
				 // sets applyWay.
				 if(checkedId==R.id.rbOwner){
					if (rbOwner.isChecked()){
						applyWay = "1";
					}
				}else if(checkedId==R.id.rbHost){
					if (rbHost.isChecked()){
						applyWay = "2";
					}
				}
			}
		});
		// The mobile is validated before an SMS code is requested, so an empty or badly formed
		// number never reaches getVerifyNum.
		tvUserVerify.setOnClickListener(view -> {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{view}, this, changeQuickRedirect, false,
						2813, new Class[]{View.class}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			String mobile = etUserMobile.getText().toString();
			if (!checkOwnerMobile(mobile)) {
				return;
			}
			getVerifyNum(mobile);
		});
	}

	/**
	 * Accepts only an 11-character string that starts with "1". For example, "13800000000" passes,
	 * while "23800000000" or a 10-character input fails with a toast. The other characters are not
	 * checked.
	 */
	private boolean checkOwnerMobile(String mobile) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[]{mobile}, this, changeQuickRedirect, false,
					2800, new Class[]{String.class}, Boolean.TYPE);
			if (localPatchProxyResult.isSupported) {
				return ((Boolean) localPatchProxyResult.result).booleanValue();
			}
		}
		if (TextUtils.isEmpty(mobile)) {
			toast("请输入业主手机号");
			return false;
		}
		if ((mobile.length() != 11) || (!mobile.startsWith("1"))) {
			toast("业主手机号格式错误");
			return false;
		}
		return true;
	}

	/**
	 * Builds the identity-specific part of the request body. It returns null after showing a toast
	 * at the first missing or bad field, so the caller needs only a null check. The order of the
	 * checks decides which toast the user sees.
	 */
	private JSONObject getObjWithParams() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2801,
					new Class[0], JSONObject.class);
			if (localPatchProxyResult.isSupported) {
				return (JSONObject) localPatchProxyResult.result;
			}
		}
		JSONObject obj = new JSONObject();
		try {
			// The projectType "2" form sends only the mobile from etVirtualMobile.
			if (TextUtils.equals("2", projectType)) {
				String mobile = etVirtualMobile.getText().toString();
				if (!checkOwnerMobile(mobile)) {
					return null;
				}
				obj.putOpt("mobile", mobile);
			} else {
				// The identity "3" application form sends userType, mobile, activeTime, userName,
				// applyCard and applyWay, checked in that order.
				if (TextUtils.equals(identity,"3")) {
					if (TextUtils.isEmpty(identity)) {
						toast("请选择身份");
						return null;
					}
					obj.putOpt("userType", identity);
					String mobile = etApplyMobile.getText().toString();
					if (!checkOwnerMobile(mobile)) {
						return null;
					}
					obj.putOpt("mobile", mobile);
					// A month of 0 means the wheel was never used.
					if (month<1){
						toast("请选择绑定有效期");
						return null;
					}
					obj.putOpt("activeTime", month);
					if (TextUtils.isEmpty(etApplyName.getText().toString())) {
						toast("请输入您的姓名");
						return null;
					}
					obj.putOpt("userName", etApplyName.getText().toString());
					if (TextUtils.isEmpty(etApplyIdNumber.getText().toString())) {
						toast("请输入您的身份证号");
						return null;
					}
					obj.putOpt("applyCard", etApplyIdNumber.getText().toString());
					obj.putOpt("applyWay",applyWay);
				} else {
					// Any other identity uses the user info form, which sends userType, userName,
					// mobile and the SMS checkCode.
					if (TextUtils.isEmpty(identity)) {
						toast("请选择身份");
						return null;
					}
					obj.putOpt("userType", identity);
					if (TextUtils.isEmpty(etUserName.getText().toString())) {
						toast("请输入您的姓名");
						return null;
					}
					obj.putOpt("userName", etUserName.getText().toString());
					String mobile = etUserMobile.getText().toString();
					if (!checkOwnerMobile(mobile)) {
						return null;
					}
					obj.putOpt("mobile", mobile);
					if (TextUtils.isEmpty(etUserVerify.getText().toString())) {
						toast("请输入验证码");
						return null;
					}
					obj.putOpt("checkCode", etUserVerify.getText().toString());
				}
			}
		} catch (Exception e) {
			// putOpt can throw JSONException. Any exception becomes null, so the submit stops
			// without a toast.
			return null;
		}
		return obj;
	}

	/**
	 * Checks the network first, then the ids in selection order, so the toast names the earliest
	 * missing step. It then adds the house ids and contactId to the form body and posts the bind
	 * check.
	 */
	private void startVerify() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2802,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		if (!AppUtils.networkFilter(activity)){
			return;
		}

		if (TextUtils.isEmpty(cityId)) {
			toast("请选择城市");
			return;
		}
		if (TextUtils.isEmpty(projectId)) {
			toast("请选择社区");
			return;
		}
		if (TextUtils.isEmpty(buildId)) {
			toast("请选择楼栋号");
			return;
		}
		if (TextUtils.isEmpty(resourceId)) {
			toast("请选择单元和房屋");
			return;
		}

		JSONObject postJson = getObjWithParams();
		if (postJson == null){
			return;
		}

		try {
			showLoading();
			JSONObject userObj = new JSONObject();
			// contactId is read from SpUtil storage written elsewhere and sent with the request.
			spUtil = new SpUtil(activity);
			postJson.putOpt("resourceId", resourceId);
			postJson.putOpt("projectId", projectId);
			postJson.putOpt("projectType", projectType);
			postJson.putOpt("contactId",spUtil.getStringValue("contactId"));
			OkHttpUtils.post("https://m.housebind.example/mix/api/v1/house/bind/check")
					.tag(this)
					.postJson(postJson.toString())
					.execute(new OkHttpJsonCallback() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void onJsonResponse(boolean isFromCache, JSONObject resultMap,
													  Request request, Response response) {
							if (changeQuickRedirect != null) {
								PatchProxyResult localPatchProxyResult = PatchProxy
										.proxy(new Object[] {
												Byte.valueOf(isFromCache ? (byte) 1
														: (byte) 0), resultMap, request, response },
												this, changeQuickRedirect, false, 2821,
												new Class[] { boolean.class, JSONObject.class,
														Request.class, Response.class }, Void.TYPE);
								if (localPatchProxyResult.isSupported) {
									return;
								}
							}
							// The loader is hidden before anything else, so every branch below
							// clears it, including a parse failure.
							BoundHouseActivity.this.hideLoading();
							if ((response.code() == 200) && (resultMap != null)) {
								try {
									// For this request status "1" means success and "0" shows the
									// server message, the reverse of the phone-list request. Any
									// other status does nothing.
									if (!"1".equals(resultMap.getString("status"))) {
										if ("0".equals(resultMap.getString("status"))) {
											Toast.makeText(BoundHouseActivity.this.activity,
													resultMap.getString("message"),
													Toast.LENGTH_LONG).show();
										}
									} else {
										// For identity "3" in projectType "1", success means the
										// application was sent for review. The app shows a notice
										// and opens BoundResultActivity. Finishing is left to
										// onActivityResult when that screen returns RESULT_OK.
										if (TextUtils.equals(identity,"3")&&TextUtils.equals("1",projectType)){
											toast("房屋绑定已提交审核，请耐心等待！");
											Intent intent = new Intent(BoundHouseActivity.this, BoundResultActivity.class);
											BoundHouseActivity.this.startActivityForResult(intent, BoundHouseActivity.this.BOUND_RESULT_CODE);
											return;
										}
										// For any other success, the response data describes the
										// bound house. Its fields are copied into SpUtil and
										// balanceId is cleared. A missing key throws to the
										// handler below before later keys are written.
										JSONObject data = resultMap.getJSONObject("data");
										SpUtil sputil = new SpUtil(BoundHouseActivity.this);
										sputil.setValue("userType", data.getString("userType"));
										sputil.setValue("projectId", data.getString("projectId"));
										sputil.setValue("resourceId", data.getString("resourceId"));
										sputil.setValue("projectName", data.getString("projectName"));
										sputil.setValue("resourceName", data.getString("resourceName"));
										sputil.setValue("tenancyId", data.getString("tenancyId"));
										sputil.setValue("balanceId", "");

										// Flags the home fragment for refresh and deletes the
										// cached HomeInfo.data file, so the home screen reloads
										// for the new house.
										HomePageNewFragment.isNeedRefresh=true;
										DataCleanManager.deleteFileByFileName(activity,
												"HomeInfo.data");
										//绑定成功更新开门界面的数据
										SharedPreferences.Editor editor = activity
												.getSharedPreferences("DoorConfig",
														Context.MODE_PRIVATE).edit();
										// commit writes synchronously, so the door data is on disk
										// before the event is posted and the screen closes.
										editor.putString("DoorData", data.toString());
										editor.commit();
										EventBus.getDefault().post(
												new SwitchHoustEvent(data
														.getString("projectName")));
										BoundHouseActivity.this.toast("绑定房屋成功！");
										// RESULT_OK tells the launching screen that the binding
										// succeeded.
										BoundHouseActivity.this.setResult(RESULT_OK);
										BoundHouseActivity.this.finish();
									}

									return;

								} catch (JSONException e) {
									// Reaching here means a key was missing. The loader is already
									// hidden and no toast is shown.
									e.printStackTrace();
								}
							}
						}

						public void onJsonError(boolean isFromCache, Call call,
												   Response response, Exception e) {
							if (changeQuickRedirect != null) {
								PatchProxyResult localPatchProxyResult = PatchProxy
										.proxy(new Object[] {
												Byte.valueOf(isFromCache ? (byte) 1
														: (byte) 0), call, response, e }, this,
												changeQuickRedirect, false, 2822, new Class[] {
														boolean.class, Call.class, Response.class,
														Exception.class }, Void.TYPE);
								if (localPatchProxyResult.isSupported) {
									return;
								}
							}
							// On a network error, the loader is hidden and a failure toast is
							// shown. The form is left as it was, so the user can submit again.
							BoundHouseActivity.this.hideLoading();
							Toast.makeText(BoundHouseActivity.this.activity, "绑定房屋失败！",
									Toast.LENGTH_LONG).show();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens BindingProcessActivity at the given step with the extras of every earlier step. For
	 * example, STEP_BUILDING_NO sends city, cityId, community, projectId and projectType. Unknown
	 * steps fall into STEP_CITY and send only the step.
	 */
	private void startBinding(int step) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[]{new Integer(step)}, this, changeQuickRedirect,
					false, 2803, new Class[]{Integer.TYPE}, Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		// Hides the phone verification row, because any new pick invalidates it.
		verify_phone_layout.setVisibility(View.GONE);
		Intent intent = new Intent(this, BindingProcessActivity.class);
		intent.putExtra("step", step);
		switch (step) {
			default:
			case STEP_CITY:
				break;
			case STEP_COMMUNITY:
				intent.putExtra("city", city);
				intent.putExtra("cityId", cityId);
				break;
			case STEP_BUILDING_NO:
				intent.putExtra("city", city);
				intent.putExtra("cityId", cityId);
				intent.putExtra("community", community);
				intent.putExtra("projectId", projectId);
				intent.putExtra("projectType", projectType);
				break;
			case STEP_UNIT_ROOM_NUMBER:
				intent.putExtra("city", city);
				intent.putExtra("cityId", cityId);
				intent.putExtra("community", community);
				intent.putExtra("projectId", projectId);
				intent.putExtra("projectType", projectType);
				intent.putExtra("buildingNo", buildingNo);
				intent.putExtra("buildId", buildId);
				break;
			case STEP_IDENTITY:
				intent.putExtra("city", city);
				intent.putExtra("cityId", cityId);
				intent.putExtra("community", community);
				intent.putExtra("projectId", projectId);
				intent.putExtra("projectType", projectType);
				intent.putExtra("buildingNo", buildingNo);
				intent.putExtra("buildId", buildId);
				intent.putExtra("unitRoomNo", unitRoomNo);
				intent.putExtra("resourceId", resourceId);
				break;
		}

		startActivityForResult(intent, HOUSE_REQUESTCODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy
					.proxy(new Object[] {
							Integer.valueOf(requestCode),
							Integer.valueOf(resultCode), data }, this,
							changeQuickRedirect, false, 2804,
							new Class[] { Integer.TYPE, Integer.TYPE,
									Intent.class }, Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only picker answers carrying HOUSE_RESULTCODE and an intent are applied. A cancelled
		// picker leaves the current selection untouched.
		if ((requestCode == HOUSE_REQUESTCODE) && (resultCode == HOUSE_RESULTCODE)) {
			if (data != null) {
				// A missing extra falls back to STEP_CITY.
				step = data.getIntExtra(NOW_STEP, STEP_CITY);
				System.out.println("aaaaaaaa:step" + step);
				// The order matters. reset blanks the fields and labels, setResultData refills
				// them from the intent, and only then can setIdentityView pick the form from the
				// new projectType and identity.
				reset();
				setResultData(data);
				setIdentityView();


				// Labels are filled only for levels the returned step has passed. For example,
				// step 3 fills city and community, while building keeps its hint.
				switch (step) {
					default:
					case STEP_CITY:

						break;
					case STEP_COMMUNITY:
						city_tv.setText(city);
						break;
					case STEP_BUILDING_NO:
						city_tv.setText(city);
						community_tv.setText(community);
						break;
					case STEP_UNIT_ROOM_NUMBER:
						city_tv.setText(city);
						community_tv.setText(community);
						building_no_tv.setText(buildingNo);
						break;

					case STEP_FINISH:
					case STEP_IDENTITY:
						city_tv.setText(city);
						community_tv.setText(community);
						building_no_tv.setText(buildingNo);
						unit_room_number.setText(unitRoomNo);

						if (TextUtils.isEmpty(resourceId)) {
							TextUtils.isEmpty(unitRoomNo);
						}

						// A new room invalidates any phone numbers fetched earlier.
						mobiles.clear();
						front_phone.setText("");
						break;
				}

			}
		} else if ((requestCode == BOUND_RESULT_CODE)
				&& (resultCode == RESULT_OK)) {
			// BoundResultActivity returned OK, so this screen passes RESULT_OK on and closes.
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Copies every selection extra from the result intent. identity is handled separately, because
	 * changing it may clear the form inputs.
	 */
	private void setResultData(Intent data) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[]{data}, this, changeQuickRedirect, false, 2805,
					new Class[]{Intent.class}, Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		city = data.getStringExtra("city");
		cityId = data.getStringExtra("cityId");
		community = data.getStringExtra("community");
		projectId = data.getStringExtra("projectId");
		projectType = data.getStringExtra("projectType");
		buildingNo = data.getStringExtra("buildingNo");
		buildId = data.getStringExtra("buildId");
		unitRoomNo = data.getStringExtra("unitRoomNo");
		resourceId = data.getStringExtra("resourceId");

		// identity is replaced only when the result carries a non-empty value. Otherwise the
		// previous identity stays.
		if (!TextUtils.isEmpty(data.getStringExtra("identity"))) {
			String idTmp = data.getStringExtra("identity");
			// owner ("1") and family ("2") share the same form, so switching between them keeps the input
			boolean b = !(TextUtils.equals(idTmp, identity)
					|| (TextUtils.equals(idTmp, "1") && TextUtils.equals(
					identity, "2")) || (TextUtils.equals(identity, "1") && TextUtils
					.equals(idTmp, "2")));
			identity = idTmp;
			// b is true when identity moves between form groups. For example, "1" to "3" clears
			// the inputs, while "1" to "2" or the same value keeps them.
			if (b) {
				resetIdMsg();
			}
		}
	}

	/**
	 * Shows the form that matches projectType and identity. With projectType other than "2" and an
	 * identity that is not "1", "2" or "3", the views keep their previous visibility.
	 */
	private void setIdentityView() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2806,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		if (TextUtils.equals("2", projectType)) {
			virtualView.setVisibility(View.VISIBLE);
			userInfoView.setVisibility(View.GONE);
			userApplyView.setVisibility(View.GONE);
		} else {
			virtualView.setVisibility(View.GONE);
			if (TextUtils.equals(identity,"1")) {
				userInfoView.setVisibility(View.VISIBLE);
				userApplyView.setVisibility(View.GONE);
				((TextView) userInfoView.findViewById(R.id.tvUserIdentity)).setText("产权人");
			} else if (TextUtils.equals(identity,"2")){
				userInfoView.setVisibility(View.VISIBLE);
				userApplyView.setVisibility(View.GONE);
				((TextView) userInfoView.findViewById(R.id.tvUserIdentity)).setText("家属");
			} else if (TextUtils.equals(identity,"3")){
				userInfoView.setVisibility(View.GONE);
				userApplyView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Blanks the selection ids and restores the label hints. It does not touch identity, step or
	 * the form inputs.
	 */
	private void reset() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2807,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		city = "";
		cityId = "";
		community = "";
		projectId = "";
		projectType = "";
		buildingNo = "";
		buildId = "";
		unitRoomNo = "";
		resourceId = "";

		city_tv.setText("");
		city_tv.setHint("请选择城市");
		community_tv.setText("");
		community_tv.setHint("请选择社区");
		building_no_tv.setText("");
		building_no_tv.setHint("请选择楼栋号");
		unit_room_number.setText("");
		unit_room_number.setHint("请选择单元和房号");
		verify_phone_layout.setVisibility(View.GONE);
	}

	/**
	 * Empties both identity forms and stops the countdown, which also restores the code button.
	 */
	private void resetIdMsg() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2808,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		etUserName.setText("");
		etUserMobile.setText("");
		etUserVerify.setText("");

		etApplyMobile.setText("");
		tvApplyTime.setText("");
		etApplyName.setText("");
		etApplyIdNumber.setText("");
		etUserVerify.setText("");
		stopTime();

	}

	/**
	 * Stops any running countdown first, so the button is never driven by two timers. The new
	 * timer runs 60000 ms with 1000 ms ticks.
	 */
	private void starTime() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2809,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		stopTime();
		time = new TimeCount(60000L, 1000L);
		time.start();
	}

	private void stopTime() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2810,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		// onFinish is called directly to re-enable the button and restore its text. cancel then
		// prevents further ticks.
		if (time != null) {
			time.onFinish();
			time.cancel();
			time = null;
		}
	}

	/**
	 * Posts the mobile to request an SMS code. If stateCode equals "jb_000000", the countdown
	 * starts and a waiting message is shown. Any other state shows the server's description.
	 */
	private void getVerifyNum(String mobile) {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[]{mobile}, this, changeQuickRedirect, false,
					2811, new Class[]{String.class}, Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		try {

			JSONObject object = new JSONObject();
			object.putOpt("mobile", mobile);
			showLoading();
			OkHttpUtils.post("https://m.housebind.example/mix/api/v1/house/bind/query/vcode")
					.tag(this)
					.postJson(object.toString())
					.execute(new OkHttpJsonCallback() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void onJsonResponse(boolean isFromCache,
													  JSONObject resultMap, Request request,
													  Response response) {
							if (changeQuickRedirect != null) {
								PatchProxyResult localPatchProxyResult = PatchProxy
										.proxy(new Object[] {
												Byte.valueOf(isFromCache ? (byte) 1
														: (byte) 0), resultMap, request, response },
												this, changeQuickRedirect, false, 2828,
												new Class[] { boolean.class, JSONObject.class,
														Request.class, Response.class }, Void.TYPE);
								if (localPatchProxyResult.isSupported) {
									return;
								}
							}
							BoundHouseActivity.this.hideLoading();
							if ((response.code() == 200) && (resultMap != null)) {
								if ("jb_000000".equals(resultMap.optString("stateCode"))) {
									BoundHouseActivity.this.starTime();
									BoundHouseActivity.this
											.toast(BoundHouseActivity.this
													.getString(R.string.str_dengdaijieshouduanxin));
								} else {
									BoundHouseActivity.this.toast(resultMap
											.optString("description"));
								}
							}
						}

						public void onJsonError(boolean isFromCache, Call call,
												   Response response, Exception e) {
							if (changeQuickRedirect != null) {
								PatchProxyResult localPatchProxyResult = PatchProxy
										.proxy(new Object[] {
												Byte.valueOf(isFromCache ? (byte) 1
														: (byte) 0), call, response, e }, this,
												changeQuickRedirect, false, 2829, new Class[] {
														boolean.class, Call.class, Response.class,
														Exception.class }, Void.TYPE);
								if (localPatchProxyResult.isSupported) {
									return;
								}
							}
							// Delegates to the default OkHttpJsonCallback error handling, then
							// hides the loader. The button stays enabled, so the user can retry.
							super.onJsonError(isFromCache, call, response, e);
							BoundHouseActivity.this.hideLoading();
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (changeQuickRedirect != null) {
			PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
					new Object[0], this, changeQuickRedirect, false, 2812,
					new Class[0], Void.TYPE);
			if (localPatchProxyResult.isSupported) {
				return;
			}
		}
		// The countdown is stopped here so its ticks never touch the button after the activity is
		// destroyed.
		stopTime();
		super.onDestroy();
	}

	/**
	 * Drives tvUserVerify. Each tick disables the button and shows the remaining seconds, and
	 * finishing re-enables it with the original label.
	 */
	private class TimeCount extends CountDownTimer {
		public static ChangeQuickRedirect changeQuickRedirect;

		public TimeCount(long millisUntilFinished, long countDownInterval) {
			super(millisUntilFinished, countDownInterval);
		}

		public void onFinish() {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[0], this, changeQuickRedirect, false, 2838,
						new Class[0], Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}
			tvUserVerify.setEnabled(true);
			tvUserVerify.setText("获取验证码");
		}

		public void onTick(long millisUntilFinished) {
			if (changeQuickRedirect != null) {
				PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
						new Object[]{Long.valueOf(millisUntilFinished)}, this,
						changeQuickRedirect, false, 2839,
						new Class[]{Long.TYPE}, Void.TYPE);
				if (localPatchProxyResult.isSupported) {
					return;
				}
			}

			tvUserVerify.setEnabled(false);
			// Integer division truncates. For example, 42500 ms left shows 42 followed by the
			// str_miao string.
			tvUserVerify.setText(millisUntilFinished
					/ 1000
					+ BoundHouseActivity.this.getString(R.string.str_miao));
		}
	}
}
