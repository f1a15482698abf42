/*
 * Shows the amount due for an order passed in the launching intent, loads the payment channels
 * available for that order's project and lets the user pick one, then starts payment in an Alipay
 * life page or a WeChat mini program. initData fetches the channel list and, for a first payment,
 * asks the server right away to create payment info for the default channel. onPayClick reuses
 * that cached answer per channel, and updatePay reports the chosen channel to the gateway before
 * payFee opens the external app. Results come back either as a Uri delivered to
 * onCreate/onNewIntent or as EventBus events, and both open ICBCPayResultActivity with the order
 * and its outcome.
 */
package com.renvelor.brc.icbcPay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.PayAgain;
import com.renvelor.brc.bean.EventBus.PayPageClose;
import com.renvelor.brc.bean.EventBus.PayResult;
import com.renvelor.brc.bean.NotPayItems;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.constant.OrderStatus;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工行支付页面
 */
public class ICBCPayActivity extends BaseTitleBarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_fee_detail)
    TextView tvFeeDetail;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;

    /**
     * Read from the "data" extra in initData. createPayInfo and the event handlers dereference it
     * with no null check, so the page expects it to be present.
     */
    private OrderInfo mOrderInfo;
    /**
     * Currently selected channel: set to the first list entry when the rows are inflated, and
     * changed by row clicks. It is null until the channel list has loaded, which is why updatePay
     * returns early when it is null.
     */
    private PayType mCruPayType;

    /**
     * True when opened with the "pay_again" extra. Payment info is then not created up front, and
     * a pay click goes straight to updatePay.
     */
    private boolean mIsPayAgain;
    /**
     * Starts empty, so the amount text reads "¥ " when no order arrives; otherwise it holds the
     * order's total fee string.
     */
    private String mPayMoney = "";


    /**
     * 微信小程序收银台 type = 9
     * 蚂蚁生活收银台 type = 8
     */
    public static final int PAY_TYPE_ALIPAY_LIFE = 8;
    public static final int PAY_TYPE_WECHAT_APPLET = 9;

    /**
     * Time of the last accepted pay click in milliseconds. It starts at zero, so the first click
     * passes.
     */
    private long mLastTime;
    private ArrayList<PayType> mPayTypeList = new ArrayList<>();
    /**
     * Caches the "p" object returned by createPayInfo for each channel, so a later click skips
     * that request. PayType does not override equals or hashCode, so lookups only match the exact
     * instances held in mPayTypeList.
     */
    private Map<ICBCPayActivity.PayType, JSONObject> mJSONObjectMap = new HashMap<>(3);


    @Override
    public int getCurrentTitle() {
        return R.string.pay_fee;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_icbc_pay;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Without a network the error page is shown and nothing is fetched or displayed, not even
        // the amount.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("data");
        mIsPayAgain = getIntent().getBooleanExtra("pay_again", false);
        String code = "";
        if (mOrderInfo != null) {
            mPayMoney = mOrderInfo.getTotalFee();
            code = mOrderInfo.getProjectId();
        }


        showLoadingPage();
        OkHttpUtils.get("https://pay.example/pay/module/v2/code?code=app&projectId=" + code)
                .tag(activity)
                .execute(new OkHttpJsonCallback() {

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        showCodeErrorPage();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                        hideLoadingPage();
                        // Success needs status "0" and a data value. Any other response shows the
                        // error page and toasts the server's "m" message.
                        if (object.optString("status").equals("0") && object.opt("data") != null) {

                            try {
                                // getJSONObject and getJSONArray throw when a key is missing, and
                                // the catch below only prints the trace.
                                JSONArray payTypeArray = object.getJSONObject("data").getJSONArray("thirdList");
                                if (payTypeArray != null && payTypeArray.length() > 0) {

                                    for (int i = 0; i < payTypeArray.length(); i++) {
                                        PayType payType = new PayType();
                                        // Each entry contributes its numeric "type" and display
                                        // "name". Types other than PAY_TYPE_ALIPAY_LIFE and
                                        // PAY_TYPE_WECHAT_APPLET still enter the list, but their
                                        // rows are hidden.
                                        payType.type = payTypeArray.optJSONObject(i).optInt("type");
                                        payType.name = payTypeArray.optJSONObject(i).optString("name");
                                        mPayTypeList.add(payType);
                                    }
                                    inflatePayTypeList();

                                    // On a first payment, payment info for the default channel is
                                    // requested and cached without launching any app. The later
                                    // click can then go straight to updatePay.
                                    if (!mIsPayAgain) {
                                        createPayInfo(false);
                                    }
                                } else {
                                    showCodeErrorPage();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showCodeErrorPage();
                            toast(object.opt("m"));
                        }
                    }
                });


        // Runs before the request returns, so the amount comes from the intent alone.
        tvMoney.setText("¥ " + mPayMoney);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handles a launch that already carries a payment-return Uri.
        parseIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the same handling when a payment-return Uri reaches an instance that already
        // exists.
        parseIntent(intent);
    }

    // 支付结果回跳: params 为 "1" 表示支付成功
    private void parseIntent(Intent intent) {
        String params;
        Log.e("+++", "> " + intent);
        if (intent != null) {
            Uri data = intent.getData();
            // Only intents with a data Uri count as a payment return, and plain launches pass
            // through untouched. A missing "params", or any value other than "1" such as "0",
            // opens the result page as failed.
            if (data != null) {
                params = data.getQueryParameter("params");
                Log.e("+++", "" + data);
                Log.e("+++", "" + params);
                openPayRetPage(new PayResult("1".equals(params)
                        ? OrderStatus.PAY_SUCCEED : OrderStatus.PAY_FAILED));
            }
        }
    }


    private void inflatePayTypeList() {
        if (mPayTypeList == null || mPayTypeList.size() == 0) {
            return;
        }

        final ArrayList<RadioButton> mRadioButtonList = new ArrayList<>();
        for (int i = 0; i < mPayTypeList.size(); i++) {
            // Rows are inflated without a parent and appended to llPayType in list order.
            View crtView = LayoutInflater.from(activity).inflate(R.layout.pay_type_item, null);
            final RadioButton rbPayTypeSelect = (RadioButton) crtView.findViewById(R.id.rb_pay_type_select);
            TextView tvPayTypeName = (TextView) crtView.findViewById(R.id.ll_pay_type_name);
            ImageView tvPayTypeIcon = (ImageView) crtView.findViewById(R.id.lv_pay_type_icon);

            // The icon is chosen by channel type. Unknown types are set to GONE but are still
            // added to the layout.
            switch (mPayTypeList.get(i).type) {
                case ICBCPayActivity.PAY_TYPE_ALIPAY_LIFE:
                    tvPayTypeIcon.setImageResource(R.drawable.cashier_ico3);
                    break;
                case ICBCPayActivity.PAY_TYPE_WECHAT_APPLET:
                    tvPayTypeIcon.setImageResource(R.drawable.icon_wechat);
                    break;
                default:
                    crtView.setVisibility(View.GONE);
            }
            tvPayTypeName.setText(mPayTypeList.get(i).name);

            // Only the first row, processed while nothing is selected yet, starts checked and
            // fills the fee text. For example, a list of [9, 8] makes the WeChat row the default.
            if (mCruPayType == null) {
                mCruPayType = mPayTypeList.get(i);
                tvFeeDetail.setText(mCruPayType.name + "支付: ¥ " + mPayMoney + " 元");
                rbPayTypeSelect.setChecked(true);
            } else {
                rbPayTypeSelect.setChecked(false);
            }

            // Collected so that a click on any row can uncheck every radio button, keeping a
            // single selection without a RadioGroup.
            mRadioButtonList.add(rbPayTypeSelect);
            // The tag carries the row's own PayType instance, the same object used as a key in
            // mJSONObjectMap.
            crtView.setTag(mPayTypeList.get(i));
            crtView.setOnClickListener(v -> {
                for (int i1 = 0; i1 < mRadioButtonList.size(); i1++) {
                    mRadioButtonList.get(i1).setChecked(false);
                }
                mCruPayType = (PayType) crtView.getTag();
                rbPayTypeSelect.setChecked(true);
                tvFeeDetail.setText(mCruPayType.name + "支付: ¥ " + mPayMoney + " 元");
            });
            llPayType.addView(crtView);
        }
    }

    /**
     * Plain holder of a channel's server type code and display name, compared by identity.
     */
    static class PayType {
        public int type;
        public String name;
    }

    @OnClick(R.id.btn_pay)
    public void onPayClick() {
        // 防止重复点击
        long curTime = System.currentTimeMillis();
        // With clicks at 1000 ms and 2200 ms, the gap of 1200 is under 1500, so the second click
        // is dropped. mLastTime stays at 1000, so a click at 2600 passes. Math.abs also drops
        // clicks when the clock has moved backwards by less than 1500 ms.
        if (Math.abs(curTime - mLastTime) < 1500) {
            return;
        }
        mLastTime = curTime;


        // Cached payment info means createPayInfo already succeeded for this channel, so only the
        // gateway update and app launch remain.
        if (mCruPayType != null && mJSONObjectMap.get(mCruPayType) != null) {
            updatePay();
            return;
        }

        // A repeated payment never creates payment info and always goes through updatePay.
        if (mIsPayAgain) {
            updatePay();
        } else {
            if (mCruPayType != null && mJSONObjectMap.get(mCruPayType) == null) {
                // isFromClick is true, so payment launches as soon as the payment info returns.
                createPayInfo(true);
            } else {
                if (mCruPayType != null && mCruPayType.type == PAY_TYPE_WECHAT_APPLET) {
                    updatePay();
                }
            }
        }
    }

    private void createPayInfo(boolean isFromClick) {

        JSONObject object = new JSONObject();
        try {
            object.put("projectId", mOrderInfo.getProjectId());
            object.put("orderId", mOrderInfo.getOrderId());
            object.put("payType", mCruPayType.type);
            object.put("contactId", mOrderInfo.getContactId());
            object.put("tencyId", mOrderInfo.getTencyId());
            object.put("objType", "1");
            object.put("customerName", mOrderInfo.getCustomerName());
            object.put("totalFee", mOrderInfo.getTotalFee());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Uses the loading dialog, not the full loading page that initData uses.
        showLoading();
        OkHttpUtils.post("https://pay.example/pay/createPayInfo")
                .tag(activity)
                .postJson(object.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        hideLoading();
                        toastServerErr();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        hideLoading();

                        // A missing "r" counts as 0. The request therefore fails only on a nonzero
                        // "r" or a missing or non-object "p", and both cases toast "m".
                        if (jsonObject.optInt("r", 0) == 0 && jsonObject.opt("p") != null) {
                            JSONObject jsonObjectContent = jsonObject.optJSONObject("p");
                            if (jsonObjectContent != null) {
                                // Stored under the channel that is selected when the response
                                // arrives.
                                mJSONObjectMap.put(mCruPayType, jsonObjectContent);
                                if (isFromClick) {
                                    // The Alipay life channel uses the orderId from the returned
                                    // "p" and skips the gateway update. Other channels go through
                                    // updatePay, which pays with the order's own id.
                                    if (mCruPayType.type == PAY_TYPE_ALIPAY_LIFE) {
                                        payByAliLife(jsonObjectContent.optString("orderId"));
                                    } else {
                                        updatePay();
                                    }
                                }

                            } else {
                                toast(jsonObject.opt("m"));
                            }
                        } else {
                            toast(jsonObject.opt("m"));
                        }
                    }
                });
    }

    private void payByAliLife(String orderId) {

        SpUtil spUtil = new SpUtil(this);
        String token = spUtil.getStringValue("token");

        String uri = "alipays://platformapi/startapp?appId=20000067"
                + "&url=";

        uri += "https://m.example";
        uri += "/home/mix/aliPayResult.html";
        uri += "?orderId=";
        try {
            // The id and token are joined and encoded as one parameter value, and URLEncoder turns
            // "+" into "%2B". For example, orderId "A1" with token "t9" becomes "A1%2Bt9".
            uri += URLEncoder.encode(orderId + "+" + token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Uri alipayUrl = Uri.parse(uri);

        // Opened by whichever app handles the alipays scheme. startActivity throws
        // ActivityNotFoundException if no app does.
        Intent intent = new Intent("android.intent.action.VIEW", alipayUrl);
        startActivity(intent);

    }


    private void updatePay() {
        // Returns silently with no toast when the order or channel is missing.
        if (mOrderInfo == null || mCruPayType == null) {
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("id", mOrderInfo.getOrderId());
            object.put("payType", mCruPayType.type);
            object.put("projectId", mOrderInfo.getProjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        OkHttpUtils.post("http://tokengateway.example/v1/api/updatePay")
                .tag(activity)
                .postJson(object.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        hideLoading();
                        // Only status "0" proceeds, and payment then uses the order's own id.
                        // Failures toast the "msg" key rather than "m".
                        if (jsonObject.optString("status").equals("0")) {
                            payFee(mOrderInfo.getOrderId());
                        } else {
                            toast(jsonObject.opt("msg"));
                        }
                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call,
                                            Response response, Exception e) {
                        hideLoading();
                        toastServerErr();
                    }
                });
    }


    /**
     * Overload that takes "orderId" from a JSON object and delegates to the String version.
     */
    private void payFee(JSONObject object) {
        payFee(object.optString("orderId"));
    }

    private void payFee(String orderId) {
        // Dispatches on the selected channel. Unknown types only log an error, so no app opens.
        if (mCruPayType.type == PAY_TYPE_WECHAT_APPLET) {
            openWXApplet(orderId);
        } else if (mCruPayType.type == PAY_TYPE_ALIPAY_LIFE) {
            payByAliLife(orderId);
        } else {
            Log.e("ICBCPayActivity", "ICBC Pay err");
        }
    }


    private void openWXApplet(String orderId) {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // The order id travels as a query parameter in the mini program start path.
        req.path = "/pages/index/index?sourceType=appWechatPay&orderId=" + orderId;
        req.miniprogramType = 0;
        api.sendReq(req);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(NotPayItems list) {
        // Applies only to a repeated payment: the page closes when the event's order id equals
        // this order's id.
        if (mIsPayAgain && list != null) {
            if (list.getOrderId().equals(mOrderInfo.getOrderId())) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(PayAgain payAgain) {
        // Relaunches the external payment for the current channel, skipping creation and the
        // gateway update.
        payFee(mOrderInfo.getOrderId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(PayResult payResult) {
        openPayRetPage(payResult);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(PayPageClose close) {
        if (close != null) {
            // Success or confirming reports RESULT_OK to the caller. Any other status, or a null
            // event, finishes without a result, so the caller sees RESULT_CANCELED.
            if (close.mPayStatus == OrderStatus.PAY_SUCCEED || close.mPayStatus == OrderStatus.PAY_CONFIRMING) {
                setResult(RESULT_OK);
            }
        }
        finish();
    }


    /**
     * The result page gets the order and the outcome. This activity stays underneath and is
     * finished by a later PayPageClose or matching NotPayItems event.
     */
    private void openPayRetPage(PayResult order) {
        Intent intent = new Intent(this, ICBCPayResultActivity.class);
        intent.putExtra("order", mOrderInfo);
        intent.putExtra("result", order);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests registered under this tag, so their callbacks do not touch the
        // destroyed page.
        OkHttpUtils.getInstance().cancelTag(this);
    }


}
