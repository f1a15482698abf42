/*
 * Runs the payment screen: it shows the amount due, loads the allowed pay-type codes into a list
 * of radio rows, and starts the chosen payment. pay() maps the selected code to the internal
 * paymentMethod and then takes one of two paths. Orders (mIsLanhua) reuse a body cached in
 * mJSONObjectMap, or go createPayInfo then updatePay, or updatePay then rePay. Bills, recharge and
 * mObjType 3 go through ApiClient into mNotLianhuaPaymentCallBack. Replies read the shared
 * paymentMethod and mCurrentPayTypeIndex, and outcomes from mHandler, the broadcast or
 * onActivityResult end in payReturn.
 */
package com.renvelor.brc.ui.management;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.NotPayItems;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PropertyBillBean;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.constant.OrderStatus;
import com.renvelor.brc.icbcPay.ICBCPayResultActivity;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.BaseEventBusActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class PaymentActivity extends BaseEventBusActivity {

    /**
     * Pay-type codes as returned by the pay-type list request; pay() maps them to different
     * paymentMethod numbers, e.g. PAY_TYPE_YINLIAN 3 becomes paymentMethod 1 and PAY_TYPE_ZHIFUBAO
     * 1 becomes 3.
     */
    public static final int PAY_TYPE_ZHIFUBAO = 1;
    public static final int PAY_TYPE_WEIXIN = 2;
    public static final int PAY_TYPE_YINLIAN = 3;
    public static final int PAY_TYPE_ZHAOHANG = 7;
    public static final int PAY_BALANCE_FLAG = 3;// 余额支付
    public static final int PAY_DETAIL_COST_HOUSE = 2;// 详细消费记录

    @ViewInject(R.id.return_btn)
    private View return_btn;

    @ViewInject(R.id.btn_pay)
    private Button btn_pay;

    @ViewInject(R.id.tv_fee)
    private TextView tv_fee;

    @ViewInject(R.id.ll_pay_type)
    private LinearLayout ll_pay_type;

    private static final int BOUND_PAY_HOUSE = 0;// 绑定房屋
    private static final int CHANGE_PAY_HOUSE = 1;// 更换房屋
    private static final int RET_SUCCEED_INFO_PAGE = 10000;

    /**
     * Method number sent to the pay APIs and used as the key into mJSONObjectMap; pay() overwrites
     * it on every press with a known pay type, and the reply callbacks read it later, so it must
     * still hold the value of the request being answered.
     */
    private int paymentMethod = PAY_BALANCE_FLAG;// 支付方式
    private static final int SDK_PAY_FLAG = 1; // 支付宝支付回调标示
    private BroadcastReceiver mWxReceiver;
    /**
     * One radio per pay-type entry, index-aligned with mPayTypeList; they sit in separately
     * inflated rows rather than one group, so single selection is enforced by hand in the row
     * click listener.
     */
    private RadioButton[] mRadioButton;
    private ArrayList<PropertyBillBean.Bill> mBillList;
    private PropertyHouseList mCurrentHouse;
    /**
     * Selects the non-order flow in pay(): 1 property bills, 2 balance recharge, 3 the lingbaoType
     * payment; read from the "type" extra with 1 as default.
     */
    private int mObjType = 1;
    private String mPayMoney = "";
    private String mBalanceId = "";
    private String mLingbaoType = "1";
    /**
     * Filled only by mPayListTypeCallBack and null until that reply arrives, while pay() indexes
     * it directly with mCurrentPayTypeIndex.
     */
    private int[] mPayTypeList;
    /**
     * Index of the checked row in both mPayTypeList and mRadioButton; reset to 0 whenever the list
     * is loaded.
     */
    private int mCurrentPayTypeIndex = 0;

    /**
     * Order being paid in the lianhua flow; it is also put into the result page intent, and it
     * stays null in the other flows.
     */
    private OrderInfo mOrderInfo;
    // 记录生成支付信息对象
    private Map<Integer, JSONObject> mJSONObjectMap = new HashMap<>(3);

    /**
     * Set from the "lianhua" extra; true routes pay() to the order endpoints instead of ApiClient.
     */
    private boolean mIsLanhua;
    /**
     * True when opened from the unpaid-orders page; switches the order flow to rePay and lets a
     * matching NotPayItems event close the screen.
     */
    private boolean mIsPayAgain;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        // Binds the @ViewInject fields; it must run before initView, which sets listeners on them.
        ViewUtils.inject(activity);
        initView();
        initData();
    }

    /**
     * init views
     */
    private void initView() {

        return_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the caller only when a success was seen through the
                // broadcast, the handler's 9000 status or request 1111.
                setResult(mPayOk ? RESULT_OK : RESULT_CANCELED, null);
                finish();
            }
        });
        btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // Any matching broadcast clears the loading indicator, but only isSuccess true changes
        // mPayOk; a false flag never resets an earlier success.
        mWxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("com.renvelor.brc.ui.life.wxReceiver".equals(action)) {
                    boolean isSuccess = intent.getBooleanExtra(
                            "isSuccess", false);
                    if (isSuccess) {
                        mPayOk = true;
                    }
                    hideLoading();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.ui.life.wxReceiver");
        // Registered here and unregistered in onDestroy; the broadcast hides the loading
        // indicator and records a successful payment.
        registerReceiver(mWxReceiver, filter);
    }

    private void initData() {
        // Without network the error page is shown and nothing is read from the intent; reLoading
        // calls back in here to retry.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        showLoadingPage();
        // The pay-type list is requested before the extras are parsed; its reply is handled later
        // by mPayListTypeCallBack, which builds the radio rows.
        String url = "https://pay.example/pay/module/code?code=app";
        OkHttpUtils.get(url).tag(activity)
                .execute(mPayListTypeCallBack);

        // 获取需要支付的相关信息
        Intent data = getIntent();
        if (data != null) {
            mIsLanhua = data.getBooleanExtra("lianhua", false);
            mObjType = data.getIntExtra("type", 1);
            mCurrentHouse = (PropertyHouseList) data
                    .getSerializableExtra("currentHouse");
            mIsPayAgain = getIntent().getBooleanExtra("pay_again", false);

            // Order flow: the amount is the OrderInfo's total fee, and mBillList, mBalanceId and
            // mLingbaoType stay at their defaults.
            if (mIsLanhua) {
                mOrderInfo = (OrderInfo) data.getSerializableExtra("data");
                if (mOrderInfo != null) {
                    mPayMoney = mOrderInfo.getTotalFee();
                }
            } else {
                if (mObjType == 1) {
                    mBillList = (ArrayList<PropertyBillBean.Bill>) data
                            .getSerializableExtra("data");
                    if (mBillList != null) {
                        // Sums each bill's fee string as a double, e.g. fees "12.5" and "30" give
                        // 42.5, shown as "￥42.5"; a fee that is not a number makes parseDouble
                        // throw NumberFormatException.
                        double totalFee = 0d;
                        for (PropertyBillBean.Bill bill : mBillList) {
                            totalFee += Double.parseDouble(bill.fee);
                        }
                        mPayMoney = String.valueOf(totalFee);
                    }
                } else if (mObjType == 2) {
                    // Recharge amount and balance id come straight from extras and are not
                    // computed here.
                    mPayMoney = data.getStringExtra("payMoney");
                    mBalanceId = data.getStringExtra("balanceId");
                } else if (mObjType == 3) {
                    mCurrentHouse = (PropertyHouseList) data
                            .getSerializableExtra("currentHouse");
                    mPayMoney = data.getStringExtra("payMoney");
                    // This replaces the "1" default even when the extra is absent, since
                    // getStringExtra then returns null.
                    mLingbaoType = data.getStringExtra("lingbaoType");
                }
            }
            tv_fee.setText("￥" + mPayMoney);
        }

    }

    /**
     * 填充支付类型到Layout里面
     */
    private void inflatePayTypeList() {
        // With no list there are no rows, so mRadioButton stays unset.
        if (mPayTypeList == null || mPayTypeList.length == 0) {
            return;
        }

        mRadioButton = new RadioButton[mPayTypeList.length];
        for (int i = 0; i < mPayTypeList.length; i++) {

            // Each row is inflated separately with no parent and added to ll_pay_type at the end
            // of the loop, so rows appear in server order.
            View view = LayoutInflater.from(activity).inflate(
                    R.layout.pay_type_item, null);
            RadioButton radioButton = (RadioButton) view
                    .findViewById(R.id.rb_pay_type_select);
            TextView payTypeName = (TextView) view
                    .findViewById(R.id.ll_pay_type_name);
            ImageView payTypeIcon = (ImageView) view
                    .findViewById(R.id.lv_pay_type_icon);
            // The first row starts checked to match mCurrentPayTypeIndex 0.
            if (i == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            mRadioButton[i] = radioButton;
            // The tag holds the row's index, which the click listener reads back to set
            // mCurrentPayTypeIndex.
            view.setTag(i);

            switch (mPayTypeList[i]) {
                case PAY_TYPE_ZHIFUBAO:
                    payTypeName.setText(R.string.text_zfb_paymethod);
                    payTypeIcon.setImageResource(R.drawable.cashier_ico3);
                    break;
                case PAY_TYPE_WEIXIN:
                    payTypeName.setText(R.string.text_wx_paymethod);
                    payTypeIcon.setImageResource(R.drawable.cashier_ico2);
                    break;
                case PAY_TYPE_YINLIAN:
                    payTypeName.setText("银联");
                    payTypeIcon.setImageResource(R.drawable.cashier_ico4);
                    break;
                case PAY_TYPE_ZHAOHANG:
                    payTypeName.setText("招行");
                    payTypeIcon.setImageResource(R.drawable.cmbkb_logo);
                    break;
                // Unknown codes still get a row and an array slot, but the row is hidden, so
                // indexes stay aligned with mPayTypeList.
                default:
                    payTypeName.setText("未知");
                    payTypeIcon.setImageResource(R.drawable.ic_launcher);
                    view.setVisibility(View.GONE);
                    break;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every radio and then checks the clicked one, giving single selection
                    // across independent rows.
                    for (int i = 0; i < mRadioButton.length; i++) {
                        mRadioButton[i].setChecked(false);
                    }
                    mCurrentPayTypeIndex = (int) (view.getTag());
                    mRadioButton[mCurrentPayTypeIndex].setChecked(true);
                }
            });
            ll_pay_type.addView(view);
        }
    }

    /**
     * 处理选择支付类型的逻辑
     */
    private void pay() {
        // Translates the selected code into paymentMethod: 1→3, 2→4, 3→1, 7→5; an unknown code
        // leaves paymentMethod unchanged and starts nothing.
        switch (mPayTypeList[mCurrentPayTypeIndex]) {
            case PAY_TYPE_ZHIFUBAO:
                paymentMethod = 3;
                break;
            case PAY_TYPE_WEIXIN:
                paymentMethod = 4;
                break;
            case PAY_TYPE_YINLIAN:
                paymentMethod = 1;
                break;
            case PAY_TYPE_ZHAOHANG:
                paymentMethod = 5;
                break;
            default:
                return;
        }

        if (mIsLanhua) {
            // 如果生成的支付信息不为空走支付流程
            if (mJSONObjectMap.get(paymentMethod) != null) {
                launch3rd(mJSONObjectMap.get(paymentMethod));
            } else {
                // 判断是否是待支付页面进来
                if (mIsPayAgain) {
                    // Pay-again runs updatePay then rePay; a new order runs createPayInfo, whose
                    // reply runs updatePay, which launches the cached body.
                    updatePay();
                } else {
                    createPayInfo();
                }
            }
        } else {
            // 物业的业务处理
            if (mObjType == 1) {
                // 缴纳物业费
                if (mBillList == null) {
                    return;
                }

                // Builds a comma list with a leading comma, then drops it with substring(1), e.g.
                // arrear ids 7 and 9 give ",7,9" and then "7,9".
                String billIds = "";
                for (PropertyBillBean.Bill bill : mBillList) {
                    billIds += "," + bill.arrearId;
                }
                // billType is 4 for paymentMethod 5 (code 7) and 3 for every other method.
                int billType = (paymentMethod == 5) ? 4 : 3;
                ApiClient.getInstance().managementPaied(activity, paymentMethod, billType,
                        mCurrentHouse.resourceId,
                        billIds.substring(1, billIds.length()),
                        mNotLianhuaPaymentCallBack);
            } else if (mObjType == 2) {
                // 余额充值
                ApiClient.getInstance().createPayInfo(activity, paymentMethod, mPayMoney, mBalanceId,
                        mCurrentHouse.projectId, mCurrentHouse.resourceId, mNotLianhuaPaymentCallBack);
            } else if (mObjType == 3) {
                // mObjType 3 sends mLingbaoType and the amount with the house's project and
                // resource ids; all three non-order branches read mCurrentHouse from the
                // "currentHouse" extra.
                ApiClient.getInstance().createHandbagPayInfo(activity, paymentMethod, mLingbaoType, mPayMoney,
                        mCurrentHouse.projectId, mCurrentHouse.resourceId, mNotLianhuaPaymentCallBack);
            }
        }
    }

    /**
     * 启动第三方支付
     */
    private void launch3rd(JSONObject body) {
        // paymentMethod 3: the body's fields are passed one by one to PayFeature along with
        // mHandler, whose only handled message is SDK_PAY_FLAG.
        if (paymentMethod == 3 && body != null) {
            String partner = body.optString("partner");
            String seller_id = body.optString("seller_id");
            String out_trade_no = body.optString("out_trade_no");
            String subject = body.optString("subject");
            String total_fee = body.optString("total_fee");
            String notify_url = body.optString("notify_url");
            String sign = body.optString("sign");

            String sign_type = body.optString("sign_type");
            String body_ = body.optString("body");
            String service = body.optString("service");
            String it_b_pay = body.optString("it_b_pay");
            String _input_charset = body.optString("_input_charset");
            String payment_type = body.optString("payment_type");
            String show_url = body.optString("show_url");
            if (partner.equals(JSONObject.NULL) || seller_id.equals(JSONObject.NULL) || out_trade_no.equals(JSONObject.NULL)
                    || sign.equals(JSONObject.NULL)) {

                toast(getString(R.string.str_zhifushibai));
            } else {
                PayFeature payFeature = new PayFeature(activity);
                payFeature.payFroResult(partner, seller_id, out_trade_no,
                        subject, body_, total_fee, notify_url, sign, sign_type,
                        service, it_b_pay, _input_charset, payment_type, show_url, mHandler);
                toast("正在打开支付宝...");
            }
        } else if (paymentMethod == 4) {
            if (!"".equals(body)) {
                WXPayFeature wxFeature = new WXPayFeature(activity);
                wxFeature.pay(body);
                toast("正在打开微信...");
            } else {
                toast(getString(R.string.str_zhifushibai));
            }

        } else if (paymentMethod == 5) {
            // paymentMethod 5 expects r 0 and a "data" string, which is opened in
            // ZhaoHangPayActivity under request code 1111 so that onActivityResult can pick up the
            // outcome.
            if (body == null || body.optInt("r") != 0) {
                toast(getString(R.string.str_zhifushibai));
                return;
            }
            Intent intent = new Intent(activity, ZhaoHangPayActivity.class);
            intent.putExtra("url", body.optString("data"));
            startActivityForResult(intent, 1111);
        }
    }

    private void payFailed() {
    }

    private void payCanceled() {
    }

    /**
     * Requests a fresh pay body for an existing order; payType carries the raw pay-type code, not
     * paymentMethod.
     */
    private void rePay() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", mOrderInfo.getProjectId());
            jsonObject.put("orderId", mOrderInfo.getOrderId());
            jsonObject.put("payType", mPayTypeList[mCurrentPayTypeIndex]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        String url = "https://pay.example/pay/rePay";
        OkHttpUtils.post(url).tag(activity).postJson(jsonObject.toString()).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, okhttp3.Call call, Response response, Exception e) {
                hideLoading();
                toastServerErr();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject info, okhttp3.Request request, okhttp3.Response response) {
                hideLoading();
                // Success needs r 0 (a missing r counts as 0) and a "p" value; the body is
                // launched first and then cached under the current paymentMethod.
                if (info.optInt("r", 0) == 0 && info.opt("p") != null) {
                    // 支付
                    JSONObject body = info.optJSONObject("p");
                    if (body != null) {
                        launch3rd(body);
                        mJSONObjectMap.put(paymentMethod, body);
                    } else {
                        toast(info.opt("m"));
                    }
                } else {
                    toast(info.opt("m"));
                }
            }
        });
    }

    /**
     * Creates pay info for a new order; the reply body is cached, and the launch waits until
     * updatePay has recorded the pay type.
     */
    private void createPayInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", mOrderInfo.getProjectId());
            jsonObject.put("orderId", mOrderInfo.getOrderId());
            jsonObject.put("payType", mPayTypeList[mCurrentPayTypeIndex]);
            jsonObject.put("contactId", mOrderInfo.getContactId());
            jsonObject.put("tencyId", mOrderInfo.getTencyId());
            jsonObject.put("objType", "1");
            jsonObject.put("customerName", mOrderInfo.getCustomerName());
            jsonObject.put("totalFee", mOrderInfo.getTotalFee());

        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        String url = "https://pay.example/pay/createPayInfo";
        OkHttpUtils.post(url).tag(activity).postJson(jsonObject.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, okhttp3.Call call, Response response, Exception e) {
                        hideLoading();
                        toastServerErr();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject info, okhttp3.Request request, okhttp3.Response response) {
                        hideLoading();
                        if (info.optInt("r", 0) == 0 && info.opt("p") != null) {
                            JSONObject body = info.optJSONObject("p");
                            if (body != null) {
                                // The body must be cached before updatePay runs, because updatePay
                                // finds it by reading mJSONObjectMap with paymentMethod.
                                mJSONObjectMap.put(paymentMethod, body);
                                updatePay();
                            } else {
                                toast(info.opt("m"));
                            }
                        } else {
                            toast(info.opt("m"));
                        }
                    }
                });
    }

    /**
     * Counts consecutive status 100 replies in mUpdatePayCallback and is reset on any other
     * outcome.
     */
    private int mRefreshTime = 0;

    @Override
    public void reLoading() {
        super.reLoading();
        // Retrying from the error page repeats the network check and reloads the pay types.
        initData();
    }

    /**
     * Records the chosen pay type for the order on the token gateway and does nothing when
     * mOrderInfo is null. Its replies use status and msg keys, unlike the r, p and m keys of the
     * pay endpoints.
     */
    private void updatePay() {
        if (mOrderInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", mOrderInfo.getOrderId());
                jsonObject.put("payType", mPayTypeList[mCurrentPayTypeIndex]);
                jsonObject.put("projectId", mOrderInfo.getProjectId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoading();
            OkHttpUtils.post("https://tokengateway.example/v1/api/updatePay").tag(activity)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject info, okhttp3.Request request, okhttp3.Response response) {
                            hideLoading();
                            if (info.optString("status").equals("0")) {// 0正常
                                // After a successful update, pay-again fetches a new body through
                                // rePay; otherwise the body cached by createPayInfo is launched,
                                // and nothing happens if none is cached.
                                if (mIsPayAgain) {
                                    // 待支付页面成功跳转则调该接口支付
                                    rePay();
                                } else {
                                    if (mJSONObjectMap.get(paymentMethod) != null) {
                                        launch3rd(mJSONObjectMap.get(paymentMethod));
                                    }
                                }
                            } else if (info.optString("status").equals(
                                    "100")) {
                                toast("Token 过期啦5-----， TODO exit ");
                            } else {
                                toast(info.opt("msg"));
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
                            hideLoading();
                            toastServerErr();
                        }
                    });
        }
    }

    /**
     * Pay SDK results arrive as SDK_PAY_FLAG messages. Per the toasts, 9000 is success and also
     * sets mPayOk, and 8000 is pending; both open the result page as PAY_CONFIRMING, while any
     * other status opens it as PAY_SUBMITTED.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        mPayOk = true;
                        payConfirming();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        payConfirming();
                    } else {
                        // 支付失败
                        Toast.makeText(activity, "支付失败",
                                Toast.LENGTH_SHORT).show();
                        paySubmitted();
                    }
                }
                break;
            }
        }
    };

    /**
     * Status "0" with a non-empty data array fills mPayTypeList and builds the rows, and an empty
     * array or another status shows the error page; an exception while reading the array is
     * printed and no error page is shown.
     */
    private OkHttpJsonCallback mPayListTypeCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
            showCodeErrorPage();
            toast("加载失败！请检查网络后重新再试！");
        }

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject info, okhttp3.Request request, okhttp3.Response response) {
            hideLoadingPage();
            if (info.optString("status").equals("0")
                    && info.opt("data") != null) {
                try {
                    JSONArray payTypeListJSONArray = info.getJSONArray("data");
                    if (payTypeListJSONArray != null
                            && payTypeListJSONArray.length() > 0) {
                        mPayTypeList = new int[payTypeListJSONArray.length()];
                        for (int i = 0; i < payTypeListJSONArray.length(); i++) {
                            // 获取到的支付方式列表中 1: 支付宝, 2: 微信, 3: 银联, 7: 招行
                            mPayTypeList[i] = payTypeListJSONArray.getInt(i);
                        }
                        mCurrentPayTypeIndex = 0;
                        inflatePayTypeList();
                    } else {
                        showCodeErrorPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showCodeErrorPage();
                toast(info.opt("m"));
            }
        }
    };

    /**
     * Chains after a token-gateway update: on status 0 it posts the order fields to rePay or
     * createPayInfo, depending on mIsPayAgain, and hands the reply to mLianhuaPayInfoCallBack.
     */
    private OkHttpJsonCallback mUpdatePayCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject info, okhttp3.Request request, okhttp3.Response response) {

            if (info.optString("status").equals("0")) {// 0正常
                mRefreshTime = 0;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("contactId", mOrderInfo.getContactId());
                    jsonObject.put("orderId", mOrderInfo.getOrderId());
                    jsonObject.put("tencyId", mOrderInfo.getTencyId());
                    jsonObject.put("objType", "1");
                    jsonObject.put("customerName", mOrderInfo.getCustomerName());
                    jsonObject.put("totalFee", mOrderInfo.getTotalFee());
                    jsonObject.put("payType", mPayTypeList[mCurrentPayTypeIndex]);
                    if (mCurrentHouse != null) {
                        jsonObject.put("projectId", mCurrentHouse.projectId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url = mIsPayAgain ? "https://pay.example/pay/rePay" : "https://pay.example/pay/createPayInfo";
                OkHttpUtils.post(url).tag(activity).postJson(jsonObject.toString()).execute(mLianhuaPayInfoCallBack);

            } else if (info.optString("status").equals("100")) {
                // Status 100: the first occurrence only hides loading, e.g. mRefreshTime 0 passes
                // the test and becomes 1; the next one fails the test, resets the counter to 0 and
                // shows msg.
                if (mRefreshTime++ < 1) {
                    hideLoading();
                } else {
                    mRefreshTime = 0;
                    hideLoading();
                    toast(info.opt("msg"));
                }
            } else {
                mRefreshTime = 0;
                hideLoading();
                toast(info.opt("msg"));
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
            hideLoading();
            toast("加载失败！请检查网络后重新再试！");
        }
    };

    /**
     * Caches the returned body under paymentMethod before launching it, so a later press with the
     * same method skips the request; a "p" that is not an object shows the "message" field, and
     * other failures show "m".
     */
    private OkHttpJsonCallback mLianhuaPayInfoCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject info, okhttp3.Request request, okhttp3.Response response) {
            hideLoading();
            // 创建支付信息
            if (info.optInt("r", 0) == 0
                    && info.opt("p") != null) {
                JSONObject body = info.optJSONObject("p");
                if (body != null) {
                    mJSONObjectMap.put(paymentMethod, body);
                    launch3rd(body);
                } else {
                    toast(info.opt("message"));
                }

            } else {
                toast(info.opt("m"));
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
            hideLoading();
            toast("加载失败！请检查网络后重新再试！");
        }
    };

    /**
     * Handles replies to the non-order ApiClient requests; it branches on paymentMethod, which
     * must still hold the value pay() set when the request was sent.
     */
    private OkHttpJsonCallback mNotLianhuaPaymentCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject info, okhttp3.Request request, okhttp3.Response response) {
            hideLoading();
            JSONObject body;
            if (paymentMethod == 5) {
                if (info.optInt("r") == 0) {
                    String url = info.optString("data");
                    Intent intent = new Intent(activity,
                            ZhaoHangPayActivity.class);
                    intent.putExtra("url", url);
                    startActivityForResult(intent, 1111);
                } else {
                    toast(info.opt("message"));
                }
            } else {
                // Here a missing r defaults to 1, so only an explicit r of 0 together with a "p"
                // value counts as success.
                if (info.optInt("r", 1) == 0
                        && info.opt("p") != null) {
                    //这个如果支付方式 为 1 或者2 的时候 就不是jsonObject 支付链接就是string 类型
                    String sb = null;
                    // For methods 1 and 2 "p" is read as a String, and for the others as a
                    // JSONObject.
                    if (paymentMethod == 1 || paymentMethod == 2) {
                        sb = (String) info.opt("p");
                        body = null;
                    } else {
                        sb = null;
                        body = info.optJSONObject("p");
                    }

                    if (paymentMethod == 1) {
                        if (!"".equals(sb)) {
                            String mode = "00";
                            // Passes the string as the payment data with mode "00"; a result of -1
                            // triggers installUPPayPlugin and ends the handler.
                            int ret = UPPayAssistEx.startPay(
                                    activity, null, null, sb, mode);
                            if (ret == -1) {
                                UPPayAssistEx.installUPPayPlugin(activity);
                                return;
                            }
                        } else {
                            Toast.makeText(activity, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (paymentMethod == 2 && sb != null) {
                        // Opens CfpayActivity with the string as "xml" under request code 0, which
                        // onActivityResult does not handle.
                        Intent intent = new Intent(activity, CfpayActivity.class);
                        intent.putExtra("xml", sb);
                        intent.putExtra("istest", "0");// 1 测试环境 0 正式环境
                        startActivityForResult(intent, 0);
                    } else if (paymentMethod == 3 && body != null) {
                        String partner = body.optString("partner");
                        String seller_id = body.optString("seller_id");
                        String out_trade_no = body.optString("out_trade_no");
                        String subject = body.optString("subject");
                        String total_fee = body.optString("total_fee");
                        String notify_url = body.optString("notify_url");
                        String sign = body.optString("sign");

                        String sign_type = body.optString("sign_type");
                        String body_ = body.optString("body");
                        String service = body.optString("service");
                        String it_b_pay = body.optString("it_b_pay");
                        String _input_charset = body.optString("_input_charset");
                        String payment_type = body.optString("payment_type");
                        String show_url = body.optString("show_url");

                        if (partner.equals(JSONObject.NULL) ||
                                seller_id.equals(JSONObject.NULL) ||
                                out_trade_no.equals(JSONObject.NULL) || sign.equals(JSONObject.NULL)) {
                            toast(getString(R.string.str_zhifushibai));
                        } else {

                            PayFeature payFeature = new PayFeature(activity);
                            payFeature.payFroResult(partner, seller_id, out_trade_no,
                                    subject, body_, total_fee, notify_url, sign, sign_type, service, it_b_pay,
                                    _input_charset, payment_type, show_url, mHandler);
                            toast("正在打开支付宝...");
                        }
                    } else if (paymentMethod == 4) {
                        if (!"".equals(body)) {
                            WXPayFeature wxFeature = new WXPayFeature(activity);
                            wxFeature.pay(body);
                            toast("正在打开微信...");
                        } else {

                            Toast.makeText(activity, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    toast(info.opt("m"));
                }
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, okhttp3.Call call, Response response, Exception e) {
            hideLoading();
            toast("加载失败！请检查网络后重新再试！");
        }
    };

    /**
     * Set by a success from any result path and read only by the return button; it is never
     * cleared once set.
     */
    private boolean mPayOk = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1111 is the ZhaoHangPayActivity launch: RESULT_OK sets mPayOk and maps to
        // PAY_CONFIRMING, and any other result maps to PAY_SUBMITTED.
        if (requestCode == 1111) {
            if (resultCode == RESULT_OK) {
                mPayOk = true;
                payConfirming();
            } else {
                paySubmitted();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(NotPayItems xnotPayItems) {
        // Only a pay-again screen closes itself, and only when the event's order id equals
        // mOrderInfo's.
        if (mIsPayAgain) {
            if (xnotPayItems != null && xnotPayItems.getOrderId().equals(mOrderInfo.getOrderId())) {
                finish();
            }
        }
    }

    private void payConfirming() {
        // Calls payReturn directly rather than posting an event, so the result page opens without
        // going through the event bus.
        payReturn(new com.renvelor.brc.bean.EventBus.PayResult(OrderStatus.PAY_CONFIRMING));
    }

    private void paySubmitted() {
        payReturn(new com.renvelor.brc.bean.EventBus.PayResult(OrderStatus.PAY_SUBMITTED));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payReturn(com.renvelor.brc.bean.EventBus.PayResult payResult) {
        openPayRetPage(payResult);
    }

    private void openPayRetPage(com.renvelor.brc.bean.EventBus.PayResult payResult) {
        // The result page gets mOrderInfo, which is null in the non-order flows, together with the
        // status.
        Intent intent = new Intent(this, ICBCPayResultActivity.class);
        intent.putExtra("order", mOrderInfo);
        intent.putExtra("result", payResult);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView, then cancels pending requests tagged
        // with this activity.
        if (mWxReceiver != null) {
            unregisterReceiver(mWxReceiver);
        }
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
