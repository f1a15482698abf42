/*
 * Shows an order form for one goods item passed in through the intent, lets the user set quantity,
 * receiver, phone, delivery address and payment channel, then submits the order and starts
 * payment. onCreate reads the extras, and initViews wires the controls to onClick and to the radio
 * group listener; these handlers update the shared fields num and paymentMethod and the contact
 * TextViews. Confirming runs recordData, whose buyGoods callback hands the returned userBuyId to
 * goPayUI. goPayUI then requests payment parameters and launches the channel chosen by
 * paymentMethod. The loading indicator shown on confirm stays up until one of those callbacks ends
 * the flow.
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
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.CommonUtil;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.SimpleCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description 处理交易结果
 */
public class ShopDealResultActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Checked by PatchProxy at the start of most methods here; when PatchProxy reports the call as
	 * supported, the method returns at once without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Display texts of the resources from Utils.getData, in list order; stays null when that list
	 * is null or empty, and then tapping the address row does nothing.
	 */
	private String[] address;
	/**
	 * Starts at 1, and the minus button never lowers it below 1, so the total always covers at
	 * least one item.
	 */
	private int num = 1;//商品的数量
	private ImageView sub;//减号
	private TextView sum;//要交易商品的数量
	private ImageView add;//加号
	/**
	 * Parsed from priceOne in initViews and multiplied by num for every total shown and for the
	 * amount sent to payment.
	 */
	private double price;//商品的的单价
	private TextView sumpricetv;//总价格
	private TextView pricetv;
	/**
	 * Same view as contactPhoneNumber, since both are found by R.id.phone, so the number typed in
	 * the phone dialog is the one buyGoods sends.
	 */
	private TextView phonetv;//手机的显示
	private LinearLayout phonelin;//整个都是点击事件
	private LinearLayout contactName;//整个都是点击事件
	private LinearLayout addressLayout;
	private TextView contact;
	private TextView contactPhoneNumber;
	private TextView contactAddress;
	private EditText leaveMessage;
	private String mobile;//电话号码
	private Button arrowRight;
	private Button surebtn;
	private String loginName;//姓名
	private String loginPhone;//电话号码
	private String priceOne;//单价
	private int orderid;
	private Button cancelbtn;
	private RadioGroup group;
	private String id;
	private ImageView goodsImg;
	private TextView goodsTitle;
	private TextView goodsPrice;
	private TextView goodsOldPrice;
	private Button zfbbtn;//支付宝方式
	private Button shibibtn;//市民卡方式
	private RadioButton cftCheckbox;
	private RadioButton ylCheckbox;
	private RadioButton zfbCheckbox;

	/**
	 * Channel code: 1 for the yl button, 2 for cft, 3 for zfb; it starts at 3, so goPayUI takes
	 * the zfb branch if the user never touches the radio group.
	 */
	private int paymentMethod = 3;     //支付方式

	private String userType;       //用户类型
	private ImageView orderlist;   //查看已购订单列表
	/**
	 * Filled from the buyGoods response; userBuyId is passed on to goPayUI as the order id.
	 */
	String userBuyId = null;
	String billCode = null;
	private String title = null;
	private String url = null;
	private String picUrl = null;
	private String bizCode;//活动商品的标识

	//界面跳转的数据
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5684, new Class[]{Bundle.class}, Void.TYPE).isSupported)
			return;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_result);
		//接受传过来的数据
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		picUrl = getIntent().getStringExtra("pic");
		id = getIntent().getStringExtra("id");
		bizCode = getIntent().getStringExtra("bizCode");
		mobile = getIntent().getStringExtra("mobile");
		priceOne = getIntent().getStringExtra("price_one");
		// Must run after the extras are read, because initViews parses priceOne and shows title
		// and picUrl.
		initViews();//初始化界面
	}
	//初始化界面
	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5685, new Class[0], Void.TYPE).isSupported)
			return;
		// price_one must be a numeric string, since parseDouble throws on null or other text; for
		// example "12.50" gives 12.5.
		price = Double.parseDouble(priceOne);
		//按钮控制
		sub = (ImageView) findViewById(R.id.sub);
		sum = (TextView) findViewById(R.id.menu_num);
		add = (ImageView) findViewById(R.id.add);
		sumpricetv = (TextView) findViewById(R.id.pricesum);
		phonetv = (TextView) findViewById(R.id.phone);
		phonelin= (LinearLayout) findViewById(R.id.phonelin);
		contactName= (LinearLayout) findViewById(R.id.contact_name);
		addressLayout= (LinearLayout) findViewById(R.id.address_layout);
		contact= (TextView) findViewById(R.id.contact);
		contactPhoneNumber= (TextView) findViewById(R.id.phone);
		contactAddress= (TextView) findViewById(R.id.contact_address);
		leaveMessage= (EditText) findViewById(R.id.leave_message);
		goodsImg = (ImageView) findViewById(R.id.groupon_item_image);
		goodsTitle = (TextView) findViewById(R.id.groupon_title);
		goodsPrice = (TextView) findViewById(R.id.groupon_price);
		cftCheckbox = (RadioButton) findViewById(R.id.pay_cft_checkbox);
		ylCheckbox = (RadioButton) findViewById(R.id.pay_yl_checkbox);
		zfbCheckbox = (RadioButton) findViewById(R.id.pay_zfb_checkbox);
		//登录界面
		SpUtil sp = new SpUtil(this);
		loginName=sp.getStringValue("loginName");
		loginPhone=sp.getStringValue("loginPhone");
		// Builds the address list and preselects the entry whose value equals the stored
		// resourceId; with no match the address text keeps its layout default.
		List<Resource> data = Utils.getData();
		if (data != null) {
			int size = data.size();
			if (size > 0) {
				address = new String[size];
				for (int i = 0; i < size; i ++) {
					String resourceId = sp.getStringValue("resourceId");
					address[i] = data.get(i).getContent();
					if (resourceId.equals(data.get(i).getValue())) {
						contactAddress.setText(data.get(i).getContent());
					}
				}
			}

		}
		surebtn= (Button) findViewById(R.id.sure);
		cancelbtn= (Button) findViewById(R.id.cancel);
		// Initial total for num 1: with price 12.5 the product 12.5 is formatted by DouToStr1 and
		// 元 is appended; sub and add recompute it the same way.
		sumpricetv.setText(CommonUtil.DouToStr1(num * price)+"元");
		contact.setText(loginName);
		contactPhoneNumber.setText(loginPhone);
		sub.setOnClickListener(this);
		add.setOnClickListener(this);
		phonelin.setOnClickListener(this);
		contactName.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		surebtn.setOnClickListener(this);
		findViewById(R.id.return_btn).setOnClickListener(this);

		// Without a picture URL the image view is set to GONE, so it takes no space in the layout.
		if (!StringUtils.isEmpty(picUrl)) {
			((AQuery)AppContext.aq.id(goodsImg)).image(picUrl, true, true, 0, R.drawable.default_pic);
		}else {
			goodsImg.setVisibility(View.GONE);
		}
		goodsTitle.setText(title);
		goodsPrice.setText(priceOne);

		//单选事件
		group = (RadioGroup) findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 5691, new Class[]{RadioGroup.class, int.class}, Void.TYPE).isSupported)
					return;
				// Maps the checked radio id to the channel codes that goPayUI branches on; any
				// other id falls back to 3.
				if (checkedId == R.id.pay_cft_checkbox) {
					paymentMethod = 2;
				}else if (checkedId == R.id.pay_yl_checkbox) {
					paymentMethod = 1;
				} else if (checkedId == R.id.pay_zfb_checkbox) {
					paymentMethod = 3;
				} else {
					paymentMethod = 3;
				}
			}
		});
	}

	/**
	 * Builds a new dropdown listing data each time the address row is tapped; choosing an item
	 * copies its text into contactAddress and closes the popup.
	 */
	private PopupWindow createPopupWindow(Context context, String data[]) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 5686, new Class[]{Context.class, String[].class}, PopupWindow.class);
		if (result.isSupported) {
			return (PopupWindow) result.result;
		}
		LayoutInflater lay = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = lay.inflate(R.layout.popup_window, null);

		final PopupWindow mPopupWindow = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// 设置背景
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// The background drawable set together with outside-touchable lets a tap outside the list
		// dismiss the popup.
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		ListView listView = (ListView)v.findViewById(R.id.popwindow_lv);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.simple_data_item, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5692, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported)
					return;
				contactAddress.setText(adapter.getItem(position));
				mPopupWindow.dismiss();
			}
		});
		return mPopupWindow;
	}
	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5687, new Class[]{View.class}, Void.TYPE).isSupported)
			return;
		switch (v.getId()) {
		case R.id.sub://减
			// Nothing happens at 1; from 3 it pre-decrements to 2, and with price 12.5 the total
			// becomes 25.
			if(num != 1) {
				sum.setText(String.valueOf(--num));
				sumpricetv.setText(CommonUtil.DouToStr1(num * price)+"元");
			}
			break;
		case R.id.add://加
			// There is no upper bound: each tap raises num by one, e.g. 1 to 2, and with price
			// 12.5 the total recomputes to 25.
			sum.setText(String.valueOf(++num));
			sumpricetv.setText(CommonUtil.DouToStr1(num * price)+"元");
			break;
		case R.id.contact_name:
			// OK copies the typed text into contact even when it is empty; Cancel leaves the
			// receiver unchanged.
			final EditText input = new EditText(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("修改订单收货人").setIcon(android.R.drawable.ic_dialog_info).setView(input)
			.setNegativeButton(R.string.dialog_cancel, null);
			builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5694, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported)
						return;
					contact.setText(input.getText().toString());
				}
			});
			builder.show();
			break;
		case R.id.phonelin://修改联系电话
			final EditText inputServer = new EditText(this);
			// Offers only a number keyboard, but the text is copied into phonetv on OK without
			// further checks.
			inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
			final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("修改订单联系电话").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer)
			.setNegativeButton(R.string.dialog_cancel, null);
			builder1.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5693, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported)
						return;
					phonetv.setText(inputServer.getText().toString());
				}
			});
			builder1.show();
			break;
		case R.id.sure:
			// The phone must be non-blank after trimming; only then is the loading indicator shown
			// and the order submitted.
			if (num > 0) {
				if (phonetv.getText().toString().trim().equals("")) {
					toast("联系电话不能为空");
				}else {
					showLoading();
					recordData();
				}
			}else {
				toast("请先选择数量");
			}
			break;
		case R.id.address_layout:
			if (address != null) {
				// Reached only with a non-empty address list; the popup opens just below the
				// address row.
				PopupWindow popupWindow = createPopupWindow(this, address);
				popupWindow.showAsDropDown(addressLayout);
			}
			break;
		case R.id.cancel://取消
			surebtn.setVisibility(View.VISIBLE);
			break;
		case R.id.return_btn:
			onBackPressed();
			break;
		}
	}

	/**
	 * Submits the order with the current screen values; note that the quantity sent is the text of
	 * sum, not num. On status 200 with r equal to 0 (a missing r counts as 1), goPayUI continues
	 * with the returned ids while the loading indicator stays up; any other outcome hides it and
	 * shows the network error.
	 */
	private void recordData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5688, new Class[0], Void.TYPE).isSupported)
			return;
		ApiClient.getInstance().buyGoods(activity, bizCode, id, contact.getText().toString(), contactPhoneNumber.getText().toString(), contactAddress.getText().toString(), sum.getText().toString(), leaveMessage.getText().toString(), new SimpleCallback() {
			@Override
			public void doExtra(JSONObject json) {
				if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 5695, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
					return;
				if (200 == status.getCode()) {
					if (json.optInt("r", 1)==0) {
						userBuyId = json.optString("userBuyId");
						billCode = json.optString("billCode");
						goPayUI(userBuyId, billCode);
					} else {
						hideLoading();
						toast(getString(R.string.network_error));
					}
				} else {
					hideLoading();
					toast(getString(R.string.network_error));
				}
			}
		});
	}

	/**
	 * Requests payment parameters for the order id, then launches the selected channel. The amount
	 * is recomputed as num × price at call time, e.g. 3 × 12.5 = 37.5 formatted by DouToStr1.
	 * Hiding and then showing again keeps a single loading indicator up across this second
	 * request.
	 */
	private void goPayUI(String id, String billCode) {
		if (PatchProxy.proxy(new Object[]{id, billCode}, this, changeQuickRedirect, false, 5689, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
			return;
		try {
			hideLoading();
			showLoading();
			ApiClient.getInstance().managementPaied(activity, paymentMethod, 5, getResourceId(), id, title, CommonUtil.DouToStr1(num * price), new SimpleCallback() {
				@Override
				public void doExtra(JSONObject json) {
					if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 5696, new Class[]{JSONObject.class}, Void.TYPE).isSupported)
						return;
					hideLoading();
					// A non-200 status shows the code and message; a 200 with nonzero r or no p
					// ends with only the indicator hidden.
					if (200 == status.getCode()) {
						if (json.optInt("r", 1)==0) {
							if (json.opt("p") != null) {
								String carrierCd = null;
								String[] str_arr = null;
								JSONObject p = null;
								// Channels 1 and 2 receive p as a pipe-separated string, while
								// channel 3 receives it as a JSON object.
								if (paymentMethod != 3) {
									carrierCd = (String) json.opt("p");
									str_arr = carrierCd.split("\\|");
								} else {
									p = json.optJSONObject("p");
								}
								if (paymentMethod == 1) {  // 银联支付
									if (carrierCd != null) {
										// Needs at least four non-empty fields: a|b|c|d passes,
										// but a|b||d fails; the whole string, not its parts, goes
										// to UmpayActivity.
										if (str_arr.length < 4 || StringUtils.isEmpty(str_arr[0]) || StringUtils.isEmpty(str_arr[1])
												|| StringUtils.isEmpty(str_arr[2]) || StringUtils.isEmpty(str_arr[3])) {
											toast(getString(R.string.str_zhifushibai));
										} else {
											Intent in = new Intent(activity, UmpayActivity.class);
											in.putExtra("xml", carrierCd);
											in.putExtra("istest", "0");
											startActivityForResult(in, 0);
										}
									}
								} else if (paymentMethod == 2) {  // 财付通支付
									// Unlike channel 1, the string is forwarded here without
									// checking its fields.
									if (carrierCd != null) {
										Intent in = new Intent(activity, CfpayActivity.class);
										in.putExtra("xml", carrierCd);
										in.putExtra("istest", "0");
										startActivityForResult(in, 0);
									}
								} else if (paymentMethod == 3) { // 支付宝支付
									if (p != null) {
										// Missing keys read as empty strings from optString; all
										// fourteen values go to PayFeature.pay in this order.
										String partner = p.optString("partner");
										String seller_id = p.optString("seller_id");
										String out_trade_no = p.optString("out_trade_no");
										String subject = p.optString("subject");
										String body = p.optString("body");
										String total_fee = p.optString("total_fee");
										String notify_url = p.optString("notify_url");
										String sign = p.optString("sign");
										String sign_type = p.optString("sign_type");

										String service = p.optString("service");
										String it_b_pay = p.optString("it_b_pay");
										String _input_charset = p.optString("_input_charset");
										String payment_type = p.optString("payment_type");
										String show_url = p.optString("show_url");

										if (partner.equals(JSONObject.NULL) || seller_id.equals(JSONObject.NULL) || out_trade_no.equals(JSONObject.NULL)
												|| sign.equals(JSONObject.NULL)) {
											toast(getString(R.string.str_zhifushibai));
										} else {
											PayFeature payFeature = new PayFeature(activity);
											payFeature.pay(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, sign, sign_type, service, it_b_pay, _input_charset, payment_type, show_url);
										}
									}
								}
							}
						}
					} else {
						toast(status.getCode() + status.getMessage());
					}
				}
			});
		} catch (Exception e) {
			// Exceptions here are only printed and are not shown to the user.
			e.printStackTrace();
		}
	}
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

}
