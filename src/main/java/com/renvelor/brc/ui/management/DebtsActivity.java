/*
 * Lists the unpaid accounts for one resource as an expandable list, lets the user tick whole
 * accounts or single arrears, and pays for the selection. queryDeats builds accounts, with one
 * group per account and one child per arrear, and the parallel mapSelectedList of arrear ids. The
 * adapter's checkbox listeners flip the Account flags, null or restore the matching ids, and then
 * call calculateFee to update the amount on the submit button. The penalty checkbox rewrites every
 * arrear's total before both totals are summed again. Submit joins the ids that are still set and
 * stores payType; PopAlert then sets paymentMethod and calls processPaymentMethod, which hands the
 * server's order to a payment screen.
 */
package com.renvelor.brc.ui.management;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Account;
import com.renvelor.brc.bean.ArrearId;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 欠费缴纳
 */
public class DebtsActivity extends BaseActivity {

	/**
	 * Running sum kept with add() as each account of the response is read, starting from "0.00".
	 */
	private String totalFee = "0.00";
	/**
	 * PopAlert sets this before every request; processPaymentMethod only acts on the values 2 and
	 * 3.
	 */
	private int paymentMethod = 3;
	/**
	 * Rebuilt on every submit click as a comma-led list such as ",a,b".
	 */
	private String arreaIds = "";

	private ArrayList<Account> accounts;
	/**
	 * One map per account, at the same index as in accounts, keyed by that same index and holding
	 * one ArrearId per arrear in response order; a deselected arrear keeps its slot but its id is
	 * set to null.
	 */
	private ArrayList<Map<Integer, List<ArrearId>>> mapSelectedList;
	private DebtesExpandableAdapter adapter;

	@ViewInject(R.id.debts_list)
	ExpandableListView listView;

	@ViewInject(R.id.debts_total_fee)
	private TextView total_fee;

	@ViewInject(R.id.container)
	private LinearLayout container;

