/*
 * Shows the arrears owed on a resource as an expandable list and lets the user pick bills and open
 * a payment-method chooser. Arrears are loaded once in onCreate; the response fills two parallel
 * structures, the accounts list for display and totals and mapSelectedList for the ids chosen for
 * payment, both indexed by group position. The select-all, penalty and per-row checkboxes edit the
 * Account check flags and totals, mirror the choice into mapSelectedList, and then recompute the
 * on-screen sums. Submit joins the selected ids and shows a bottom popup whose options record the
 * payment method and start the loading indicator.
 */
package com.renvelor.brc.ui.management;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.util.Utils;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Account;
import com.renvelor.brc.bean.ArrearId;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArrearageRecordActivity extends BaseActivity {
	private DebtesExpandableAdapter adapter;
	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.pay_record)
	private View pay_record;
	@ViewInject(R.id.debts_list)
	ExpandableListView listView;
	@ViewInject(R.id.submit)
	private Button submit;
	@ViewInject(R.id.check_all_checkbox)
	private CheckBox check_all_checkbox;
	@ViewInject(R.id.debts_total_fee)
	private TextView total_fee;
	@ViewInject(R.id.total_money)
	private TextView total_money;
	@ViewInject(R.id.pay_penalty_checkbox)
	private CheckBox payPenaltyCheckbox;
	@ViewInject(R.id.project_name)
	private TextView project_name;

	@ViewInject(R.id.container)
	private LinearLayout container;

	/**
	 * Null until the arrears query returns a non-empty data array; every listener that touches it
	 * returns early or is only wired after that point.
	 */
	private ArrayList<Account> accounts;
	/**
	 * One entry per group, in the same order as accounts; entry i is a map whose only key is i (or
	 * an empty map when the group has no arrears). An ArrearId holds a non-null id only while its
	 * row is selected.
	 */
	private ArrayList<Map<Integer, List<ArrearId>>> mapSelectedList;
	/**
	 * Running BigDecimal sum of each group's totalFee from the server, kept as a string so no
	 * float rounding creeps in.
	 */
	private String totalFee = "0.00";

	@ViewInject(R.id.pay_penalty_layout)
	private RelativeLayout pay_penalty_layout;

	private String resIdNotify;
	
	/**
	 * 1：银联；3：支付宝；4：微信
	 */
	private int paymentMethod = 3;
	
	/**
	 * Set on submit: 4 when the penalty checkbox is ticked, 3 otherwise.
	 */
	private int payType;
	
	private String arreaIds = "";

	/**
	 * Every message falls to the default branch and is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.arrearage_record_activity);
		ViewUtils.inject(this);
		// View-object slot "0" carries the resource id and slot "1" the house name; when no id is
		// passed, the activity's own resource id is used instead.
		resIdNotify = (String) getVo("0");

		final String houseName = (String) getVo("1");

		project_name.setText(houseName);

		if (StringUtils.isEmpty(resIdNotify)) {
			// resId未传递过来的情况下
			resIdNotify = this.getResourceId();
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		} else {
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
		}

		pay_record.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				skip(PaiedRecordActivity.class, resIdNotify, houseName);
			}
		});
		queryDeats(resIdNotify);

		// Switching the penalty flag rewrites every row total as receivable plus or minus penalty,
		// so both the overall sum and the selected sum must be recomputed after it.
		payPenaltyCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (accounts == null)
					return;
				if (arg1) {
					updateItem(true);
				} else {
					updateItem(false);
				}
				calculateTotalFee();
				calculateFee();
			}
		});

		// updateItemCheckState also sets the penalty checkbox, which fires that box's own listener
		// when the state changes; updateItem is then run again here so the totals always end up
		// matching the new state.
		check_all_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (accounts == null)
					return;
				if (arg1) {
					updateItemCheckState(true);
					updateItem(true);
				} else {
					updateItemCheckState(false);
					updateItem(false);
				}

				calculateTotalFee();
				calculateFee();
			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				try {
					// Reset on each press so ids from an earlier submit are not carried over.
					arreaIds = "";
					if (mapSelectedList == null || mapSelectedList.size() == 0) {
						toast(getString(R.string.str_qingxianxuanze));
					} else {
						for (int i = 0; i < mapSelectedList.size(); i++) {

							// The inner map is keyed by its own list index, so get(i).get(i)
							// fetches group i's ArrearId list, or null for a group with no
							// arrears.
							List<ArrearId> arearIdList = mapSelectedList.get(i).get(i);
							if (arearIdList != null && arearIdList.size() != 0) {
								for (int j = 0; j < arearIdList.size(); j++) {
									// Only rows whose id is set are selected; each one is prefixed
									// with a comma, e.g. selected ids A and B give ",A,B".
									if (!StringUtils.isEmpty(arearIdList.get(j).getArrearId()))
										arreaIds = arreaIds + ',' + arearIdList.get(j).getArrearId();
								}
							}
						}
					}

					// An empty result means nothing is selected, either because no row was ticked
					// or because the list is still unloaded.
					if (StringUtils.isEmpty(arreaIds)) {
						toast(getString(R.string.str_wuqianfeizhangdan));
					} else if (payPenaltyCheckbox.isChecked()) {
						payType = 4;
						PopupWindow p = createAreaPopupWindow(ArrearageRecordActivity.this);
						p.showAtLocation(arg0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						payType = 3;
						PopupWindow p = createAreaPopupWindow(ArrearageRecordActivity.this);
						p.showAtLocation(arg0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		MobclickAgent.onEvent(this, "debts");

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning without a result intent shows nothing; otherwise the "pay_result" extra is
		// compared case-insensitively against success, fail and cancel, and any other value shows
		// no toast.
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("fail")) {
			Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("cancel")) {
			Toast.makeText(this, "您已取消了支付", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Choosing a method only shows the loading indicator; paymentMethod is left set for whatever
	 * reads it next.
	 */
	public void processPaymentMethod() {
		showLoading();
	}
	
	public void PopAlert() {
		new AlertDialog.Builder(this)
			.setTitle("选择支付方式")//标题
			.setItems(new String[]{getString(R.string.text_yl_paymethod), getString(R.string.text_zfb_paymethod), getString(R.string.text_wx_paymethod)},new DialogInterface.OnClickListener() 
			{
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{								
					// The dialog lists three items, so indices 0, 1 and 2 map to method codes 1, 3
					// and 4.
					switch (which)
					{
					case 0 :   
						paymentMethod = 1;
						processPaymentMethod();
						break;												
					case 1:   
						paymentMethod = 3;
						processPaymentMethod();
						break; 
					case 2:   
						paymentMethod = 4;
						processPaymentMethod();
						break;
					case 3:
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
	 * Builds the payment chooser as a full-width popup anchored at the bottom, with the amount
	 * copied from total_money when it is created, so later changes to the selection do not update
	 * an open popup.
	 */
	private PopupWindow createAreaPopupWindow(Context mContext) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ll_popup = inflater.inflate(R.layout.pay_popup_window, null);

		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

		final PopupWindow mPopupWindow = new PopupWindow(ll_popup, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(ll_popup);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		// 设置动画效果
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {

			}
		});
		TextView tv_money = (TextView) ll_popup.findViewById(R.id.tv_money);
		// A snapshot of the formatted selected total at creation time.
		tv_money.setText(total_money.getText().toString());
		ImageView image_close = (ImageView) ll_popup.findViewById(R.id.image_close);
		LinearLayout ll_yinlian_pay = (LinearLayout) ll_popup.findViewById(R.id.yinlian_pay);
		LinearLayout ll_zhifubao_pay = (LinearLayout) ll_popup.findViewById(R.id.zhifubao_pay);
		LinearLayout ll_weixin_pay = (LinearLayout) ll_popup.findViewById(R.id.weixin_pay);

		image_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		// Each option stores its method code, starts processing and closes the popup.
		ll_yinlian_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentMethod = 1;
				processPaymentMethod();
				mPopupWindow.dismiss();
			}
		});

		ll_zhifubao_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentMethod = 3;
				processPaymentMethod();
				mPopupWindow.dismiss();
			}
		});

		ll_weixin_pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentMethod = 4;
				processPaymentMethod();
				mPopupWindow.dismiss();
			}
		});

		return mPopupWindow;
	}

	/**
	 * 更新ArrearId
	 */
	private void updateArrearId(boolean checked) {

		// When checked is false, every selected id is cleared; when true, ids are copied from each
		// group's arrear list by position. Groups whose map entry is empty are skipped, and this
		// relies on the ArrearId list and the arrear list having the same order and length, as
		// built in queryDeats.
		int count = accounts.size();
		if (count != 0) {
			if (!checked) {
				for (int i = 0; i < count; i++) {
					if (mapSelectedList.get(i)==null||mapSelectedList.get(i).get(i)==null)
						continue;
					for (int j = 0; j < mapSelectedList.get(i).get(i).size(); j++) {
						mapSelectedList.get(i).get(i).get(j).setArrearId(null);
					}
				}

			} else {
				for (int i = 0; i < count; i++) {
					ArrayList<Account> arrearList = accounts.get(i).getArrearList();
					for (int j = 0; j < arrearList.size(); j++) {
						if (mapSelectedList.get(i)==null||mapSelectedList.get(i).get(i)==null)
							continue;
						mapSelectedList.get(i).get(i).get(j).setArrearId(arrearList.get(j).getArrearId());
					}
				}
			}
		}

	}

	/**
	 * Cascades one check state to every group and every row, syncs the selection ids to match, and
	 * redraws the list.
	 */
	private void updateItemCheckState(boolean isChecked) {
		payPenaltyCheckbox.setChecked(isChecked);

		if (accounts.size() > 0) {
			for (Account ac : accounts) {
				ac.setChecked(isChecked);
				for (Account account : ac.getArrearList()) {
					account.setChecked(isChecked);
				}
			}
			updateArrearId(isChecked);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rewrites each row's totalFee as receivable plus penalty (through BigDecimal add) or
	 * receivable alone, then sets the group total to the float sum of its rows. Example:
	 * receivable "100.50" and penalty "2.30" give "102.80".
	 */
	private void updateItem(boolean hasPenalty) {
		if (accounts.size() > 0) {
			for (Account ac : accounts) {
				Float j = 0.00f;
				for (Account account : ac.getArrearList()) {
					if (hasPenalty) {
						account.setTotalFee(add(account.getReceivable(), account.getPenalty()));
					} else {
						account.setTotalFee(account.getReceivable());
					}
					// Each row's totalFee must parse as a float, or parseFloat throws.
					j = j + Float.parseFloat(account.getTotalFee());
				}
				ac.setTotalFee(j.toString());
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sums every group's total, selected or not, into the overall debt label, using float
	 * arithmetic.
	 */
	private void calculateTotalFee() {
		Float f = 0.00f;
		for (Account ac : accounts) {
			f = f + Float.parseFloat(ac.getTotalFee());
		}

		total_fee.setText(f.toString());
	}

	/**
	 * A checked group adds its whole total; an unchecked group adds only its checked rows.
	 * Example: group A checked with total 50 and group B unchecked with rows 10 (checked) and 20
	 * (unchecked) give 60.
	 */
	private void calculateFee() {
		Float fee = 0.00f;
		for (Account ac : accounts) {
			if (ac.getChecked()) {
				fee = fee + Float.parseFloat(ac.getTotalFee());
			} else {
				for (Account account : ac.getArrearList()) {
					if (account.getChecked()) {
						fee = fee + Float.parseFloat(account.getTotalFee());
					}
				}
			}
		}
		total_money.setText(getString(R.string.text_total_debts_unit, fee));
	}

	/**
	 * Groups are the accounts and children are each account's arrear rows; it shares the
	 * activity's accounts list, so edits made by the activity show up after notifyDataSetChanged.
	 */
	class DebtesExpandableAdapter extends BaseExpandableListAdapter {
		private Context context;
		private ArrayList<Account> accounts;

		public DebtesExpandableAdapter(Context context, ArrayList<Account> accounts) {
			this.context = context;
			this.accounts = accounts;
		}

		/**
		 * The ids are plain positions, so they stay stable only while the list is not reordered.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if (accounts.get(groupPosition).getArrearList() == null)
				return 0;
			else
				return accounts.get(groupPosition).getArrearList().size();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// An empty arrear list yields null, which getChildView skips; getChildrenCount reports
			// 0 for a null list.
			if (accounts.get(groupPosition).getArrearList().size() != 0)
				return accounts.get(groupPosition).getArrearList().get(childPosition);
			else
				return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public Object getGroup(int groupPosition) {
			if (accounts == null)
				return null;
			else
				return accounts.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			if (accounts == null)
				return 0;
			else
				return accounts.size();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// Recycled views are reused; the fields and listener are rebound on each call so a row
			// always reflects its current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.debts_item_child, null);
			}

			Account account = (Account) getChild(groupPosition, childPosition);
			if (account != null) {
				TextView child_time = (TextView) convertView.findViewById(R.id.debts_child_time);
				TextView child_shopay = (TextView) convertView.findViewById(R.id.debts_child_shouldpay);
				TextView child_total = (TextView) convertView.findViewById(R.id.debts_child_total);
				TextView child_penalty = (TextView) convertView.findViewById(R.id.debts_child_penalty);
				CheckBox child_cb = (CheckBox) convertView.findViewById(R.id.child_cb);
				// Shows the first seven characters of the accrual date, e.g. "yyyy-MM" from
				// "yyyy-MM-dd"; the date must be at least seven characters long.
				child_time.setText(account.getAccrualDate().substring(0, 7));
				child_shopay.setText(account.getReceivable());
				child_total.setText("￥" + account.getTotalFee());
				child_penalty.setText(account.getPenalty());
				child_cb.setChecked(account.getChecked());
				// A click listener is used instead of a checked-change listener, so setChecked
				// during binding does not trigger selection changes.
				child_cb.setOnClickListener(new Child_CheckBox_Click(groupPosition, childPosition));
			}
			return convertView;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.debts_item_parent, null);
			}
			Account account = (Account) getGroup(groupPosition);
			if (account != null) {
				TextView parent_accountName = (TextView) convertView.findViewById(R.id.debts_item_name);
				TextView parent_totalfeed = (TextView) convertView.findViewById(R.id.debts_item_totalfee);
				CheckBox parent_cb = (CheckBox) convertView.findViewById(R.id.parent_cb);
				parent_accountName.setText(account.getAccountName());
				parent_totalfeed.setText("￥" + account.getTotalFee());
				parent_cb.setChecked(account.getChecked());
				parent_cb.setOnClickListener(new Group_CheckBox_Click(groupPosition));

			}
			return convertView;
		}

		class Group_CheckBox_Click implements OnClickListener {
			private int groupPosition;

			Group_CheckBox_Click(int groupPosition) {
				this.groupPosition = groupPosition;

			}

			@Override
			public void onClick(View v) {
				// Toggles the group and forces all of its rows to the same state, then sets or
				// clears their selection ids to match. The size check guards the case where the
				// map entry is empty.
				accounts.get(groupPosition).toggle();
				int size = accounts.get(groupPosition).getArrearList().size();
				boolean checked = accounts.get(groupPosition).getChecked();

				for (int i = 0; i < size; i++) {
					accounts.get(groupPosition).getArrearList().get(i).setChecked(checked);
				}
				if (size != 0) {
					if (!checked) {
						for (int i = 0; i < mapSelectedList.get(groupPosition).get(groupPosition).size(); i++) {
							mapSelectedList.get(groupPosition).get(groupPosition).get(i).setArrearId(null);
						}
					} else {
						ArrayList<Account> arrearList = accounts.get(groupPosition).getArrearList();
						for (int i = 0; i < arrearList.size(); i++) {
							mapSelectedList.get(groupPosition).get(groupPosition).get(i)
									.setArrearId(arrearList.get(i).getArrearId());
						}
					}
				}

				DebtesExpandableAdapter.this.notifyDataSetChanged();
				// Only the selected sum changes here; calculateTotalFee is not needed because no
				// row totals move.
				calculateFee();
			}
		}

		class Child_CheckBox_Click implements OnClickListener {
			private int groupPosition;
			private int childPosition;

			Child_CheckBox_Click(int groupPosition, int childPosition) {
				this.groupPosition = groupPosition;
				this.childPosition = childPosition;
			}

			@Override
			public void onClick(View v) {
				// After toggling one row, the group stays checked only if every row is checked, so
				// calculateFee never counts the group total and its rows twice.
				accounts.get(groupPosition).getArrearList().get(childPosition).toggle();
				boolean isAllCheck = true;
				int size = accounts.get(groupPosition).getArrearList().size();
				for (int i = 0; i < size; i++) {
					if (accounts.get(groupPosition).getArrearList().get(i).getChecked() == false) {
						isAllCheck = false;
					}
				}

				// The row's selection id is set or cleared to match its new state.
				if (accounts.get(groupPosition).getArrearList().get(childPosition).getChecked() == false) {
					mapSelectedList.get(groupPosition).get(groupPosition).get(childPosition).setArrearId(null);
				} else {
					String arrearId = accounts.get(groupPosition).getArrearList().get(childPosition).getArrearId();
					mapSelectedList.get(groupPosition).get(groupPosition).get(childPosition).setArrearId(arrearId);
				}
				accounts.get(groupPosition).setChecked(isAllCheck);
				DebtesExpandableAdapter.this.notifyDataSetChanged();
				calculateFee();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Reads and then resets the payment result held by the payment library's Utils each time
		// the screen returns to the foreground.
		Utils.getPayResult();
		Utils.initPayResult();
	}
	
	/**
	 * On a non-empty data array this builds accounts and mapSelectedList index by index, adds up
	 * the server totals, installs the adapter, and shows the penalty option; an empty or missing
	 * array only shows the "no arrears" toast, leaving accounts null.
	 */
	private void queryDeats(final String id) {
		ApiClient.getInstance().queryArrearageRecord(activity, id, new SimpleCallback() {
			@Override
			public void doExtra(JSONObject obj) {
				JSONArray array = obj.optJSONArray("data");
				if (array != null && array.length() != 0) {
					accounts = new ArrayList<Account>();
					mapSelectedList = new ArrayList<Map<Integer, List<ArrearId>>>();
					for (int i = 0; i < array.length(); i++) {
						accounts.add(Account.parse(array.optJSONObject(i)));
						// totalFee is a string from the server; add throws if it is not a decimal
						// number.
						totalFee = add(totalFee, array.optJSONObject(i).optString("totalFee"));

						JSONArray arrayList = array.optJSONObject(i).optJSONArray("arrearList");
						Map<Integer, List<ArrearId>> map = new HashMap<Integer, List<ArrearId>>();
						if (arrayList != null && arrayList.length() != 0) {
							List<ArrearId> ls = new ArrayList<ArrearId>();
							for (int j = 0; j < arrayList.length(); j++) {
								ArrearId arrearId = new ArrearId();
								arrearId.setArrearId(arrayList.optJSONObject(j).optString("arrearId"));
								ls.add(arrearId);
							}
							// A group with no arrears gets an empty map, which the submit and
							// toggle code treat as having nothing to select.
							map.put(i, ls);
						}
						mapSelectedList.add(i, map);
					}

					adapter = new DebtesExpandableAdapter(ArrearageRecordActivity.this, accounts);
					listView.setAdapter(adapter);
					listView.setGroupIndicator(null);
					total_fee.setText(totalFee);
					// At first the selected total shows the sum of everything, although no
					// checkbox is ticked yet.
					total_money.setText(
							getString(R.string.text_total_debts_unit, Float.valueOf(Float.parseFloat(totalFee))));
					pay_penalty_layout.setVisibility(View.VISIBLE);
				} else {
					toast(getString(R.string.str_wuqianfeizhangdan));
				}
			}
		});
	}
	
	/**
	 * 高精度浮点数加法计算方法
	 */
	public static String add(String value1, String value2) {
		// Exact decimal addition of two numeric strings; the result keeps the larger scale, e.g.
		// "0.00" + "12.5" gives "12.50". A null, empty or non-numeric argument throws.
		BigDecimal b1 = new BigDecimal(value1);
		BigDecimal b2 = new BigDecimal(value2);
		return b1.add(b2).toString();
	}
}
