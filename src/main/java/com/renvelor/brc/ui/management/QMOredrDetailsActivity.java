/*
 * Shows one recharge order's details, fetched by a bill id from the launching intent, and lets the
 * user pay it while it is still unpaid. onCreate binds the views and click handlers, then initData
 * reads the extras and queryOrder posts the bill id to an endpoint chosen by mIsQianmiPhone. A
 * successful reply is parsed into orderDetail, which showData renders. The pay button opens a
 * popup whose single payment row calls payZhifubao; payInfoCallback turns the server's signed
 * fields into a PayFeature request, and mHandler reacts to the payment result. orderDetail,
 * mIsQianmiPhone and sp are shared by every step after loading.
 */
package com.renvelor.brc.ui.management;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.PaySucceed;
import com.renvelor.brc.bean.QMOrderDetail;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited loading page, error pages, toast and reLoading hooks from BaseActivity
 * to show request progress and failures.
 */
public class QMOredrDetailsActivity extends BaseActivity {

    private View return_btn;
    private TextView state, hit, userInfo, chargeNum, goodsName, amount, productPrice, discountPrice, counterFee,
            accountPayable, orderId, tradeId, createTime, payTime, dealTime;
    private Button pay;

    private SpUtil sp;
    /**
     * Stays null until the first successful query and is replaced on each later one; the pay
     * button and showData both check it before use.
     */
    private QMOrderDetail orderDetail;

    private String billId;

    /**
     * Set once in initData; it picks between paired endpoints for both the detail query and
     * preparePay, and changes how the amount lines are filled in showData.
     */
    private boolean mIsQianmiPhone;

