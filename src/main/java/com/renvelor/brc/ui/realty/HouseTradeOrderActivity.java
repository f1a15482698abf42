/*
 * Collects a house-agency request (name, mobile, message and one option chosen by spinner) and
 * posts it to the server. onCreate runs initParams, then initView, then setListeners. initParams
 * reads the int "source" from the launching intent and turns the string arrays into adapter lists.
 * initView uses source to pick the title and the one optional section shown. The spinner listeners
 * store the chosen option in payType, fangYuanType or priceRangeType, and onClickSubmit sends all
 * three with the text fields through ApiClient, whose reply is handled in loginCallback.
 */
package com.renvelor.brc.ui.realty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseTradeOrderActivity extends BaseActivity {
	// 租房来源
	private final int RENT_SOURCE = 1;
	// 售房来源
	private final int TRADE_SOURCE = 0;
	private EditText etName, etMobile, leaveMessage;
	private Spinner spHouseType, spFangYuanType, spPriceRangeType, spPayType;
	private RelativeLayout tvPay;
	private LinearLayout layoutFangYuan, layoutPriceRange, layoutPay;
	private TextView titleTV;
	private String houseType = "";
	private int houseTypeName = 0;
	private int source = 0;
	private int payType = 1;// 支付方式，1:按月, 3:按季, 12: 按年
	private int fangYuanType = 0;// 房源类型，0本人, 1:推荐
	/**
	 * The default equals the first priceRange label, so a submit sent before the spinner reports a
	 * selection still carries a valid range.
	 */
	private String priceRangeType = "50W以下";
	private String[] priceRange = { "50W以下", "50W-80W", "80W-120W", "120W以上" };
	private String fangYuanTypeArray[] = { "本人房源", "推荐房源" };

	private LayoutInflater inflater;
	private Bundle bundle;

	private void initParams() {
		inflater = LayoutInflater.from(this);
		bundle = getIntent().getExtras();
		// The launching intent must carry extras. If the "source" key is missing it reads as 0,
		// which matches no branch in initView, so every optional section stays hidden.
		source = bundle.getInt("source");
		// Each label becomes a single-entry map under "type", the shape SimpleAdapter needs to
		// bind it to R.id.title in the spinner row layout.
		for (String type : rentTypeNameArray) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			rentTypeList.add(map);
		}
		for (String type : tradeTypeNameArray) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			tradeTypeList.add(map);
		}
		for (String type : payTypeNameArray) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			payTypeList.add(map);
		}
		for (String type : priceRange) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			priceRangeList.add(map);
		}
		for (String type : fangYuanTypeArray) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", type);
			fangYuanTypeList.add(map);
		}
	}

	private void initView() {
		etName = (EditText) findViewById(R.id.et_name);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		spHouseType = (Spinner) findViewById(R.id.sp_house_type);
		tvPay = (RelativeLayout) findViewById(R.id.tv_pay);
		layoutFangYuan = (LinearLayout) findViewById(R.id.layout_fangyuan);
		layoutPriceRange = (LinearLayout) findViewById(R.id.layout_price_range);
		layoutPay = (LinearLayout) findViewById(R.id.layout_pay_type);
		spFangYuanType = (Spinner) findViewById(R.id.sp_fangyuan_type);
		spPriceRangeType = (Spinner) findViewById(R.id.sp_price_range);
		spPayType = (Spinner) findViewById(R.id.sp_pay_type);
		titleTV = (TextView) findViewById(R.id.tv_title);
		leaveMessage = (EditText) findViewById(R.id.leave_message);

		// Source values: 4 (buy) shows the price range, 1 (let) and 2 (sell) show the own or
		// recommended listing choice, and 3 (wanted) shows the payment period. One typeAdapter
		// field is reused because only one branch runs.
		if (source == 4) {
			titleTV.setText(R.string.house_agent_buy);
			layoutPriceRange.setVisibility(View.VISIBLE);
			typeAdapter = new SimpleAdapter(this, priceRangeList,
					R.layout.certificate_type_spinner, new String[] { "type" },
					new int[] { R.id.title });
			spPriceRangeType.setAdapter(typeAdapter);
		} else if (source == 1) {
			titleTV.setText(R.string.house_agent_let);
			layoutFangYuan.setVisibility(View.VISIBLE);
			typeAdapter = new SimpleAdapter(this, fangYuanTypeList,
					R.layout.certificate_type_spinner, new String[] { "type" },
					new int[] { R.id.title });
			spFangYuanType.setAdapter(typeAdapter);
		} else if (source == 3) {
			titleTV.setText(R.string.house_agent_wanted);
			layoutPay.setVisibility(View.VISIBLE);
			typeAdapter = new SimpleAdapter(this, payTypeList,
					R.layout.certificate_type_spinner, new String[] { "type" },
					new int[] { R.id.title });
			spPayType.setAdapter(typeAdapter);
		} else if (source == 2) {
			titleTV.setText(R.string.house_agent_sell);
			layoutFangYuan.setVisibility(View.VISIBLE);
			typeAdapter = new SimpleAdapter(this, fangYuanTypeList,
					R.layout.certificate_type_spinner, new String[] { "type" },
					new int[] { R.id.title });
			spFangYuanType.setAdapter(typeAdapter);
		}
	}

	private void setListeners() {
		spHouseType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int i, long l) {
						// Position 0 is the "please choose" placeholder and is ignored. With
						// RENT_SOURCE, position 1 gives houseType "2" and houseTypeName 2.
						// Otherwise position 1 gives houseType "3" and houseTypeName 1, read from
						// the parallel arrays below.
						if (i != 0) {
							if (source == RENT_SOURCE) {// 租房来源
								houseType = tradeTypeArray[i];
								if (i == 1)
									houseTypeName = 2;
								else if (i == 2)
									houseTypeName = 4;
							} else {
								houseType = rentTypeArray[i];
								if (i == 1)
									houseTypeName = 1;
								else if (i == 2)
									houseTypeName = 3;
							}
						}
					}

					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
		spPayType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Positions follow payTypeNameArray (monthly, quarterly, yearly) and are
						// stored as months per payment: 0 gives 1, 1 gives 3, 2 gives 12.
						if (arg2 == 0) {
							payType = 1;
						} else if (arg2 == 1) {
							payType = 3;
						} else if (arg2 == 2) {
							payType = 12;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		spFangYuanType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (arg2 == 0) {
							fangYuanType = 0;
						} else if (arg2 == 1) {
							fangYuanType = 1;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		spPriceRangeType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The label text itself is stored, so position 2 submits the string
						// "80W-120W", not an index.
						if (arg2 == 0) {
							priceRangeType = "50W以下";
						} else if (arg2 == 1) {
							priceRangeType = "50W-80W";
						} else if (arg2 == 2) {
							priceRangeType = "80W-120W";
						} else if (arg2 == 3) {
							priceRangeType = "120W以上";
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

	}

	// 绑定返回按钮的单击事件
	public void onBackClick(View view) {
		this.finish();
	}

	/**
	 * Tapping a form row moves focus into its EditText. Any other id is ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_name:
			etName.requestFocus();
			break;
		case R.id.ll_mobile:
			etMobile.requestFocus();
			break;
		}
	}

	/**
	 * Opens the house-type dropdown when its surrounding row is tapped.
	 */
	public void onClickHouseType(View v) {
		spHouseType.performClick();
	}

	/**
	 * Name is checked before mobile, and only the first empty field gets a toast and focus. The
	 * request is sent only when both are non-empty. It always includes fangYuanType,
	 * priceRangeType and payType, so sections hidden for this source submit their defaults.
	 */
	public void onClickSubmit(View view) {
		String name = etName.getText().toString();
		String mobile = etMobile.getText().toString();

		if (StringUtils.isEmpty(name)) {
			Toast.makeText(this, R.string.please_input_name, Toast.LENGTH_SHORT)
					.show();
			etName.requestFocus();
		} else if (StringUtils.isEmpty(mobile)) {
			Toast.makeText(this, R.string.please_edit_phone,
					Toast.LENGTH_SHORT).show();
			etMobile.requestFocus();
		} else {
			// The loading indicator shown here is cleared by loginCallback when the reply arrives.
			activity.showLoading();
			ApiClient.getInstance().submitHouseSource(this, source, name,
					mobile, leaveMessage.getText().toString(), fangYuanType,
					priceRangeType, payType, loginCallback);
		}
	}

	/**
	 * A reply counts as success only when the HTTP status is 200 and the JSON field "r" is 0. A
	 * non-zero "r" or any other status shows the failure toast.
	 */
	AjaxCallback<JSONObject> loginCallback = new AjaxCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject jb, AjaxStatus status) {
			// Hiding comes first so the indicator is cleared on every path. That includes a
			// missing "r", where the JSONException is only printed and no toast appears.
			activity.hideLoading();
			if (200 == status.getCode()) {
				try {
					if (jb.getInt("r") == 0) {
						toast(getString(R.string.commit_sucess));
					} else {
						toast(getString(R.string.commit_failed));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				toast(getString(R.string.commit_failed));
			}
		}
	};

	/**
	 * Although declared below, these are instance field initializers that run at construction.
	 * They are therefore filled before onCreate calls initParams.
	 */
	private final String rentTypeArray[] = { "0", "3", "4" },
			tradeTypeArray[] = { "0", "2", "1" },
			rentTypeNameArray[] = { "请选择", "出租", "求租" },
			tradeTypeNameArray[] = { "请选择", "卖房", "买房" },
			payTypeNameArray[] = { "按月支付", "按季支付", "按年支付" };
	private List<Map<String, Object>> rentTypeList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> tradeTypeList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> payTypeList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> priceRangeList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> fangYuanTypeList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter typeAdapter;

	/**
	 * initParams must run before initView, which reads source and binds the lists that initParams
	 * fills. setListeners runs last, once the spinners have been looked up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_trade_order);
		initParams();
		initView();
		setListeners();
	}

}
