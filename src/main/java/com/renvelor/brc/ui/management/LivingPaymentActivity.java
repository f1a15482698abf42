/*
 * Shows the bill-payment menu: a banner pager, one tile per bill type, and a badge. onCreate sizes
 * and hides views, wires clicks, then starts two requests. The ads request fills adsList and the
 * pager. A role-picture query sets two phone flags, after which resetStatus sends a second query
 * whose callback toggles hydropower_pay and new_phone_icon. onClick reads those flags, so a tap
 * before the replies arrive sees them false and opens the web recharge page. Most tiles open
 * PaymentWebView with a URL, title, type and page codes; the rest open native screens or login.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Ads;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.AutoLoopViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivingPaymentActivity extends BaseActivity implements
		View.OnClickListener, AutoLoopViewPager.OnGetAdsViewPager {

	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.ads_auto_ViewPager)
	private AutoLoopViewPager ads_auto_ViewPager;
	@ViewInject(R.id.ll_page_indicate)
	private LinearLayout ll_page_indicate;
	@ViewInject(R.id.wuye_pay)
	private RelativeLayout wuye_pay;
	@ViewInject(R.id.water_pay)
	private RelativeLayout water_pay;
	@ViewInject(R.id.electric_pay)
	private RelativeLayout electric_pay;
	@ViewInject(R.id.gas_pay)
	private RelativeLayout gas_pay;
	@ViewInject(R.id.television_pay)
	private RelativeLayout television_pay;
	@ViewInject(R.id.traffic_pay)
	private RelativeLayout traffic_pay;
	@ViewInject(R.id.shop_pay)
	private RelativeLayout shop_pay;
	@ViewInject(R.id.phone_pay)
	private RelativeLayout phone_pay;
	@ViewInject(R.id.flow_pay)
	private RelativeLayout flow_pay;
	@ViewInject(R.id.fixed_broadband_pay)
	private RelativeLayout fixed_broadband_pay;
	@ViewInject(R.id.aipu_broadband_pay)
	private RelativeLayout aipu_broadband_pay;
	@ViewInject(R.id.hydropower_pay)
	private RelativeLayout hydropower_pay;
	@ViewInject(R.id.new_phone_icon)
	private ImageView new_phone_icon;
	@ViewInject(R.id.iv_flag)
	private ImageView iv_flag;

	/**
	 * Banner entries from the latest ads reply; cleared before each parse so a repeated reply
	 * replaces the list rather than appending to it.
	 */
	private ArrayList<Ads> adsList = new ArrayList<Ads>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.living_payment_activity);
		// Injection must run before init and initListener, which dereference the @ViewInject
		// fields; without it those fields are null.
		ViewUtils.inject(this);

		init();
		initListener();
		// Requests start only after the views are injected and listeners wired, so their callbacks
		// find every view in place.
		initData();

	}

	private void init() {
		int width = AppUtils.getWidth(activity);
		// This drawable stays as the pager background when no ads arrive.
		ads_auto_ViewPager.setBackgroundResource(R.drawable.payment_pic);
		// Banner height is four ninths of screen width, e.g. 1080 px wide gives 1080*4/9 = 480 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				width * 4 / 9);
		ads_auto_ViewPager.setLayoutParams(params);
		// Television, shop and aipu tiles are removed with GONE. The spacers use INVISIBLE so they
		// still hold their slot in the grid.
		television_pay.setVisibility(View.GONE);
		shop_pay.setVisibility(View.GONE);
		findViewById(R.id.v_space1).setVisibility(View.INVISIBLE);
		aipu_broadband_pay.setVisibility(View.GONE);
		findViewById(R.id.v_space2).setVisibility(View.INVISIBLE);
		findViewById(R.id.v_space3).setVisibility(View.INVISIBLE);
		// The flag badge shows only when the caller passes wuye=true; tapping the property tile
		// hides it again.
		if (getIntent().getBooleanExtra("wuye", false)) {
			findViewById(R.id.iv_flag).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_flag).setVisibility(View.GONE);
		}
	}

	private void initListener() {
		// Back closes the screen directly instead of going through onClick.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		// Every tile shares onClick, which dispatches on view id; the hidden tiles are wired too.
		wuye_pay.setOnClickListener(this);
		water_pay.setOnClickListener(this);
		electric_pay.setOnClickListener(this);
		gas_pay.setOnClickListener(this);
		television_pay.setOnClickListener(this);
		traffic_pay.setOnClickListener(this);
		shop_pay.setOnClickListener(this);
		phone_pay.setOnClickListener(this);
		flow_pay.setOnClickListener(this);
		fixed_broadband_pay.setOnClickListener(this);
		aipu_broadband_pay.setOnClickListener(this);
		hydropower_pay.setOnClickListener(this);
	}

	private void initData() {
		// Both requests are asynchronous and independent, so their callbacks may run in either
		// order.
		qianmiOrFuluPhone();
		ApiClient.getInstance().getAds(this, "fee", adsCallback);
	}

	/**
	 * Set only by the role-picture reply and never reset there; both start false, so phone_pay
	 * uses the web page until a reply enables one.
	 */
	private boolean mIsQianmiPhoneOpen = false;
	private boolean mIsFuluPhoneOpen = false;

	private void qianmiOrFuluPhone() {
		// If this request errors, nothing runs: both flags stay false and resetStatus is never
		// called, so the second query is not sent.
		OkHttpUtils.post("https://weblink.example/getPicByRoleIdAndType.action?roleid=role_53").tag(this).execute(new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
				if (response.code() == 200 && result != null) {
					try {
						// Each entry of the top array is matched by picName, and an entry sets its
						// flag only when enable equals the given string. A missing top array
						// throws JSONException, which is printed before control falls through to
						// resetStatus.
						JSONArray jsonArray = result.getJSONArray("top");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.optJSONObject(i);
							if (jsonArray != null) {
								if ("36".equals(obj.optString("picName"))) {
									if ("启用".equals(obj.optString("enable"))) {
										mIsQianmiPhoneOpen = true;
									}
								} else if ("35".equals(obj.optString("picName"))) {
									if ("启用".equals(obj.optString("enable"))) {
										mIsFuluPhoneOpen = true;
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs for every delivered response, whatever its status code or parse outcome.
				resetStatus();

			}

			@Override
			public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * 重置状态
	 */
	private void resetStatus() {
		// The qianmiCallback reply arrives later and sets new_phone_icon itself, so that reply
		// decides the icon's final state.
		ApiClient.getInstance().showQianmi(this, qianmiCallback);
		if (mIsFuluPhoneOpen) {
			new_phone_icon.setVisibility(View.VISIBLE);
			// When both flags are set, the fulu flag wins: the qianmi flag is cleared, so
			// phone_pay later passes qianmi_phone=false.
			mIsQianmiPhoneOpen = false;
		}
	}

	@Override
	public void onClick(View v) {
		// The web intent is built on every tap but is only started by the web-page cases.
		Intent intent = new Intent(this, PaymentWebView.class);
		intent.putExtra("page_level", 2);
        // With page code 00009 the prefix is /00/00000/00009/, so water's path_page_code becomes
        // /00/00000/00009/00042.
        final String path = "/00/00000/" + getPageCode() + "/";
		switch (v.getId()) {
		case R.id.wuye_pay:
			MobclickAgent.onEvent(activity, "Property_pay");
			SpUtil sp = new SpUtil(this);
			String userType = sp.getStringValue("userType");
			// Order matters. With no stored userType the user goes to login first. An APP_TYPE
			// other than the given value then always opens ShopPaymentActivity, whatever the
			// userType. Only after that does userType choose between showBoundHouseDialog and
			// PropertyPaymentActivity.
			if (StringUtils.isEmpty(userType)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else if (!"1".equals(AppConfig.APP_TYPE)) {
				MobclickAgent.onEvent(activity, "shops_pay");
				startActivity(new Intent(this, ShopPaymentActivity.class));
			} else if (!"3".equals(userType)) {

				showBoundHouseDialog();

			} else {
				startActivity(new Intent(this, PropertyPaymentActivity.class));
			}
			// Hides the badge after every branch, including the login redirect.
			iv_flag.setVisibility(View.GONE);
			break;
		case R.id.water_pay:
			MobclickAgent.onEvent(activity, "water_pay");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/water/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "生活缴费");
			intent.putExtra("type", "1");
			intent.putExtra("page_code", "00042");
			intent.putExtra("path_page_code", path + "00042");
			startActivity(intent);
			break;
		case R.id.electric_pay:
			MobclickAgent.onEvent(activity, "electric_pay");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/electric/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "生活缴费");
			intent.putExtra("type", "2");
			intent.putExtra("page_code", "00043");
			intent.putExtra("path_page_code", path + "00043");
			startActivity(intent);
			break;
		case R.id.gas_pay:
			MobclickAgent.onEvent(activity, "gas_pay");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/gas/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "生活缴费");
			intent.putExtra("type", "3");
			intent.putExtra("page_code", "00044");
			intent.putExtra("path_page_code", path + "00044");
			startActivity(intent);
			break;
		// Television and aipu intents carry no page_code or path_page_code extras, unlike the
		// other web cases.
		case R.id.television_pay:
			MobclickAgent.onEvent(activity, "TV_pay");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/tv/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "生活缴费");
			intent.putExtra("type", "4");
			startActivity(intent);
			break;
		case R.id.traffic_pay:
			MobclickAgent.onEvent(activity, "Traffic_fines_life");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/traffic/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "生活缴费");
			intent.putExtra("type", "5");
			intent.putExtra("page_code", "00045");
			intent.putExtra("path_page_code", path + "00045");
			startActivity(intent);
			break;
		case R.id.shop_pay:
			MobclickAgent.onEvent(activity, "shops_pay");
			SpUtil spUtil = new SpUtil(this);
			String userType_ = spUtil.getStringValue("userType");
			// Shop payment needs only a stored userType, without the APP_TYPE or userType checks
			// of the property tile.
			if (StringUtils.isEmpty(userType_)) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, ShopPaymentActivity.class));
			}
			break;
		case R.id.phone_pay:
			// Either flag opens the native recharge screen, and qianmi_phone tells it which flag
			// was set.
			if (mIsQianmiPhoneOpen || mIsFuluPhoneOpen) {
				Intent intent1 = new Intent(this, QMPhoneRechargeActivity.class);
				intent1.putExtra("qianmi_phone", mIsQianmiPhoneOpen);
				startActivity(intent1);
			} else {
				MobclickAgent.onEvent(activity, "phone_pay");
				intent.putExtra("url",
						"http://www.uphsh.com/wap/phone/MERCHANT_ID_PLACEHOLDER");
				intent.putExtra("title", "便民充值");
				intent.putExtra("type", "6");
				intent.putExtra("page_code", "00047");
				intent.putExtra("path_page_code", path + "00047");
				startActivity(intent);
			}
			break;
		case R.id.flow_pay:
			MobclickAgent.onEvent(activity, "flow_pay");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/flow/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "便民充值");
			intent.putExtra("type", "7");
			intent.putExtra("page_code", "00048");
			intent.putExtra("path_page_code", path + "00048");
			startActivity(intent);
			break;
		case R.id.fixed_broadband_pay:
			MobclickAgent.onEvent(activity, "broadband_pay");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/broadband/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "便民充值");
			intent.putExtra("type", "8");
			intent.putExtra("page_code", "00049");
			intent.putExtra("path_page_code", path + "00049");
			startActivity(intent);
			break;
		case R.id.aipu_broadband_pay:
			MobclickAgent.onEvent(activity, "aipubroadband_pay");
			intent.putExtra("url",
					"http://www.uphsh.com/wap/aipu/MERCHANT_ID_PLACEHOLDER");
			intent.putExtra("title", "便民充值");
			intent.putExtra("type", "9");
			startActivity(intent);
			break;
		case R.id.hydropower_pay:
			// Opens a native screen with no extras and no analytics event; qianmiCallback controls
			// whether this tile is visible.
			Intent intent1 = new Intent(LivingPaymentActivity.this, QMHydropowerCoalRechargeActivity.class);
			startActivity(intent1);
			break;
		}
	}

	private boolean isShowQianmi;

	/**
	 * Views change only on a 200 status with r equal to 0. If data is anything other than 0, the
	 * tile and icon are shown. If data is 0, both are hidden and the qianmi flag is also cleared,
	 * so phone_pay falls back to the fulu flag or the web page; INVISIBLE keeps their layout
	 * space.
	 */
	OkHttpJsonCallback qianmiCallback = new OkHttpJsonCallback() {
		@Override
		public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
			if (response.code() == 200 && result != null) {
				try {
					if ("0".equals(result.getString("r"))) {
						if (!"0".equals(result.getString("data"))) {
							// 显示右上角new 和 电量缴费
							hydropower_pay.setVisibility(View.VISIBLE);
							new_phone_icon.setVisibility(View.VISIBLE);
							isShowQianmi = true;
						} else {
							// 不显示右上角new 和 电量缴费
							hydropower_pay.setVisibility(View.INVISIBLE);
							new_phone_icon.setVisibility(View.INVISIBLE);
							isShowQianmi = false;
							mIsQianmiPhoneOpen = false;
						}
					} else if ("1".equals(result.getString("r"))) {
						// An r of 1 shows the server message; any other r is ignored.
						Toast.makeText(activity, result.getString("msg"),
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

		}
	};

	/**
	 * Rebuilds adsList from the ads array. The adapter is set only for a non-empty list, so an
	 * empty reply leaves the previous adapter or the background drawable in place.
	 */
	OkHttpJsonCallback adsCallback = new OkHttpJsonCallback() {
		@Override
		public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
			if (response.code() == 200 && result != null) {
				try {
					if ("0".equals(result.getString("r"))) {
						JSONArray array = null;
						adsList.clear();
						array = result.getJSONArray("ads");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObj = (JSONObject) array.get(i);
							adsList.add(Ads.parse(jsonObj));
						}
						if (adsList.size() > 0) {
							ads_auto_ViewPager.setPagerAdapter(
									LivingPaymentActivity.this, adsList,"banner_pay");
						}
					} else if ("1".equals(result.getString("r"))) {
						Toast.makeText(activity, result.getString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure part-way leaves adsList holding the entries parsed so far,
					// and the pager is not updated.
					Toast.makeText(activity, "数据解析失败！请重新再试！",Toast.LENGTH_LONG).show();
				}
			}
		}
		@Override
		public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

		}
	};
	/**
	 * Implements OnGetAdsViewPager by returning the injected banner pager.
	 */
	@Override
	public AutoLoopViewPager getAdsViewPager() {
		return ads_auto_ViewPager;
	}

	/**
	 * This code also forms the prefix of path_page_code built in onClick.
	 */
	@Override
	public String getPageCode() {
		return "00009";
	}
}