    /**
     * mHandler only acts on messages whose what equals this value; any other message is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qmoredr_details);
        // Views must be bound before initData, because queryOrder's callback ends in showData,
        // which writes to these fields.
        initView();
        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        state = (TextView) findViewById(R.id.state);
        hit = (TextView) findViewById(R.id.hit);
        userInfo = (TextView) findViewById(R.id.userInfo);
        chargeNum = (TextView) findViewById(R.id.chargeNum);
        goodsName = (TextView) findViewById(R.id.goodsName);
        amount = (TextView) findViewById(R.id.amount);
        productPrice = (TextView) findViewById(R.id.productPrice);
        discountPrice = (TextView) findViewById(R.id.discountPrice);
        counterFee = (TextView) findViewById(R.id.counterFee);
        accountPayable = (TextView) findViewById(R.id.accountPayable);
        orderId = (TextView) findViewById(R.id.orderId);
        tradeId = (TextView) findViewById(R.id.tradeId);
        createTime = (TextView) findViewById(R.id.createTime);
        payTime = (TextView) findViewById(R.id.payTime);
        dealTime = (TextView) findViewById(R.id.dealTime);
        pay = (Button) findViewById(R.id.pay);

        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first query succeeds there is nothing to pay, so taps are ignored.
                if (orderDetail == null) return;
                showZhifubao(orderDetail.saleAmount, orderDetail.saleAmount, orderDetail.counterFee, orderDetail.billId);
            }
        });
    }

    private void initData() {
        // A missing extra counts as true, so the first endpoint of each pair is used by default.
        mIsQianmiPhone = getIntent().getBooleanExtra("qianmi_phone", true);
        sp = new SpUtil(this);
        // If this extra is absent, billId is null and putOpt skips it, so the request body becomes
        // an empty JSON object.
        billId = getIntent().getStringExtra("billId");
        queryOrder();
    }

    private void queryOrder() {
        try {
            showLoadingPage();
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("billId", billId);
            // Requests are tagged with this activity so they can be identified by tag later.
            OkHttpUtils.post(mIsQianmiPhone ? "https://api.example/api/qianmi/bill/queryBillDetailed"
                            : "https://api.example/api/fulu/bill/queryBillDetailed")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isBeforeCache, JSONObject response, Request request, Response response1) {
                            hideLoadingPage();
                            // Only an HTTP 200 with a parsed body goes on to check the r field.
                            if (response1.code() == 200 && response != null){
                                try {
                                    // An r of "0" means success; any other value shows the server
                                    // message m and the code-error page. A missing r makes
                                    // getString throw, which also ends on the code-error page.
                                    if (response.getString("r").equals("0")) {
                                        JSONObject data = response.getJSONObject("data");
                                        // fastjson maps the data object onto QMOrderDetail by
                                        // field name.
                                        orderDetail = JSON.parseObject(data.toString(), QMOrderDetail.class);
                                        showData();
                                    } else {
                                        toast(response.optString("m"));
                                        showCodeErrorPage();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showCodeErrorPage();
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            // Transport or parsing failures show the network-error page instead of
                            // the code-error page.
                            showNetErrorPage();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // Re-runs the same query with the billId and endpoint kept from initData.
        queryOrder();
    }

    private void showData(){
        if (orderDetail == null) return;
        // billState must be a decimal integer string. Codes 10 through 60 each set a colour,
        // status text and hint, and only 10 shows the pay button. Any other code leaves those
        // three views as the layout defines them.
        switch (Integer.parseInt(orderDetail.billState)){
            case 10:
                state.setTextColor(Color.parseColor("#F7B749"));
                state.setText("待付款");
                hit.setText("请在20分钟内完成支付，否则订单将会关闭");
                pay.setVisibility(View.VISIBLE);
                break;
            case 20:
                state.setTextColor(Color.parseColor("#333333"));
                state.setText("充值中");
                hit.setText("预计10分钟左右完成充值，请稍后...");
                pay.setVisibility(View.GONE);
                break;
            case 30:
                state.setTextColor(Color.parseColor("#999999"));
                state.setText("交易成功");
                hit.setText("充值已完成，感谢您的使用！");
                pay.setVisibility(View.GONE);
                break;
            case 40:
                state.setTextColor(Color.parseColor("#999999"));
                state.setText("交易关闭");
                hit.setText("您的订单已关闭，请重新下单");
                pay.setVisibility(View.GONE);
                break;
            case 50:
                state.setTextColor(Color.parseColor("#FF5555"));
                state.setText("支付超时");
                hit.setText("您的订单已超时，请重新下单");
                pay.setVisibility(View.GONE);
                break;
            case 60:
                state.setTextColor(Color.parseColor("#FF5555"));
                state.setText("订单异常");
                hit.setText("交易出现异常，请联系客服处理！");
                pay.setVisibility(View.GONE);
                break;
        }

        // Name and phone come from stored preferences, not from the order.
        userInfo.setText(sp.getStringValue("loginName") + "  " + sp.getStringValue("loginPhone"));
        chargeNum.setText("充值号码：" + orderDetail.rechargeAccount);
        goodsName.setText(orderDetail.itemName);

        // On this path the list price is rebuilt as saleAmount plus discount and cut to an int.
        // For example, saleAmount "48.5" and discount "1.5" add to 50.0 and display as "￥50",
        // while "48.6" and "1.5" give 50.1 and also display "￥50".
        if (mIsQianmiPhone) {
            String salePrice = orderDetail.saleAmount;
            int priceInt;
            try {
                priceInt = (int) (Double.parseDouble(orderDetail.saleAmount) + Double.parseDouble(orderDetail.discount));
                salePrice = priceInt + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            amount.setText("￥" + salePrice);
            productPrice.setText("￥" + salePrice);
        } else {
            // The other endpoint's data already carries the face value as rechargeAmount.
            amount.setText("￥" + orderDetail.rechargeAmount);
            productPrice.setText("￥" + orderDetail.rechargeAmount);
        }
        discountPrice.setText("￥" + orderDetail.discount);
        counterFee.setText("￥" + orderDetail.counterFee);
        // The amount payable is always saleAmount, on both paths.
        accountPayable.setText("￥" + orderDetail.saleAmount);

        orderId.setText("订单编号：" + orderDetail.billId);
        tradeId.setText("交易流水号：" + orderDetail.tradeNo);
        createTime.setText("创建时间：" + orderDetail.orderTime);
        // An empty time string is replaced by a placeholder dash pattern, so unpaid or unfinished
        // orders still show a value.
        payTime.setText("付款时间：" + ("".equals(orderDetail.payTime) ? "----\\----" : orderDetail.payTime));
        dealTime.setText("成交时间：" + ("".equals(orderDetail.completeTime) ? "----\\----" : orderDetail.completeTime));
    }

    /**
     * Builds and shows a bottom popup with an amount summary and one visible payment row. Choosing
     * that row starts payZhifubao with the given billId. The page behind is dimmed while the popup
     * is open.
     */
    private void showZhifubao(final String money, String total, String counterFee, final String billId) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pay_popup_window, null);
        // The final true makes the popup focusable, so it takes key and touch focus from the
        // activity while shown.
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A fully transparent background keeps the popup's own layout visible without an added
        // frame.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        // Each way the popup closes runs this, which undoes the dimming added after
        // showAtLocation.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
            }
        });
        LinearLayout moneyLayout = (LinearLayout) view.findViewById(R.id.money_ll);
        LinearLayout qmLayout = (LinearLayout) view.findViewById(R.id.qm_ll);
        // The shared layout has two summary blocks; only the one for this order type is shown.
        moneyLayout.setVisibility(View.GONE);
        qmLayout.setVisibility(View.VISIBLE);
        TextView qmMoney = (TextView) view.findViewById(R.id.qm_money);
        qmMoney.setText("订单金额：" + money + "元 + " + counterFee + "元(手续费) = " + total + "元");
        ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
        LinearLayout zhifubaoPay = (LinearLayout) view.findViewById(R.id.zhifubao_pay);
        View line2 = view.findViewById(R.id.line2);
        LinearLayout yinlianPay = (LinearLayout) view.findViewById(R.id.yinlian_pay);
        View line3 = view.findViewById(R.id.line3);
        LinearLayout weixinPay = (LinearLayout) view.findViewById(R.id.weixin_pay);
        // The separators and the other payment rows are hidden, leaving a single payment choice.
        line2.setVisibility(View.GONE);
        yinlianPay.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        weixinPay.setVisibility(View.GONE);

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // The request starts before the popup closes; dismissing then restores the window alpha.
        zhifubaoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payZhifubao(billId);
                mPopupWindow.dismiss();
            }
        });

        // Dimming is applied only after the popup is shown, and onDismiss restores both alpha and
        // the flag.
        mPopupWindow.showAtLocation(pay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Asks the server to prepare a payment for the bill. The reply goes to payInfoCallback, and a
     * loading indicator stays up until that callback runs.
     */
    private void payZhifubao(String billId) {
        activity.showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("billId", billId);
            // The payer is taken from the stored contactId preference.
            jsonObject.putOpt("userId", sp.getStringValue("contactId"));
            OkHttpUtils.post(mIsQianmiPhone ? "https://api.example/api/alipay/app/preparePay"
                            : "https://api.example/api/fulu/alipay/app/preparePay")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(payInfoCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the server's prepared order fields and hands them to PayFeature. A non-zero r shows
     * the server message m as a long toast instead.
     */
    private OkHttpJsonCallback payInfoCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isBeforeCache, JSONObject response, Request request, Response response1) {
            // The loading indicator is hidden before the reply is checked, so it goes away on both
            // outcomes.
            activity.hideLoading();
            if (response.optString("r").equals("0")) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    // optString returns an empty string for a missing key, so absent fields reach
                    // PayFeature as empty strings rather than causing an error.
                    String sign = data.optString("sign");
                    String body = data.optString("body");
                    String inputCharset = data.optString("_input_charset");
                    String itBPay = data.optString("it_b_pay");
                    String totalFee = data.optString("total_fee");
                    String subject = data.optString("subject");
                    String signType = data.optString("sign_type");
                    String service = data.optString("service");
                    String notifyUrl = data.optString("notify_url");
                    String seller_id = data.optString("seller_id");
                    String partner = data.optString("partner");
                    String outTradeNo = data.optString("out_trade_no");
                    String paymentType = data.optString("payment_type");
                    String showUrl = data.optString("show_url");
                    // 判断订单信息
                    if (partner.equals(JSONObject.NULL) || seller_id.equals(JSONObject.NULL)
                            || outTradeNo.equals(JSONObject.NULL) || sign.equals(JSONObject.NULL)) {
                        //判断是否获取信息成功
                        activity.toast(getString(R.string.str_zhifushibai));
                    } else {
                        //开始进行支付
                        final PayFeature pay = new PayFeature(activity);
                        // All fourteen fields, in this order, plus mHandler go to PayFeature,
                        // which is the only route by which a result can reach mHandler in this
                        // class.
                        pay.payFroResult(partner, seller_id, outTradeNo, subject, body, totalFee,
                                notifyUrl, sign, signType, service, itBPay, inputCharset, paymentType, showUrl, mHandler);
                        activity.toast("正在打开支付宝...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(activity, response.optString("m"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            // Failures also hide the loading indicator, so the user can press pay again.
            activity.hideLoading();
            activity.toast("网络好像出问题啦！");
        }
    };

    /**
     * Created during field setup, so it is bound to the looper of the thread that built the
     * activity, and its messages run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The result string in msg.obj is parsed to get the status code.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    // A new query refreshes the page to the order's new state, and PaySucceed lets
                    // other EventBus subscribers react.
                    queryOrder();
                    EventBus.getDefault().post(new PaySucceed());
                } else if (TextUtils.equals(resultInfo, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
