/*
 * Shows one month's bill for a shop unit, either as a settled, read-only history bill or as an
 * unsettled bill whose line items the user ticks and pays. initData reads the intent extras.
 * payType "1" selects the BillDetailsBean/ShopHouseList beans and any other value selects the
 * TW-prefixed beans, and every later handler repeats that branch to cast entries of the Object
 * lists. Tapping rows or the select-all row flips each entry's billDetailsCheck flag, and
 * CalculatingCost turns those flags into the payable amount and the pay button's enabled state.
 * Pay opens a bottom popup where only the Alipay row stays visible. Choosing it posts the ticked
 * bills as JSON, payInfoCallback passes the returned order fields to PayFeature, and mHandler
 * reports the outcome.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.BillDetailsBean;
import com.renvelor.brc.bean.BillHistoryDetailsBean;
import com.renvelor.brc.bean.ShopHouseList;
import com.renvelor.brc.bean.TWBillDetailsBean;
import com.renvelor.brc.bean.TWBillHistoryDetailsBean;
import com.renvelor.brc.bean.TWShopHouseList;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.lzy.okhttputils.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopPaymentDetailsActivity extends BaseActivity {
	/**
	 * mHandler only acts on messages whose what equals this value; the handler is handed to
	 * PayFeature.payFroResult with the order fields.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private View return_btn;//返回按钮
	/**
	 * Set once in initData; "1" picks the BillDetailsBean family, while any other value, null
	 * included, picks the TW-prefixed family for every cast in this class.
	 */
	private String payType;
	
	private LinearLayout payment_amount_ll;
	private TextView bill_type;
	private TextView total_cost;
	private TextView pay_cost;
	private TextView project_tv;
	private TextView room_no_tv;
	private TextView bill_title;
	private ListView bill_details;
	private RelativeLayout payment_fees;
	private LinearLayout select_all_layout;
	private CheckBox select_all;
	private TextView payment_received;
	private Button pay;
	
	/**
	 * Only the field matching payType is filled from the "currentHouse" extra; the other stays
	 * null and is never read in that mode.
	 */
	private ShopHouseList currentYRHouse;//当前房屋
	private TWShopHouseList currenttwHouse;//当前房屋
	
	private boolean ishistory;
	/**
	 * Holds BillDetailsBean.Bill or TWBillDetailsBean.TWBill entries, depending on payType, and
	 * stays null in history mode or when the extra is missing. Each entry's billDetailsCheck flag
	 * is the selection state shared by the list, select-all, CalculatingCost and the payment
	 * request.
	 */
	private ArrayList<Object> billDetail;
	/**
	 * Filled only in history mode, with HistoryBill or TWHistoryBill entries; it backs
	 * BillHistoryDetailsListAdapter.
	 */
	private ArrayList<Object> historyBillDetail;
	private BillDetailsListAdapter billAdapter;
	private BillHistoryDetailsListAdapter historyBillAdapter;
	
	/**
	 * In unsettled mode this is outstanding plus already-paid amounts, while payPayment is the
	 * outstanding part alone; in history mode only totalPayment is computed.
	 */
	private BigDecimal totalPayment;
	private BigDecimal payPayment;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_payment_details_layout);
		// initView must come first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		return_btn = findViewById(R.id.return_btn);
		payment_amount_ll = (LinearLayout) findViewById(R.id.payment_amount_ll);
		bill_type = (TextView) findViewById(R.id.bill_type);
		total_cost = (TextView) findViewById(R.id.total_cost);
		pay_cost = (TextView) findViewById(R.id.pay_cost);
		project_tv = (TextView) findViewById(R.id.project_tv);
		room_no_tv = (TextView) findViewById(R.id.room_no_tv);
		bill_title = (TextView) findViewById(R.id.bill_title);
		bill_details = (ListView) findViewById(R.id.bill_details);
		payment_fees = (RelativeLayout) findViewById(R.id.payment_fees);
		select_all_layout = (LinearLayout) findViewById(R.id.select_all_layout);
		select_all = (CheckBox) findViewById(R.id.select_all);
		payment_received = (TextView) findViewById(R.id.payment_received);
		pay = (Button) findViewById(R.id.pay);
		
		return_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();		
			}
		});
		// The new state comes from the checkbox itself, not from hasCheckAll: with three bills,
		// one of them ticked, and the box unchecked, a tap sets all three flags true and checks
		// the box.
		select_all_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// History mode has no selectable bills, and billDetail is null there, so the tap
				// is ignored.
				if (ishistory) {
					return;
				}
				if ("1".equals(payType)) {
					if (select_all.isChecked()) {
						for (int i = 0;i < billDetail.size();i++) {
							((BillDetailsBean.Bill)billDetail.get(i)).billDetailsCheck = false;
						}
						select_all.setChecked(false);
					}else {
						for (int i = 0;i < billDetail.size();i++) {
							((BillDetailsBean.Bill)billDetail.get(i)).billDetailsCheck = true;
						}
						select_all.setChecked(true);
					}
				}else {
					if (select_all.isChecked()) {
						for (int i = 0;i < billDetail.size();i++) {
							((TWBillDetailsBean.TWBill)billDetail.get(i)).billDetailsCheck = false;
						}
						select_all.setChecked(false);
					}else {
						for (int i = 0;i < billDetail.size();i++) {
							((TWBillDetailsBean.TWBill)billDetail.get(i)).billDetailsCheck = true;
						}
						select_all.setChecked(true);
					}
				}
				// Recomputing before notifyDataSetChanged keeps the amount and the pay button in
				// step with the flags that the redraw shows.
				CalculatingCost();
				billAdapter.notifyDataSetChanged();
			}
		});
		// position indexes billDetail directly, because BillDetailsListAdapter.getItem reads the
		// same list in the same order.
		bill_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (ishistory) {
					return;
				}
				if ("1".equals(payType)) {
					if (((BillDetailsBean.Bill)billDetail.get(position)).billDetailsCheck) {
						((BillDetailsBean.Bill)billDetail.get(position)).billDetailsCheck = false;
					}else {
						((BillDetailsBean.Bill)billDetail.get(position)).billDetailsCheck = true;
					}
				}else {
					if (((TWBillDetailsBean.TWBill)billDetail.get(position)).billDetailsCheck) {
						((TWBillDetailsBean.TWBill)billDetail.get(position)).billDetailsCheck = false;
					}else {
						((TWBillDetailsBean.TWBill)billDetail.get(position)).billDetailsCheck = true;
					}
				}
				// Re-syncs select-all after a single toggle: ticking the last unticked row checks
				// the box, and unticking any row clears it.
				if (hasCheckAll()) {
					select_all.setChecked(true);
				}else {
					select_all.setChecked(false);
				}
				CalculatingCost();
				billAdapter.notifyDataSetChanged();
			}
		});
		pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// billDetail is null in history mode or when the bill extra was missing, so the
				// button then does nothing.
				if (billDetail != null) {
					// When networkFilter returns false the popup is not shown and nothing is sent.
					if (!AppUtils.networkFilter(activity)) {
						return;
					}
					// Only ticked entries go forward; the amount the popup displays comes from
					// payment_received, which CalculatingCost keeps in step with the same flags.
					ArrayList<Object> payingList = new ArrayList<Object>();
					if ("1".equals(payType)) {
						for (Object obj : billDetail) {
							if (((BillDetailsBean.Bill)obj).billDetailsCheck) {
								payingList.add(obj);
							}
						}
					}else {
						for (Object obj : billDetail) {
							if (((TWBillDetailsBean.TWBill)obj).billDetailsCheck) {
								payingList.add(obj);
							}
						}
					}
					// The window is dimmed to alpha 0.7 after the popup opens; the popup's dismiss
					// listener restores alpha 1 and clears the flag, so every way of closing the
					// popup must go through dismiss.
					showPayPopupWindow(payingList).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
					WindowManager.LayoutParams lp = getWindow().getAttributes();
			        lp.alpha = 0.7f;
			        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			        getWindow().setAttributes(lp);
				}
			}
		});
		
	}
	/**
	 * Builds a fresh, focusable bottom popup on each pay tap; tv_money copies payment_received's
	 * text once at creation, so it shows the amount selected at that moment.
	 */
	private PopupWindow showPayPopupWindow(final ArrayList<Object> payingList) {
		
		View relativeLayout = LayoutInflater.from(activity).inflate(R.layout.pay_popup_window, null);
        final PopupWindow mPopupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(relativeLayout);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置其他属性
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        	@Override
        	public void onDismiss() {
        		WindowManager.LayoutParams lp = getWindow().getAttributes();
        		lp.alpha = 1f;
        		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        		getWindow().setAttributes(lp);
        	}
        });
        TextView tv_money = (TextView) relativeLayout.findViewById(R.id.tv_money);
        tv_money.setText(payment_received.getText().toString());
        ImageView image_close = (ImageView) relativeLayout.findViewById(R.id.image_close);
        LinearLayout zhifubao_pay = (LinearLayout) relativeLayout.findViewById(R.id.zhifubao_pay);
        View line2 = relativeLayout.findViewById(R.id.line2);
        LinearLayout yinlian_pay = (LinearLayout) relativeLayout.findViewById(R.id.yinlian_pay);
        View line3 = relativeLayout.findViewById(R.id.line3);
        LinearLayout weixin_pay = (LinearLayout) relativeLayout.findViewById(R.id.weixin_pay);
        //隐藏银联、微信支付
        line2.setVisibility(View.GONE);
        yinlian_pay.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        weixin_pay.setVisibility(View.GONE);
         
        image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
        zhifubao_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request starts before the popup closes; dismissing then fires the listener
				// that undims the window while the loading indicator shows.
				processPaymentMethod(payingList);
				mPopupWindow.dismiss();
			}
		});
        return mPopupWindow;
    }
	/**
	 * 处理支付方式
	 */
	private void processPaymentMethod(ArrayList<Object> payingList) {
		// showLoading is balanced by hideLoading in both branches of payInfoCallback.
		showLoading();
		try {
			// payingList already holds only ticked entries, but the flags are checked again here;
			// in the TW branch an entry is also sent only when its IsCharge equals "0", so ticked
			// TW bills with any other IsCharge value are left out of the request.
			JSONArray billsArray = new JSONArray();
			if ("1".equals(payType)) {
				for (Object obj : payingList) {
					if (((BillDetailsBean.Bill)obj).billDetailsCheck) {
						billsArray.put(BillDetailsBean.Bill.makeJSONObject((BillDetailsBean.Bill)obj));
					}
				}
			}else {
				for (Object obj : payingList) {
					if (((TWBillDetailsBean.TWBill)obj).billDetailsCheck) {
						if ("0".equals(((TWBillDetailsBean.TWBill)obj).IsCharge)) {
							billsArray.put(TWBillDetailsBean.TWBill.makeJSONObject((TWBillDetailsBean.TWBill)obj));
						}
					}
				}
			}
			
			// The body has the shape {"service": ..., "args": {"manageType", "bills", plus "hash"
			// from currenttwHouse._hash in the TW branch}}; both the service name and the endpoint
			// are chosen by payType.
			final JSONObject jsonAll=new JSONObject();
    		JSONObject data = new JSONObject();
    		if ("1".equals(payType)) {
    			jsonAll.putOpt("service", "cn.example.payservice-x~api~P_Pay_Ali");
    		}else {
    			jsonAll.putOpt("service", "cn.example.payservice-tw~api~P_Pay_Ali");
    			data.putOpt("hash", currenttwHouse._hash);
    		}
    		data.putOpt("manageType", AppConfig.APP_TYPE);
    		data.putOpt("bills", billsArray);
    		jsonAll.putOpt("args", data);
			
    		// tag(this) lets onDestroy cancel the request, and the reply goes to payInfoCallback.
    		OkHttpUtils
        		.post("1".equals(payType) ? "http://pay.example/api/v8" : "http://pay.example/apitw/v8")
    			.tag(this)
    			.postJson(jsonAll.toString())
    			.execute(payInfoCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects "ishistory", "payType", "currentHouse" and either "historyBillDetail" or
	 * "billDetail" holding the bean type that matches payType. A null bean shows the error page
	 * and leaves the list and adapter unset, while currentHouse is dereferenced without a check.
	 */
	private void initData() {
		Intent intent = getIntent();
		ishistory = intent.getBooleanExtra("ishistory", false);
		payType = intent.getStringExtra("payType");
		if ("1".equals(payType)) {
			currentYRHouse = (ShopHouseList) intent.getSerializableExtra("currentHouse");
		}else {
			currenttwHouse = (TWShopHouseList) intent.getSerializableExtra("currentHouse");
		}
		if (ishistory) {//历史账单
			// Hides the payment_fees block, so history mode shows the settled total only, with no
			// payable figure.
			payment_fees.setVisibility(View.GONE);
			payment_amount_ll.setBackgroundColor(Color.parseColor("#2BB572"));
			bill_type.setText("已结清");
			if ("1".equals(payType)) {
				BillHistoryDetailsBean historyBillsBean = (BillHistoryDetailsBean) intent.getSerializableExtra("historyBillDetail");
				if (historyBillsBean != null) {
					historyBillDetail = new ArrayList<Object>();
					historyBillDetail.addAll(historyBillsBean.bills);
					// Amounts are summed as BigDecimal built from the bean strings, so each string
					// must be numeric; "12.50" and "7.5" sum to 20.00, which doubleValue renders
					// as "20.0".
					totalPayment = new BigDecimal("0");
					// The raw ArrayList cast lets the Object list be iterated with the concrete
					// type for this payType.
					for (BillHistoryDetailsBean.HistoryBill bill : (ArrayList<BillHistoryDetailsBean.HistoryBill>) (ArrayList) historyBillDetail) {
						totalPayment = totalPayment.add(new BigDecimal(bill.paidupFee));
					}
					total_cost.setText(String.format(getResources().getString(R.string.total_cost_text), "" + totalPayment.doubleValue()));
					pay_cost.setVisibility(View.GONE);
					project_tv.setText(currentYRHouse.obj.area + " " +currentYRHouse.obj.project);
					room_no_tv.setText(currentYRHouse.obj.build + " " + currentYRHouse.obj.floor + " " + currentYRHouse.obj.houseName);
					// A dt of the form "YYYY-MM" becomes "YYYY年MM月账单详情".
					bill_title.setText(historyBillsBean.dt.replace("-", "年") + "月账单详情");
					historyBillAdapter = new BillHistoryDetailsListAdapter();
					bill_details.setAdapter(historyBillAdapter);
				}else {
					showCodeErrorPage();
				}
			}else {
				TWBillHistoryDetailsBean historyBillsBean = (TWBillHistoryDetailsBean) intent.getSerializableExtra("historyBillDetail");
				if (historyBillsBean != null) {
					historyBillDetail = new ArrayList<Object>();
					historyBillDetail.addAll(historyBillsBean.DetailList);
					totalPayment = new BigDecimal("0");
					// The TW history total sums DueAmount, which is also the amount that adapter
					// shows per row.
					for (TWBillHistoryDetailsBean.TWHistoryBill bill : (ArrayList<TWBillHistoryDetailsBean.TWHistoryBill>) (ArrayList) historyBillDetail) {
						totalPayment = totalPayment.add(new BigDecimal(bill.DueAmount));
					}
					total_cost.setText(String.format(getResources().getString(R.string.total_cost_text), "" + totalPayment.doubleValue()));
					pay_cost.setVisibility(View.GONE);
					project_tv.setText(currenttwHouse.obj.CommName);
					room_no_tv.setText(currenttwHouse.obj.RoomSign);
					bill_title.setText(historyBillsBean.YearMonth.replace("-", "年") + "月账单详情");
					historyBillAdapter = new BillHistoryDetailsListAdapter();
					bill_details.setAdapter(historyBillAdapter);
				}else {
					showCodeErrorPage();
				}
			}
		}else {//未结清账单
			payment_amount_ll.setBackgroundColor(Color.parseColor("#F7B749"));
			bill_type.setText("未结清");
			if ("1".equals(payType)) {
				BillDetailsBean billsBean = (BillDetailsBean) intent.getSerializableExtra("billDetail");
				if (billsBean != null) {
					billDetail = new ArrayList<Object>();
					billDetail.addAll(billsBean.bills);
					totalPayment = new BigDecimal("0");
					payPayment = new BigDecimal("0");
					for (BillDetailsBean.Bill bill : (ArrayList<BillDetailsBean.Bill>) (ArrayList) billDetail) {
						// For each bill the total adds fee plus paidupFee, while the payable adds
						// fee alone: a bill with fee "30" and paidupFee "20" adds 50 to the total
						// and 30 to the payable.
						totalPayment = totalPayment.add(new BigDecimal(bill.fee)).add(new BigDecimal(bill.paidupFee));
						payPayment = payPayment.add(new BigDecimal(bill.fee));
					}
					total_cost.setText(String.format(getResources().getString(R.string.total_cost_text), "" + totalPayment.doubleValue()));
					pay_cost.setVisibility(View.VISIBLE);
					pay_cost.setText(String.format(getResources().getString(R.string.pay_cost_text), "" + payPayment.doubleValue()));
					// payment_received starts at the full outstanding sum; it changes only when a
					// row or select-all tap runs CalculatingCost.
					payment_received.setText("" + payPayment.doubleValue());
					project_tv.setText(currentYRHouse.obj.area + " " +currentYRHouse.obj.project);
					room_no_tv.setText(currentYRHouse.obj.build + " " + currentYRHouse.obj.floor + " " + currentYRHouse.obj.houseName);
					bill_title.setText(billsBean.dt.replace("-", "年") + "月账单详情");
					billAdapter = new BillDetailsListAdapter();
					bill_details.setAdapter(billAdapter);
				}else {
					showCodeErrorPage();
				}
			}else {
				TWBillDetailsBean billsBean = (TWBillDetailsBean) intent.getSerializableExtra("billDetail");
				if (billsBean != null) {
					billDetail = new ArrayList<Object>();
					billDetail.addAll(billsBean.DetailList);
					totalPayment = new BigDecimal("0");
					payPayment = new BigDecimal("0");
					for (TWBillDetailsBean.TWBill bill : (ArrayList<TWBillDetailsBean.TWBill>) (ArrayList) billDetail) {
						// The total adds DebtsAmount plus PaidAmount, with a null PaidAmount
						// counting as zero, while the payable adds only DebtsAmount.
						totalPayment = totalPayment.add(new BigDecimal(bill.DebtsAmount));
						if (bill.PaidAmount==null) {
							totalPayment = totalPayment.add(new BigDecimal("0"));
						}else {
							totalPayment = totalPayment.add(new BigDecimal(bill.PaidAmount));
						}
						payPayment = payPayment.add(new BigDecimal(bill.DebtsAmount));
					}
					total_cost.setText(String.format(getResources().getString(R.string.total_cost_text), "" + totalPayment.doubleValue()));
					pay_cost.setVisibility(View.VISIBLE);
					pay_cost.setText(String.format(getResources().getString(R.string.pay_cost_text), "" + payPayment.doubleValue()));
					payment_received.setText("" + payPayment.doubleValue());
					project_tv.setText(currenttwHouse.obj.CommName);
					room_no_tv.setText(currenttwHouse.obj.RoomSign);
					bill_title.setText(billsBean.YearMonth.replace("-", "年") + "月账单详情");
					billAdapter = new BillDetailsListAdapter();
					bill_details.setAdapter(billAdapter);
				}else {
					showCodeErrorPage();
				}
			}
		}
	}
	/**
	 * Returns false at the first unticked entry; a null or empty list falls through and counts as
	 * all ticked.
	 */
	private boolean hasCheckAll() {
		if (billDetail != null && billDetail.size() > 0) {
			if ("1".equals(payType)) {
				for (int i = 0;i < billDetail.size();i++) {
					if (!((BillDetailsBean.Bill)billDetail.get(i)).billDetailsCheck) {
						return false;
					}
				}
			}else {
				for (int i = 0;i < billDetail.size();i++) {
					if (!((TWBillDetailsBean.TWBill)billDetail.get(i)).billDetailsCheck) {
						return false;
					}
				}
			}
		}
		return true;
	}
	/**
	 * 算待缴费的总和
	 */
	private void CalculatingCost() {
		// Sums the outstanding amount (fee, or DebtsAmount in the TW branch) of ticked entries
		// only, despite the variable's name. In the loops the variable shadows the field only
		// inside the body, while the iterated expression is still the field.
		BigDecimal paidupFee = new BigDecimal("0.00");
		if (billDetail.size() > 0) {
			if ("1".equals(payType)) {
				for (BillDetailsBean.Bill billDetail : (ArrayList<BillDetailsBean.Bill>) (ArrayList) billDetail) {
					if (billDetail.billDetailsCheck) {
						paidupFee = paidupFee.add(new BigDecimal(billDetail.fee));
					}
				}
			}else {
				for (TWBillDetailsBean.TWBill billDetail : (ArrayList<TWBillDetailsBean.TWBill>) (ArrayList) billDetail) {
					if (billDetail.billDetailsCheck) {
						paidupFee = paidupFee.add(new BigDecimal(billDetail.DebtsAmount));
					}
				}
			}
		}
		// Comparing doubleValue to 0 means "0.00" or any scale of zero counts as nothing selected.
		// For example, ticking rows owing 30 and 12.5 shows "42.5" and enables pay, while ticking
		// nothing shows "0.00" and disables it.
		if (paidupFee.doubleValue() == 0) {
			payment_received.setText("0.00");
			pay.setEnabled(false);
		}else {
			payment_received.setText("" + paidupFee.doubleValue());
			pay.setEnabled(true);
		}
	}
	@Override
	public void showCodeErrorPage(){
		initErrorPage();
		common_loading.setVisibility(View.GONE);
		loading_error_iv.setBackgroundResource(R.drawable.tag_fail);
		loading_error_tip.setText("数据好像出问题了！");
		reLoading.setVisibility(View.GONE);
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * handleMessage runs there. Only status "9000" counts as paid: it toasts, sets result code 2
	 * and closes; "8000" only toasts that the result is being confirmed and keeps the screen open;
	 * any other status toasts failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					String resultStatus = payResult.getResultStatus();
					
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						setResult(2);
						finish();
					} else {
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
						} else {
							
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
		}
	};
	/**
	 * Backs the unsettled list from billDetail. A row whose outstanding amount is zero is shown
	 * grey as settled with its paid amount, other rows are orange with the amount owed, and the
	 * checkbox mirrors billDetailsCheck.
	 */
	class BillDetailsListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return billDetail.size();
		}

		@Override
		public Object getItem(int position) {
			return billDetail.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their old text, colours and check state, so each branch below
			// sets all of them on every call.
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout, null);
				holder.check = (CheckBox) convertView.findViewById(R.id.check);
				holder.settle = (ImageView) convertView.findViewById(R.id.settle);
				holder.cost_type = (TextView) convertView.findViewById(R.id.cost_type);
				holder.payment_status = (TextView) convertView.findViewById(R.id.payment_status);
				holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
				convertView.setTag(holder);  
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			Object billDetail = getItem(position);
			if ("1".equals(payType)) {
				holder.cost_type.setText(((BillDetailsBean.Bill)billDetail).accountName);
			}else {
				holder.cost_type.setText(((TWBillDetailsBean.TWBill)billDetail).CostName);
			}
			if (!ishistory) {//未结清账单
				if ("1".equals(payType)) {
					// The zero test parses fee through BigDecimal, so "0", "0.0" and "0.00" all
					// count as settled.
					if (new BigDecimal(((BillDetailsBean.Bill)billDetail).fee).doubleValue() == 0) {
						holder.payment_status.setText("（已结清）");
						holder.payment_status.setTextColor(Color.parseColor("#999999"));
						holder.Amount.setText("￥" + ((BillDetailsBean.Bill)billDetail).paidupFee);
						holder.Amount.setTextColor(Color.parseColor("#999999"));
					}else {
						holder.payment_status.setText("（待缴纳）");
						holder.payment_status.setTextColor(Color.parseColor("#FF9515"));
						holder.Amount.setText("￥" + ((BillDetailsBean.Bill)billDetail).fee);
						holder.Amount.setTextColor(Color.parseColor("#FF9515"));
					}
					if (((BillDetailsBean.Bill)billDetail).billDetailsCheck) {
						holder.check.setChecked(true);
					}else {
						holder.check.setChecked(false);
					}
				}else {
					if (new BigDecimal(((TWBillDetailsBean.TWBill)billDetail).DebtsAmount).doubleValue() == 0) {
						holder.payment_status.setText("（已结清）");
						holder.payment_status.setTextColor(Color.parseColor("#999999"));
						// A settled TW row shows DueAmount, whereas an owing row shows
						// DebtsAmount.
						holder.Amount.setText("￥" + ((TWBillDetailsBean.TWBill)billDetail).DueAmount);
						holder.Amount.setTextColor(Color.parseColor("#999999"));
					}else {
						holder.payment_status.setText("（待缴纳）");
						holder.payment_status.setTextColor(Color.parseColor("#FF9515"));
						holder.Amount.setText("￥" + ((TWBillDetailsBean.TWBill)billDetail).DebtsAmount);
						holder.Amount.setTextColor(Color.parseColor("#FF9515"));
					}
					if (((TWBillDetailsBean.TWBill)billDetail).billDetailsCheck) {
						holder.check.setChecked(true);
					}else {
						holder.check.setChecked(false);
					}
				}
				holder.check.setVisibility(View.VISIBLE);
				holder.settle.setVisibility(View.GONE);
			}else {//历史账单
				holder.check.setVisibility(View.GONE);
				holder.settle.setVisibility(View.VISIBLE);
				holder.Amount.setTextColor(Color.parseColor("#999999"));
			}
			return convertView;
		}
	}
	/**
	 * Read-only list over historyBillDetail: every row is marked settled, with the checkbox hidden
	 * and the settled image shown.
	 */
	class BillHistoryDetailsListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return historyBillDetail.size();
		}

		@Override
		public Object getItem(int position) {
			return historyBillDetail.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout, null);
				holder.check = (CheckBox) convertView.findViewById(R.id.check);
				holder.settle = (ImageView) convertView.findViewById(R.id.settle);
				holder.cost_type = (TextView) convertView.findViewById(R.id.cost_type);
				holder.payment_status = (TextView) convertView.findViewById(R.id.payment_status);
				holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
				convertView.setTag(holder);  
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			Object historyBillDetail = getItem(position);
			if ("1".equals(payType)) {
				holder.cost_type.setText(((BillHistoryDetailsBean.HistoryBill)historyBillDetail).accountName);
				// Per-row amounts here come from the same fields that initData summed for the
				// history total: paidupFee, or DueAmount in the TW branch.
				holder.Amount.setText("￥" + ((BillHistoryDetailsBean.HistoryBill)historyBillDetail).paidupFee);
			}else {
				holder.cost_type.setText(((TWBillHistoryDetailsBean.TWHistoryBill)historyBillDetail).CostName);
				holder.Amount.setText("￥" + ((TWBillHistoryDetailsBean.TWHistoryBill)historyBillDetail).DueAmount);
			}
			holder.payment_status.setText("（已结清）");
			holder.payment_status.setTextColor(Color.parseColor("#999999"));
			holder.Amount.setTextColor(Color.parseColor("#999999"));
			holder.check.setVisibility(View.GONE);
			holder.settle.setVisibility(View.VISIBLE);
			return convertView;
		}
	}
	/**
	 * Static and shared by both adapters, which inflate the same item layout and store the holder
	 * in the row's tag.
	 */
	public static class ViewHolder {
		public CheckBox check;
		public ImageView settle;
		public TextView cost_type;
		public TextView payment_status;
		public TextView Amount;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling by tag stops a pending payment request so payInfoCallback does not run
		// against a destroyed activity.
		OkHttpUtils.getInstance().cancelTag(this);
	}
	/**
	 * A resultCode of "200" means resultData carries the order fields, which are read as strings
	 * and passed on to PayFeature along with mHandler, which later receives the payment outcome.
	 * Any other code shows the error page and toasts the server's resultMessage.
	 */
	private OkHttpJsonCallback payInfoCallback = new OkHttpJsonCallback() {

		@Override
		public void onJsonResponse(boolean success, JSONObject result, Request request, Response response) {
			// Hiding the loader first clears it on every branch, including the JSONException path.
			hideLoading();
			String code = result.optString("resultCode");
			if ("200".equals(code)) {
				try {
					JSONObject data = result.getJSONObject("resultData");
					String sign = data.optString("sign");
					String body = data.optString("body");
					String _input_charset = data.optString("_input_charset");
					//支付超时时间
					String it_b_pay = data.optString("it_b_pay");
					//交易总额
					String total_fee = data.optString("total_fee");
					// 商品名称
					String subject = data.optString("subject");
					String sign_type = data.optString("sign_type");
					String service = data.optString("service");
					//支付结果异步返回地址
					String notify_url = data.optString("notify_url");
					//收款账号
					String seller_id = data.optString("seller_id");
					String partner = data.optString("partner");
					//商家网站唯一订单号
					String out_trade_no = data.optString("out_trade_no");
					String payment_type = data.optString("payment_type");
					String show_url = data.optString("show_url");
					
					if (!partner.equals(JSONObject.NULL) && !seller_id.equals(JSONObject.NULL) && !out_trade_no.equals(JSONObject.NULL) && !sign.equals(JSONObject.NULL)) {
						// The payment screen is launched before the toast appears, and its outcome
						// arrives later through mHandler, not through this callback.
						PayFeature payFeature = new PayFeature(activity);
						payFeature.payFroResult(partner,seller_id,out_trade_no,subject,body,total_fee,notify_url,sign,sign_type, service,it_b_pay,_input_charset,payment_type,show_url,mHandler);
						toast("正在打开支付宝...");
					}else {
						toast(getString(R.string.str_zhifushibai));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else {
				showCodeErrorPage();
				Toast.makeText(activity, result.optString("resultMessage"), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onJsonError(boolean success, Call call, Response response, Exception e) {
			hideLoading();
			toast("网络好像出问题啦！");
		}
	};
}