	@ViewInject(R.id.pay_penalty_checkbox)
	private CheckBox payPenaltyCheckbox;

	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.current_resource)
	private TextView resource;

	@ViewInject(R.id.submit)
	private Button submit;

	private int payType;

	private String resourceId;

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.management_debts_activity);
		ViewUtils.inject(this);
		// A resource id passed in makes the back button open MainTabActivity; without one, the
		// current resource id is used and back just closes.
		resourceId = (String) getVo("0");
		if (StringUtils.isEmpty(resourceId)) {
			resourceId = getResourceId();
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					skip(MainTabActivity.class);
					finish();
				}
			});
		}
		// The request is asynchronous, so accounts and adapter stay null until the response
		// arrives.
		queryDeats(resourceId);
		List<Resource> data = Utils.getData();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				// The label is matched against the id whose debts are listed.
				if (resourceId.equals(data.get(i).getValue())) {
					resource.setText(data.get(i).getContent());
				}
			}
		}

		payPenaltyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Ignores clicks made before the debts have loaded.
				if (accounts == null) {
					return;
				}
				if (isChecked) {
					updateItem(true);
				} else {
					updateItem(false);
				}
				// updateItem has to run first, since both sums read the per-arrear totals it
				// rewrites.
				calculateTotalFee();
				calculateFee();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Cleared so that ids from an earlier click do not pile up.
					arreaIds = "";
					if (mapSelectedList != null && mapSelectedList.size() != 0) {
						for (int i = 0; i < mapSelectedList.size(); i++) {
							// Each map holds only the key equal to its own index, hence
							// get(i).get(i).
							List<ArrearId> arrearIds = mapSelectedList.get(i).get(i);
							if (arrearIds != null && arrearIds.size() != 0) {
								for (int j = 0; j < arrearIds.size(); j++) {
									// Deselected arrears have null ids and are skipped, so ids a,
									// null, c give ",a,c".
									if (!StringUtils.isEmpty(arrearIds.get(j).getArrearId())) {
										arreaIds = arreaIds + "," + arrearIds.get(j).getArrearId();
									}
								}
							}
						}
					} else {
						// Does not return; the empty-id check below shows its own message and
						// stops.
						toast(getString(R.string.str_qingxianxuanze));
					}

					if (StringUtils.isEmpty(arreaIds)) {
						toast(getString(R.string.str_wuqianfeizhangdan));
						return;
					}

					// 4 means the penalty is included and 3 means it is not; the value is sent
					// with the request.
					payType = (payPenaltyCheckbox.isChecked() == true ? 4 : 3);
					PopAlert();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		MobclickAgent.onEvent(this, "debts");
	}

	public void processPaymentMethod() {
		showLoading();
		// arreaIds starts with a comma (",a,b"); substring(1) drops it. payType is the pt of the request.
		ApiClient.getInstance().managementPaied(activity, paymentMethod, payType, resourceId, arreaIds.substring(1), new OkHttpJsonCallback() {
			@Override
			public void onJsonError(boolean b, Call call, Response response, Exception e) {
				hideLoading();
				toast("加载失败！请检查网络后重新再试！");
			}

			@Override
			public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
				hideLoading();
				// A missing "r" counts as 1, so the response is only treated as success when the
				// server returns 0 along with a "p".
				if (jsonObject.optInt("r", 1) == 0 && jsonObject.opt("p") != null) {
					if (paymentMethod == 2) {
						// 财付通: p is the order as a string.
						Intent intent = new Intent(activity, CfpayActivity.class);
						intent.putExtra("xml", (String) jsonObject.opt("p"));
						intent.putExtra("istest", "0");
						startActivityForResult(intent, 0);
					} else if (paymentMethod == 3) {
						// 支付宝: p is the signed order as an object.
						JSONObject p = jsonObject.optJSONObject("p");
						if (p != null) {
							PayFeature payFeature = new PayFeature(activity);
							payFeature.payFroResult(p.optString("partner"), p.optString("seller_id"), p.optString("out_trade_no"), p.optString("subject"), p.optString("body"), p.optString("total_fee"), p.optString("notify_url"), p.optString("sign"), p.optString("sign_type"), p.optString("service"), p.optString("it_b_pay"), p.optString("_input_charset"), p.optString("payment_type"), p.optString("show_url"), handler);
							toast("正在打开支付宝...");
						}
					}
				} else {
					// On failure the server's "m" text is shown.
					toast(jsonObject.opt("m"));
				}
			}
		});
	}

	public void PopAlert() {

		// The item index becomes which: 0, 1 or 2, in this order.
		new AlertDialog.Builder(this).setTitle("选择支付方式").setItems(new String[]{getString(R.string.text_yl_paymethod), getString(R.string.text_zfb_paymethod), getString(R.string.text_cft_paymethod)}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					// The first option sends no request.
					case 0:
						toast("接口后续开放，请等待...");
						break;
					case 1:
						paymentMethod = 3;
						processPaymentMethod();
						break;
					case 2:
						paymentMethod = 2;
						processPaymentMethod();
						break;
					default:
						paymentMethod = 3;
						processPaymentMethod();
						break;
				}
			}
		}).show();
	}

	/**
	 * With the penalty on, an arrear with receivable "100" and penalty "5" gets total "105"; with
	 * it off, the total goes back to "100". Each account total becomes the sum of its arrears.
	 */
	private void updateItem(boolean checked) {
		if (accounts.size() > 0) {
			for (Account accountBean : accounts) {
				// Sums use Float, so the account total is written in Float.toString form, for
				// example "105.0".
				Float tempStr = 0f;
				for (Account arrearBean : accountBean.getArrearList()) {
					if (checked) {
						arrearBean.setTotalFee(add(arrearBean.getReceivable(), arrearBean.getPenalty()));
					} else {
						arrearBean.setTotalFee(arrearBean.getReceivable());
					}
					// Throws on a non-numeric total; the whole listener then fails.
					tempStr += Float.parseFloat(arrearBean.getTotalFee());
				}
				accountBean.setTotalFee(tempStr.toString());
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sums every account whatever its checkbox state, unlike calculateFee.
	 */
	private void calculateTotalFee() {
		Float result = 0f;
		for (Account item : accounts) {
			result += Float.parseFloat(item.getTotalFee());
		}
		total_fee.setText(result.toString());
	}

	/**
	 * A ticked account adds its whole total; for an unticked one only its ticked arrears count.
	 * Account A (30, ticked) plus account B with arrears 10 (ticked) and 5 gives 40.
	 */
	private void calculateFee() {
		Float result = 0f;
		for (Account accountBean : accounts) {
			if (accountBean.getChecked()) {
				result += Float.parseFloat(accountBean.getTotalFee());
			} else {
				for (Account arrearBean : accountBean.getArrearList()) {
					if (arrearBean.getChecked()) {
						result += Float.parseFloat(arrearBean.getTotalFee());
					}
				}
			}
		}

		// The float goes in as a format argument of the string resource.
		submit.setText(getString(R.string.text_goto_debts, result));
	}

	private void queryDeats(String resourceId) {
		ApiClient.getInstance().queryDeats(activity, resourceId, 0, new SimpleCallback() {

			@Override
			public void doExtra(JSONObject data) {

				// An empty or missing "data" array leaves accounts null and only shows a message.
				JSONArray array = data.optJSONArray("data");
				if (array != null && array.length() != 0) {
					accounts = new ArrayList<Account>();
					mapSelectedList = new ArrayList<Map<Integer, List<ArrearId>>>();
					for (int i = 0; i < array.length(); i++) {
						accounts.add(Account.parse(array.optJSONObject(i)));
						// Uses the server's per-account "totalFee", not a sum of the arrears.
						totalFee = add(totalFee, array.optJSONObject(i).optString("totalFee"));
						JSONArray arrearArray = array.optJSONObject(i).optJSONArray("arrearList");
						Map<Integer, List<ArrearId>> map = new HashMap<Integer, List<ArrearId>>();
						// An account with no arrears gets an empty map, so looking up its key
						// returns null.
						if (arrearArray != null && arrearArray.length() != 0) {
							List<ArrearId> list = new ArrayList<ArrearId>();
							for (int j = 0; j < arrearArray.length(); j++) {
								ArrearId arrearId = new ArrearId();
								arrearId.setArrearId(arrearArray.optJSONObject(j).optString("arrearId"));
								list.add(arrearId);
							}
							map.put(i, list);
						}
						// i always equals the current size, so this appends.
						mapSelectedList.add(i, map);
					}

					adapter = new DebtesExpandableAdapter(DebtsActivity.this, accounts);
					listView.setAdapter(adapter);
					total_fee.setText(totalFee);
					// The button starts with the full total, before anything is deselected.
					submit.setText(getString(R.string.text_goto_debts, Float.parseFloat(totalFee)));
				} else {
					toast(getString(R.string.str_wuqianfeizhangdan));
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		com.lanvilio.umspay.util.Utils.getPayResult();
		com.lanvilio.umspay.util.Utils.initPayResult();
	}

	/**
	 * Holds the same list object as the activity, so flag and total changes made outside are seen
	 * after notifyDataSetChanged.
	 */
	class DebtesExpandableAdapter extends BaseExpandableListAdapter {
		private Context context;
		private ArrayList<Account> accounts;

		public DebtesExpandableAdapter(Context context, ArrayList<Account> accountsList) {
			accounts = accountsList;
			this.context = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// An empty arrear list gives null, and getChildView then leaves the row unbound.
			if (accounts.get(groupPosition).getArrearList().size() == 0) {
				return null;
			}
			return accounts.get(groupPosition).getArrearList().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
			// 添加子节点的布局
			if (convertView == null) {
				// Inflated without a parent; rows are reused through convertView.
				convertView = LayoutInflater.from(context).inflate(R.layout.debts_item_child, null);
			}

			final Account account = (Account) getChild(groupPosition, childPosition);
			if (account != null) {
				TextView time = (TextView) convertView.findViewById(R.id.debts_child_time);
				TextView shouldpay = (TextView) convertView.findViewById(R.id.debts_child_shouldpay);
				TextView total = (TextView) convertView.findViewById(R.id.debts_child_total);
				TextView penalty = (TextView) convertView.findViewById(R.id.debts_child_penalty);
				CheckBox cb = (CheckBox) convertView.findViewById(R.id.child_cb);
				// Keeps the first seven characters of the date and throws if it is shorter.
				time.setText(account.getAccrualDate().substring(0, 7));
				shouldpay.setText(account.getReceivable());
				total.setText(account.getTotalFee());
				penalty.setText(account.getPenalty());
				cb.setChecked(account.getChecked());
				// A new listener is set on each bind because a reused row may now show a different
				// position.
				cb.setOnClickListener(new Child_CheckBox_Click(groupPosition, childPosition));
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null arrear list counts as no children.
			if (accounts.get(groupPosition).getArrearList() == null) {
				return 0;
			}
			return accounts.get(groupPosition).getArrearList().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			if (accounts == null) {
				return null;
			}
			return accounts.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			if (accounts == null) {
				return 0;
			}
			return accounts.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			// 加载父节点的布局
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.debts_item_parent, null);
			}
			final Account account = (Account) getGroup(groupPosition);
			if (account != null) {
				TextView name = (TextView) convertView.findViewById(R.id.debts_item_name);
				TextView fee = (TextView) convertView.findViewById(R.id.debts_item_totalfee);
				CheckBox cb = (CheckBox) convertView.findViewById(R.id.parent_cb);
				name.setText(account.getAccountName());
				fee.setText(account.getTotalFee());
				cb.setChecked(account.getChecked());
				cb.setOnClickListener(new Group_CheckBox_Click(groupPosition));
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Positions serve as ids, so they stay valid only while the list is not reordered.
			return true;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return false;
		}

		/**
		 * Toggles an account and copies its new state to all of its arrears.
		 */
		class Group_CheckBox_Click implements View.OnClickListener {
			private int groupPosition;

			Group_CheckBox_Click(int groupPosition) {
				this.groupPosition = groupPosition;
			}

			@Override
			public void onClick(View v) {
				accounts.get(groupPosition).toggle();
				int arrearNum = accounts.get(groupPosition).getArrearList().size();
				boolean isChecked = accounts.get(groupPosition).getChecked();
				for (int i = 0; i < arrearNum; i++) {
					accounts.get(groupPosition).getArrearList().get(i).setChecked(isChecked);
				}

				// Skipped for accounts without arrears, whose map has no entry for this key.
				if (arrearNum != 0) {
					if (!isChecked) {
						// Unticking nulls every id of this account; ticking restores them from the
						// arrear list by index, which relies on the map list matching that order.
						for (int i = 0; i < mapSelectedList.get(groupPosition).get(groupPosition).size(); i++) {
							mapSelectedList.get(groupPosition).get(groupPosition).get(i).setArrearId(null);
						}
					} else {
						ArrayList<Account> arrearList = accounts.get(groupPosition).getArrearList();
						for (int i = 0; i < arrearList.size(); i++) {
							mapSelectedList.get(groupPosition).get(groupPosition).get(i).setArrearId(arrearList.get(i).getArrearId());
						}
					}
				}

				notifyDataSetChanged();
				calculateFee();
			}
		}

		class Child_CheckBox_Click implements View.OnClickListener {
			private int groupPosition;
			private int childPosition;

			Child_CheckBox_Click(int groupPosition, int childPosition) {
				this.groupPosition = groupPosition;
				this.childPosition = childPosition;
			}

			@Override
			public void onClick(View v) {
				// The parent stays ticked only if every arrear of the account is ticked after this
				// toggle.
				Boolean parentOptionChecked = true;
				accounts.get(groupPosition).getArrearList().get(childPosition).toggle();
				int size = accounts.get(groupPosition).getArrearList().size();
				for (int i = 0; i < size; i++) {
					if (!accounts.get(groupPosition).getArrearList().get(i).getChecked()) {
						parentOptionChecked = false;
					}
				}
				// Keeps the submitted id in step with the child's checkbox: null when it is
				// unticked, and its own arrear id when it is ticked.
				if (!accounts.get(groupPosition).getArrearList().get(childPosition).getChecked()) {
					mapSelectedList.get(groupPosition).get(groupPosition).get(childPosition).setArrearId(null);
				} else {
					String arrearId = accounts.get(groupPosition).getArrearList().get(childPosition).getArrearId();
					mapSelectedList.get(groupPosition).get(groupPosition).get(childPosition).setArrearId(arrearId);
				}

				// Ticking the last unticked child ticks the parent; unticking any child unticks
				// it.
				accounts.get(groupPosition).setChecked(parentOptionChecked);
				notifyDataSetChanged();
				calculateFee();
			}
		}
	}

	/**
	 * Adds two decimal strings exactly with BigDecimal, so "0.00" plus "12.5" gives "12.50"; it
	 * throws NumberFormatException for empty or non-numeric input.
	 */
	public static String add(String value1, String value2) {
		BigDecimal a = new BigDecimal(value1);
		BigDecimal b = new BigDecimal(value2);
		return a.add(b).toString();
	}


}
