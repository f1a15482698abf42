/*
 * Shows the payable bills of a merchant object chosen from a drop-down and pays the selected ones
 * through one of three payment channels. On create, getProjectData loads the object list, fills
 * the drop-down, and calls queryDeats for the first object. queryDeats fills accounts and
 * mapSelectedList, which the expandable adapter and the checkbox listeners then share and change
 * in place. Submit gathers the selected arrear ids, PopAlert asks for a channel, and
 * processPaymentMethod posts the checked accounts and starts the matching payment screen from the
 * reply. UI changes that follow the object-list and bill-list replies go through the handler's
 * message codes 1 to 3.
 */
package com.renvelor.brc.ui.management;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lanvilio.umspay.util.Utils;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SpinnerAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.ArrearId;
import com.renvelor.brc.bean.Maccount;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.AppUtils;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户应缴账单列表
 * 
 */
public class merchantFeeDetailActivity extends BaseActivity {
	/**
	 * 返回
	 */
	@ViewInject(R.id.return_btn)
	private View back;
	
	/**
	 * One group row per Maccount; its children come from each account's arrear list.
	 */
	@ViewInject(R.id.debts_list)
	ExpandableListView listView;
	
	@ViewInject(R.id.debts_total_fee)
	private TextView total_fee;
	
	@ViewInject(R.id.pay_penalty_checkbox)
	private CheckBox payPenaltyCheckbox;
	
	@ViewInject(R.id.sp)
	private Button sp;
	/**
	 * Built once, the first time the popup opens, from getData, so its positions match the rows of
	 * objectItem.
	 */
	SpinnerAdapter spAdapter;
	@ViewInject(R.id.submit)
	private Button submit;
	private DebtesExpandableAdapter adapter;
	@ViewInject(R.id.container)
	private LinearLayout container;
	@ViewInject(R.id.current_resource)
	private TextView resource;
	private PopupWindow popup;
	private ListView popupList;
	
	@ViewInject(R.id.pay_penalty_layout)
	RelativeLayout pay_penalty_layout;
	@ViewInject(R.id.layout_08)
	LinearLayout layout_08;
	
	/**
	 * Replaced on every bill reply that has data, and handed by reference to the adapter, so
	 * toggles made in the adapter are what calculateFee and processPaymentMethod read.
	 */
	private ArrayList<Maccount> accounts;
	private String totalFee = "0.00";
	private Float mtotalFee = 0f;

	/**
	 * Channel code sent to the server and used to read its reply: 1 expects a pipe-separated
	 * string, 2 a token string, 3 a JSON object. PopAlert maps dialog rows 0, 1 and 2 to codes 1,
	 * 3 and 2.
	 */
	private int paymentMethod = 3;
	private String arreaIds = "";
	
	/**
	 * Entry i holds a one-key map whose key is also i, so a lookup is always get(i).get(i). Its
	 * list starts with one ArrearId carrying that row's id.
	 */
	private ArrayList<Map<Integer, List<ArrearId>>> mapSelectedList;
	
