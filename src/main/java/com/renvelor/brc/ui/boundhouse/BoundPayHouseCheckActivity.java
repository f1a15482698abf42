/*
 * Shows the houses passed in through the intent as a checkable list, lets the user toggle them,
 * and posts the checked ones to a house-binding service. A payType of "1" selects one bean type,
 * one service name and one endpoint throughout, and any other value selects the second set.
 * houseList therefore holds only one of the two types, and every cast follows payType. onCreate
 * runs initView to wire the listeners and then initData to fill houseList and the adapter. A
 * response with resultCode "200" sets RESULT_OK and closes the screen; any other outcome shows a
 * message and keeps it open.
 */
package com.renvelor.brc.ui.boundhouse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.ShopHouseListObj;
import com.renvelor.brc.bean.TWShopHouseListObj;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundPayHouseCheckActivity extends BaseActivity {
	/**
	 * Passed to each PatchProxy.proxy guard in this class; whenever a guard reports isSupported,
	 * the method returns at once, or returns the proxied result, and its own body does not run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private View return_back;
	private TextView phone_no;
	private ListView house_lv;
	private Button ok_btn;
	
	/**
	 * Holds ShopHouseListObj items when payType is "1" and TWShopHouseListObj items otherwise, so
	 * one list and one adapter serve both; each item's isCheck flag is the selection state that
	 * the adapter draws and the OK button reads.
	 */
	private ArrayList<Object> houseList = new ArrayList<Object>();
	
	private PayHouseCheckAdapter adapter;
	
	private String propertyId;
	private String property;
	private String phone;
	/**
	 * Only ever compared against "1"; null or any other value takes the second branch everywhere.
	 */
	private String payType;
	private String mProjectId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2861, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bound_pay_house_check_layout);
		
		initView();
		
		// Must follow initView, because initData sets text on phone_no and sets the adapter on
		// house_lv, and both are null until initView looks them up.
		initData();
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2862, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		return_back = findViewById(R.id.return_back);
		phone_no = (TextView) findViewById(R.id.phone_no);
		house_lv = (ListView) findViewById(R.id.house_lv);
		ok_btn = (Button) findViewById(R.id.ok_btn);
		
		return_back.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2867, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				finish();
			}
		});
		
		house_lv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				if (PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(position), new Long(arg3)}, this, changeQuickRedirect, false, 2868, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Flips isCheck on the tapped row, cast by payType, and then notifyDataSetChanged
				// redraws the row so its CheckBox matches; several rows may be checked at the same
				// time.
				if ("1".equals(payType)) {
					if (((ShopHouseListObj)houseList.get(position)).isCheck) {
						((ShopHouseListObj)houseList.get(position)).isCheck = false;
					} else {
						((ShopHouseListObj)houseList.get(position)).isCheck = true;
					}
				} else {
					if (((TWShopHouseListObj)houseList.get(position)).isCheck) {
						((TWShopHouseListObj)houseList.get(position)).isCheck = false;
					} else {
						((TWShopHouseListObj)houseList.get(position)).isCheck = true;
					}
				}
				adapter.notifyDataSetChanged();
			}
			
		});
		
		ok_btn.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 2869, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Collects only the checked rows, in list order, each converted by its own bean's
				// makeJSONObject, into the array later sent as bindHouseList.
				JSONArray jsonArray = new JSONArray();
				if ("1".equals(payType)) {
					// The cast through the raw ArrayList lets the Object list be iterated as the
					// bean type for payType, which holds because initData parsed the list into
					// that same type.
					for (ShopHouseListObj houseItem : (ArrayList<ShopHouseListObj>) (ArrayList) houseList) {
						if (houseItem.isCheck) {
							jsonArray.put(ShopHouseListObj.makeJSONObject(houseItem));
						}
					}
				}else {
					for (TWShopHouseListObj houseItem : (ArrayList<TWShopHouseListObj>) (ArrayList) houseList) {
						if (houseItem.isCheck) {
							jsonArray.put(TWShopHouseListObj.makeJSONObject(houseItem));
						}
					}
				}
				
				// With nothing checked, no request is sent and a prompt to pick a house is shown;
				// since initData pre-checks the first row, this only happens after the user
				// unchecks every row.
				if (jsonArray.length() > 0) {
					bindHouse(jsonArray);
				} else {
					toast("请选择缴费房屋!");
				}
			}
		});
	}
	
	/**
	 * Builds a body of the form {service, args}, posts it as JSON and shows the loader until one
	 * of the two callbacks hides it; the tag lets onDestroy cancel the call.
	 */
	private void bindHouse(final JSONArray jsonArray) {
		if (PatchProxy.proxy(new Object[]{jsonArray}, this, changeQuickRedirect, false, 2863, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// uid comes from the stored contactId preference, while tenantryId, tenantryName and
			// projectId come from the intent extras read in initData.
			SpUtil sp = new SpUtil(this);
            JSONObject object = new JSONObject();
            // The service name here and the endpoint below switch on the same payType test, so
            // each body goes to its matching backend.
            if ("1".equals(payType)) {
            	object.putOpt("service", "cn.vallevel.payservice-x~api~P_BindHouse");
            }else {
            	object.putOpt("service", "cn.vallevel.payservice-tw~api~P_BindHouse");
            }
            JSONObject args = new JSONObject();
            args.putOpt("uid", sp.getStringValue("contactId"));
            args.putOpt("manageType", AppConfig.APP_TYPE);
            args.putOpt("tenantryId", propertyId);
            args.putOpt("tenantryName", property);
            args.putOpt("bindHouseList", jsonArray);
            args.putOpt("projectId", mProjectId);
            
            object.putOpt("args", args);
            
            showLoading();
            OkHttpUtils.post("1".equals(payType) ? "http://pay.example/api/v8" : "http://pay.example/apitw/v8")
            	.tag(this)
            	.postJson(object.toString())
            	.execute(new OkHttpJsonCallback() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onJsonResponse(boolean isFromCache, JSONObject object,
							Request request, Response response) {
						if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), object, request, response}, this, changeQuickRedirect, false, 2870, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
							return;
						}
						hideLoading();
						// Only resultCode "200" counts as success, and setResult comes before
						// finish so the caller receives RESULT_OK; any other code shows the
						// server's resultMessage and leaves the list open for another try.
						if ("200".equals(object.optString("resultCode"))) {
							setResult(RESULT_OK);
							activity.finish();
						}else {
							Toast.makeText(activity, object.optString("resultMessage"), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onJsonError(boolean isFromCache, Call call,
							Response response, Exception error) {
						if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 2871, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
							return;
						}
						// On a request failure the loader is hidden and a network-failure toast is
						// shown; the selections stay as they were.
						hideLoading();
						toast("绑定房屋失败！请检查网络！");
					}
            		
				});
		} catch (JSONException e) {
			// Only logged; the putOpt calls that can throw all run before showLoading, so a
			// failure there leaves no loader on screen.
			e.printStackTrace();
		}
	}

	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2864, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		propertyId = getIntent().getStringExtra("propertyId");
		property = getIntent().getStringExtra("property");
		phone = getIntent().getStringExtra("Phone");
		payType = getIntent().getStringExtra("payType");
		mProjectId = getIntent().getStringExtra("projectId");
		// Masks the middle of the number: keeps characters 0–2, adds four stars, then keeps
		// everything from index 7 on, so "abcdefghijk" shows as "abc****hijk". phone must be
		// non-null and at least 7 characters long.
		phone_no.setText(phone.substring(0, 3) + "****" + phone.substring(7));
		
		// Cleared before parsing; fastjson parses the houseList extra into the bean type for
		// payType. The first house is pre-checked so OK works without a tap, which needs the
		// parsed list to hold at least one item.
		houseList.clear();
		if ("1".equals(payType)) {
			houseList.addAll(JSON.parseArray(getIntent().getStringExtra("houseList"), ShopHouseListObj.class));
			((ShopHouseListObj)houseList.get(0)).isCheck = true;
		} else {
			houseList.addAll(JSON.parseArray(getIntent().getStringExtra("houseList"), TWShopHouseListObj.class));
			((TWShopHouseListObj)houseList.get(0)).isCheck = true;
		}
		
		// Created only after houseList is filled, so the first layout pass already shows every
		// row.
		adapter = new PayHouseCheckAdapter();
		house_lv.setAdapter(adapter);
	}
	
	/**
	 * Reads houseList directly, so isCheck changes appear once notifyDataSetChanged is called.
	 */
	public class PayHouseCheckAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		
		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2872, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return houseList.size();
		}

		@Override
		public Object getItem(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2873, new Class[]{Integer.TYPE}, Object.class);
			if (result.isSupported) {
				return result.result;
			}
			return houseList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable if the list is reordered.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, arg2}, this, changeQuickRedirect, false, 2874, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// A recycled row keeps its ViewHolder in the view's tag, so findViewById runs only
			// when a row is first inflated.
			ViewHolder holder = null;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(activity).inflate(R.layout.bound_pay_house_check_item_layout, null);
				holder.project_tv = (TextView) view.findViewById(R.id.project_tv);
				holder.room_no_tv = (TextView) view.findViewById(R.id.room_no_tv);
				holder.select = (CheckBox) view.findViewById(R.id.select);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			// Text and check state are set on every call, for new and recycled rows alike, so a
			// reused row never shows a previous item's values. Shop items show area plus project
			// and build, floor and houseName joined by spaces, while the other type shows CommName
			// and RoomSign.
			if ("1".equals(payType)) {
				ShopHouseListObj houseItem = (ShopHouseListObj) getItem(position);
				holder.project_tv.setText(houseItem.area+" "+houseItem.project);
				holder.room_no_tv.setText(houseItem.build+" "+houseItem.floor+" "+houseItem.houseName);
				if (houseItem.isCheck)
					holder.select.setChecked(true);
				else
					holder.select.setChecked(false);
			} else {
				TWShopHouseListObj houseItem = (TWShopHouseListObj) getItem(position);
				holder.project_tv.setText(houseItem.CommName);
				holder.room_no_tv.setText(houseItem.RoomSign);
				if (houseItem.isCheck)
					holder.select.setChecked(true);
				else
					holder.select.setChecked(false);
			}
			return view;
		}
		
	}
	
	public static class ViewHolder {
		public TextView project_tv;
		public TextView room_no_tv;
		public CheckBox select;
	}
	
	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2865, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Cancels any request that is still in flight and was tagged with this activity in
		// bindHouse.
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