	/**
	 * One row per object from the server: column 0 is its fldGuid and column 1 its display name.
	 */
	private String [][] objectItem;
	String objectName;
	/**
	 * Set on every queryDeats call, and sent with the payment request.
	 */
	String fldGuid; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchantfee_debts_activity);
		ViewUtils.inject(this);
		// Loading starts before the listeners are set up, and both replies arrive later on
		// callbacks. Until then objectItem and accounts stay null, which the sp and checkbox
		// listeners test for.
		getProjectData();
		initViews();
		MobclickAgent.onEvent(this, "merchantFeeDetailActivity");
	}
	
	private void initViews() {
		resource.setText("商家缴费");
		pay_penalty_layout.setVisibility(View.GONE);
		//返回
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(MainTabActivity.class);
				finish();
			}
		});
		
		// Does nothing until the object list has loaded.
		sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(objectItem != null){
					showPopupwindow();
				}
			}
		});
		
		//获取是否缴纳滞纳金
		payPenaltyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (accounts == null) {
					return;
				}
				if (isChecked) {
					updateItem(true);
				} else {
					updateItem(false);
				}
				// The total label sums every account, while calculateFee sums only checked ones
				// into the submit label.
				calculateTotalFee();
				calculateFee();
			}

		});
		
		//缴纳费用
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
				// Reset on each tap, so ids from an earlier tap are not carried over.
				arreaIds = "";
				if(mapSelectedList==null || mapSelectedList.size()==0){
					toast(getString(R.string.str_qingxianxuanze));
				}else{
					
					// Only slots whose id is non-empty are counted. Unchecking a group sets its
					// slot to null, so only the checked groups add an id. For ids "a" and "b" the
					// result is ",a,b". It serves only to decide whether anything is selected
					// before the channel dialog opens.
					for (int i = 0; i < mapSelectedList.size(); i++) {
						List<ArrearId> items = mapSelectedList.get(i).get(i);
						//遍历第i(i代表groupIndex)个组的所选中的数据
						if(items!=null && items.size()!=0){
							for (int j = 0; j < items.size(); j++) {
								if (!StringUtils.isEmpty(items.get(j).getArrearId())) {
									arreaIds += ","+items.get(j).getArrearId();
								}
							}
						}
					}
				}
				if(StringUtils.isEmpty(arreaIds)){
					toast(getString(R.string.str_wuqianfeizhangdan));
				}else{
					//缴纳滞纳金
					payType = payPenaltyCheckbox.isChecked() ? 4 : 3;
					PopAlert();
					
				}
				
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
	} 
	
	public void getProjectData(){
		if(AppUtils.checkNet(this)){
			ApiClient.getInstance().getObjectList(this,new AjaxCallback<JSONObject>(){
				@Override
				public void callback(String url, JSONObject object,
						AjaxStatus status) {
					// Succeeds only on HTTP 200 with "r" equal to 0. An empty "p" array returns
					// with no message and leaves objectItem null.
					if(200==status.getCode() && object.optInt("r")==0){
						JSONArray ja = object.optJSONArray("p");
						if(ja==null ||ja.length()==0){
							return;
						}
						// If a row throws JSONException, its two cells stay null and the loop goes
						// on.
						objectItem = new String[ja.length()][2];
						for(int i=0; i<ja.length(); i++){
							try {
								JSONObject j = ja.getJSONObject(i);
								objectItem[i][0] = j.optString("fldGuid");
								objectItem[i][1] = j.optString("objectName");
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Message 1 sets the drop-down label to row 0, and row 0's fldGuid is then
						// the first bill query.
						handler.sendEmptyMessage(1);
						queryDeats(objectItem[0][0]);
					}else{
						toast("获取项目资源出错");
					}
				}
			});
		}else{
			toast("请打开网络");
		}
	}
	
	/**
	 * popupwindow
	 */
	private void showPopupwindow(){
		View view = activity.makeView(R.layout.fragment_around_popup);
		// A view is inflated on every call, but only the first call uses it. Later calls reuse the
		// same popup and list.
		if(popup==null){
			popup = new PopupWindow(view, AppUtils.getWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
			spAdapter = new SpinnerAdapter(getData(), activity, R.layout.item_spinner);
			popupList = (ListView)view.findViewById(R.id.fragment_arount_popup);
			popupList.setAdapter(spAdapter);
			popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					popup.dismiss();
					sp.setText(spAdapter.getItem(position).getContent());
					// initViews runs again here, which resets the title and hides the penalty
					// layout. It also sets every listener anew before the bills of the chosen
					// object are loaded.
					initViews();
					queryDeats(objectItem[position][0]);
				}
			});
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			// A background drawable is set together with outside-touchable, so that touching
			// outside can close the popup.
			popup.setBackgroundDrawable(new BitmapDrawable());
		}
		// Repeated taps on sp toggle the popup between shown and dismissed.
		if(popup.isShowing()){
			popup.dismiss();
		}else{
			popup.showAsDropDown(sp);
		}
	}
	
	/**
	 * Keeps the order of objectItem, so a clicked position indexes the same row there. Returns
	 * null when nothing has loaded.
	 */
	private List<Resource> getData(){
		if(objectItem!=null){
			List<Resource> items = new ArrayList<Resource>();
			Resource r = new Resource();
			for(int i=0; i<objectItem.length; i++){
				r = new Resource();
				r.setContent(objectItem[i][1]);
				items.add(r);
			}
			return items;
		}
		return null;
	}
	
	
	/**
	 * Each checked account adds one JSON entry with its resource, account, arrear id and fee. The
	 * request is sent even if no account is checked, but nothing is sent when accounts is empty.
	 * The type argument is "1" only for channel 1.
	 */
	public void processPaymentMethod() {
		JSONArray ja = new JSONArray();
		if(accounts.size() > 0) {
			for (Maccount account : accounts) {
				if(account.getChecked()){
					JSONObject jo = new JSONObject();
					try {
						jo.putOpt("resourceId", account.getResourceId());
						jo.putOpt("accountId", account.getAccountId());
						jo.putOpt("arrearId", account.getArrearId());
						jo.putOpt("fee", account.getTotalFee());

						ja.put(jo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			showLoading();
			String type = paymentMethod==1 ? "1" : "0";
			ApiClient.getInstance().merchantPaied(activity, paymentMethod,
					ja, type, "", fldGuid, new SimpleCallback() {

					@Override
					public void doExtra(JSONObject json) {
						hideLoading();
						// Any other HTTP code shows the code joined to the status message. A body
						// whose "r" is missing counts as failure, because of the default 1.
						if(200==status.getCode()) {
							if(json.optInt("r", 1)==0) {

								if (json.opt("p") != null) {
									String token_ID = null;
									JSONObject json_p= null;
									String [] urlParam = null;
									
									// 支付宝返回对象，其余方式返回字符串
									if(paymentMethod != 3) {
										token_ID = (String) json.opt("p");
										// Splitting on a literal pipe: "a|b|c|d" gives four parts,
										// the least that channel 1 accepts.
										urlParam = token_ID.split("\\|");
									}else{

										json_p= json.optJSONObject("p");
									}
										
									if (paymentMethod == 1) {
										// All four leading parts must be non-empty. The whole
										// unsplit string, not the parts, is passed to the next
										// screen.
										if (urlParam.length >= 4 && !StringUtils.isEmpty(urlParam[0])&&!StringUtils.isEmpty(urlParam[1])&&!StringUtils.isEmpty(urlParam[2])&&!StringUtils.isEmpty(urlParam[3])) {
										Intent intent = new Intent(activity,
												UmpayActivity.class);
										intent.putExtra("xml", token_ID);
										intent.putExtra("istest", "0");
										startActivityForResult(intent, 0);
									}else {
										toast(getString(R.string.str_zhifushibai));
									}
								} else if (paymentMethod == 2) {
									if (null != token_ID) {
										Intent intentCft = new Intent(activity,
												CftWebpayActivity.class);
										intentCft.putExtra("token_id", token_ID);
										startActivityForResult(intentCft, 0);
									}

								} else if (paymentMethod == 3) {
									
									
									if (null != json_p) {
										String partner = json_p.optString("partner");
										String seller_id = json_p.optString("seller_id");
										String out_trade_no = json_p.optString("out_trade_no");
										String subject = json_p.optString("subject");
										String body = json_p.optString("body");
										String total_fee = json_p.optString("total_fee");
										String notify_url = json_p.optString("notify_url");
										
										String sign = json_p.optString("sign");
										String sign_type = json_p.optString("sign_type");
										String service = json_p.optString("service");
										String it_b_pay = json_p.optString("it_b_pay");
										String _input_charset = json_p.optString("_input_charset");
										String payment_type = json_p.optString("payment_type");
										String show_url = json_p.optString("show_url");
										
										// Only partner, seller_id, out_trade_no and sign are
										// tested before PayFeature.pay gets all fourteen fields.
										// The other ten are passed as optString returned them.
										if (!partner.equals(JSONObject.NULL)&&!seller_id.equals(JSONObject.NULL)&&!out_trade_no.equals(JSONObject.NULL)&&!sign.equals(JSONObject.NULL)) {
                                    	 
                                    	PayFeature pay = new PayFeature(activity);
                                    	pay.pay(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, sign,sign_type, service, it_b_pay, _input_charset,payment_type,show_url);
									
									} else {
										toast(getString(R.string.str_zhifushibai));
									}
								}
									
							}
						}
						
							}
						}else{
							toast(status.getCode() + status.getMessage());
						}
					}

			});

		}
	}

	private int payType;

	/**
	 * Any choice goes straight to processPaymentMethod. The dialog shows its three rows in the
	 * order of codes 1, 3, 2.
	 */
	public void PopAlert() {
		new AlertDialog.Builder(this).setTitle("选择支付方式")
				.setItems(new String[] { getString(R.string.text_yl_paymethod), getString(R.string.text_zfb_paymethod), getString(R.string.text_cft_paymethod) }, new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// 选择支付方式
							paymentMethod = 1;
							processPaymentMethod();
							break;
							
						case 1:
							// 选择支付方式
							paymentMethod = 3;
							processPaymentMethod();
							break;
							
						case 2:
							// 选择支付方式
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

	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Code 1 names the first object, code 2 shows the fee area and the submit button when
			// bills exist, and code 3 hides both when there are none.
			if(msg.what==1){//获取当前账户资源成功
				sp.setText(objectItem[0][1]);
			}else if(msg.what == 2){//获取账单信息成功
				layout_08.setVisibility(View.VISIBLE);
				submit.setVisibility(View.VISIBLE);
			}else if(msg.what == 3){//无账单信息
				layout_08.setVisibility(View.GONE);
				submit.setVisibility(View.GONE);
			}
		}
	};
	

	
	/**
	 * 刷新账单列表
	 * @param checked
	 */
	private void updateItem(boolean checked) {
		if(accounts.size() > 0) {
			for(Maccount account : accounts) {
				Float accountFee = 0f;
			}

			adapter.notifyDataSetChanged();

		}
	}
	
	/**
	 * Adds every account's fee as a Float, checked or not, and prints the raw Float, for example
	 * "12.5". A null or non-numeric fee throws NumberFormatException.
	 */
	private void calculateTotalFee() {
		Float totalFee = 0f;
		for(Maccount account : accounts) {
			totalFee += Float.parseFloat(account.getTotalFee());
		}
		total_fee.setText(totalFee.toString());
	}

	/**
	 * 计算出所选中的项的费用
	 */
	private Float calculateFee() {
		Float totalFee=0f;
		for (Maccount account : accounts) {
			if(account.getChecked()){
				totalFee = add(totalFee,Float.parseFloat(account.getTotalFee()));
			}
		}
		submit.setText(getString(R.string.text_goto_debts,totalFee));
		return totalFee;
	}
	
	private void queryDeats(String fldGuid) {
		this.fldGuid = fldGuid;
		// The two fixed strings "1" and "1000" are passed on to the request as given.
		ApiClient.getInstance().queryMerchantFeeDetail(activity, fldGuid, "1","1000", new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				//如果返回状态是成功且有数据
				if (200 == status.getCode()) { 
					if (json.optInt("r") == 0) {  
						JSONArray json_p = json.optJSONArray("p");
						// An empty or missing "p" array sends code 3, which hides the submit area,
						// and leaves the last accounts and adapter as they were.
						if(json_p==null || json_p.length()==0){
							toast(getString(R.string.str_wuqianfeizhangdan));  
							handler.sendEmptyMessage(3);
						}else{
							// Both lists are rebuilt here in step, so index i refers to the same
							// bill in each.
							accounts = new ArrayList<Maccount>();
							mapSelectedList = new ArrayList<Map<Integer,List<ArrearId>>>();
							for (int i = 0; i < json_p.length(); i++) {
								accounts.add(Maccount.parse(json_p.optJSONObject(i)));
								
								Map<Integer, List<ArrearId>> map = new HashMap<Integer, List<ArrearId>>();
								List<ArrearId> listArrear = new ArrayList<ArrearId>();
								ArrearId arrearId = new ArrearId();
								arrearId.setArrearId(json_p.optJSONObject(i).optString("arrearId"));
								listArrear.add(arrearId);
								map.put(i, listArrear);
								// Every slot starts with the row's arrearId whether or not the
								// account is checked. So submit counts all rows until a group is
								// unchecked.
								mapSelectedList.add(i, map);
							}
							adapter = new DebtesExpandableAdapter(merchantFeeDetailActivity.this, accounts);
							listView.setAdapter(adapter);
							listView.setGroupIndicator(null);
							// totalFee and mtotalFee keep the checked sum worked out just above.
							// Both labels are then filled from that value through their format
							// strings.
							mtotalFee = calculateFee();
							totalFee =String.valueOf(mtotalFee);
							submit.setText(getString(R.string.text_goto_debts,Float.parseFloat(totalFee)));
							
							total_fee.setText(getString(R.string.text_total_debts_unit,Float.parseFloat(totalFee)));
							
							handler.sendEmptyMessage(2);
						}
						
					} else { 
						toast(getString(R.string.network_error));  
					}
				} else {
					toast(getString(R.string.network_error));
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On each return to this screen, the pay result is read first and then reset.
		Utils.getPayResult();
	    Utils.initPayResult();
		}
	
	
	/**
	 * Adds two decimal strings exactly through BigDecimal: "0.1" and "0.2" give "0.3". A null
	 * argument or one that is not a number throws.
	 */
	public static String add(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.add(b2).toString();
    }
	
	/**
     * 提供精确的加法运算。
     * 
     * @param v1
     *            被加数
     * @param v2
     *            加数
     * @return 两个参数的和
     */
    public static Float add(Float v1, Float v2) {
        // Going through Float.toString turns 0.1f into the decimal "0.1", so 0.1f and 0.2f add to
        // 0.3 instead of carrying the binary error of 0.1f. The result is rounded back to float.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.add(b2).floatValue();
    }

	
	/**
	 * Groups are the accounts passed in, with ids equal to positions. Checkbox listeners are inner
	 * classes that write back into the activity's accounts and mapSelectedList and then refresh
	 * the labels.
	 */
	class DebtesExpandableAdapter extends BaseExpandableListAdapter {
		
		private Context context;
		private ArrayList<Maccount> accounts;

		public DebtesExpandableAdapter(Context context, ArrayList<Maccount> accounts) {
			this.context = context;
			this.accounts = accounts;
		}

		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		public int getChildrenCount(int groupPosition) {
			// A null arrear list gives zero children.
			return accounts.get(groupPosition).getArrearList()==null ? 0 : accounts.get(groupPosition).getArrearList().size();
		}

		public Object getGroup(int groupPosition) {
			return accounts==null ? null : accounts.get(groupPosition);
		}

		public int getGroupCount() {
			return accounts==null ? 0 : accounts.size();
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		public boolean hasStableIds() {
			return true;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			if(convertView==null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.debts_item_parent, null);
			}
			
			Maccount account = (Maccount) getGroup(groupPosition);
			if(account!=null) {
				TextView tvCommunityName = ((TextView)convertView.findViewById(R.id.debts_item_name));
				TextView tvTotalFee = ((TextView)convertView.findViewById(R.id.debts_item_totalfee));
				final CheckBox groupCheckBox = (CheckBox)convertView.findViewById(R.id.parent_cb);
				tvCommunityName.setText(account.getAccountName());
				tvTotalFee.setText(account.getTotalFee());
				groupCheckBox.setChecked(account.getChecked());
				
				// Views are recycled, so a new listener that holds this position is set on every
				// bind.
				groupCheckBox.setOnClickListener(new Group_CheckBox_Click(groupPosition));
			}

			return convertView;
		}

		class Group_CheckBox_Click implements android.view.View.OnClickListener {
			private int groupPosition;

			Group_CheckBox_Click(int p) {
				groupPosition = p;
			}
			@Override
			public void onClick(View v) {
				 // The group's selection slot follows the toggle: it holds the account's arrearId
				 // while checked and null while unchecked. The submit scan then skips it.
				 accounts.get(groupPosition).toggle();
				 accounts.get(groupPosition).getChecked();
				 boolean groupChecked = accounts.get(groupPosition).getChecked();
				 mapSelectedList.get(groupPosition).get(groupPosition).get(0)
						 .setArrearId(groupChecked ? accounts.get(groupPosition).getArrearId() : null);
				 notifyDataSetChanged();
				 calculateFee();
			}
		}
		
		class Child_CheckBox_Click implements android.view.View.OnClickListener {
			private int groupPosition;
			private int childPosition;
			Child_CheckBox_Click(int gp,int cp) {
				groupPosition = gp;
				childPosition = cp;
			}
			@Override
			public void onClick(View v) {
				// The group is marked checked only when every child in its arrear list is checked
				// after this toggle. With three children and one left unchecked, the group becomes
				// unchecked.
				boolean lastChecked = true;
				accounts.get(groupPosition).getArrearList().get(childPosition).toggle();
				int arrearListSize = accounts.get(groupPosition).getArrearList().size();
				for (int i = 0; i < arrearListSize; i++) {
					if(!accounts.get(groupPosition).getArrearList().get(i).getChecked()){
						lastChecked = false;
					}
				}
				if(!accounts.get(groupPosition).getArrearList().get(childPosition).getChecked()){
					// Uses childPosition as the index into the group's selection list. An
					// unchecked child stores null there, and a checked one stores its own
					// arrearId.
					mapSelectedList.get(groupPosition).get(groupPosition).get(childPosition).setArrearId(null);
				}else {
					String arrearId = accounts.get(groupPosition).getArrearList().get(childPosition).getArrearId();
					mapSelectedList.get(groupPosition).get(groupPosition).get(childPosition).setArrearId(arrearId);
				}
				accounts.get(groupPosition).setChecked(lastChecked);
				notifyDataSetChanged();
				calculateFee();
			}
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			
			if(convertView==null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.debts_item_child, null);
			}
			
			Maccount account = (Maccount) getChild(groupPosition, childPosition);
			if(account!=null) {
				TextView tvTime = ((TextView)convertView.findViewById(R.id.debts_child_time));
				TextView tvShouldPay = ((TextView)convertView.findViewById(R.id.debts_child_shouldpay));
				TextView tvTotalFee = ((TextView)convertView.findViewById(R.id.debts_child_total));
				TextView tvPenaltyFee = ((TextView)convertView.findViewById(R.id.debts_child_penalty));
				CheckBox childCheckBox = (CheckBox)convertView.findViewById(R.id.child_cb);
				// substring(0,7) needs an accrual date of at least seven characters, or it throws
				// StringIndexOutOfBoundsException.
				tvTime.setText(account.getAccrualDate().substring(0,7));
				tvShouldPay.setText(account.getReceivable());
				tvTotalFee.setText(account.getTotalFee());
				tvPenaltyFee.setText(account.getPenalty());
				childCheckBox.setChecked(account.getChecked());
				
				childCheckBox.setOnClickListener(new Child_CheckBox_Click(groupPosition, childPosition));
			}
			
			return convertView;

		}

		/**
		 * Returns false, so list child clicks do nothing and only the checkbox listeners change
		 * the selection.
		 */
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

}
