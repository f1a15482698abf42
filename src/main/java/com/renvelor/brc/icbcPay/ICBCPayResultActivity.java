/*
 * Shows the outcome of paying one order and keeps that outcome current while the screen is open.
 * payIntent reads the "order" and "result" extras on create or on a new intent and picks one of
 * five state methods. Each state method sets mOrderStatus, the icon, the texts and the buttons.
 * The submitted and confirming states poll the server through queryPayStatus, and mHandler then
 * either schedules the next poll (message 2) or runs a one-second countdown over mRestSeconds
 * (message 1). Leaving clears pending messages and starts PropertyPaymentActivity carrying the
 * status.
 */
package com.renvelor.brc.icbcPay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EventBus.PayPageClose;
import com.renvelor.brc.bean.EventBus.PayResult;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.constant.OrderStatus;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.TimeUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ICBCPayResultActivity extends BaseTitleBarActivity {
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.btn_ret_home_page)
    Button btnRetHomePage;
    @BindView(R.id.btn_retry)
    Button btnRetry;


    /**
     * Order being shown, from the "order" extra or a sticky event. updatePayInfo, cancelOrder and
     * queryFeeForJiadou check it for null, but queryPayStatus and notifyPaySucceed read it
     * directly, so it must be set before they run.
     */
    protected OrderInfo mOrderInfo;
    /**
     * State on screen. It decides what the home button does, which branch a poll reply takes, and
     * what closePayPage sends back.
     */
    protected OrderStatus mOrderStatus;

    /**
     * Seconds left to pay, 900 at start. A poll reply with "seconds" overwrites it, and each
     * message 1 lowers it by one.
     */
    private int mRestSeconds = 15 * 60;

    // 1: 倒计时, 2: 查询支付状态
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 posts itself again every second until the count runs out. Message 2 only
            // starts another status poll.
            switch (msg.what) {
                case 1: {
                    mRestSeconds--;
                    // Uses <= 0 so any count at or below zero cancels. For example, a reply of 1
                    // second becomes 0 on the next tick and switches to canceled. No further tick
                    // is posted, which ends the countdown.
                    if (mRestSeconds <= 0) {
                        payCanceled();
                    } else {
                        tv_result.setText("待支付，剩余时间" + TimeUtils.secondToTime(mRestSeconds) + "...");
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;

                case 2: {
                    queryPayStatus();
                }
                break;

                default:
                    break;
            }
        }
    };

    @Override
    public int getCurrentTitle() {
        return R.string.pay_fee;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        payIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        payIntent();
    }

    /**
     * The extras are cast straight to OrderInfo and PayResult, and the status inside PayResult
     * picks the state method.
     */
    private void payIntent() {
        Serializable order = this.getIntent().getSerializableExtra("order");
        if (order != null) {
            // Compares references, so only the very same instance is skipped. An equal but
            // separate order object goes through again.
            if (mOrderInfo == order) {
                // 重复数据
                return;
            }

            // Drops ticks and polls left over from the previous order so they cannot change the
            // state of the new one.
            mHandler.removeCallbacksAndMessages(null);

            mOrderInfo = (OrderInfo) order;
            PayResult payResult = (PayResult) this.getIntent().getSerializableExtra("result");
            mOrderStatus = payResult.mPayStatus;
            switch (mOrderStatus) {
                case PAY_SUCCEED:
                    payOK();
                    break;

                case PAY_FAILED:
                    payFailed();
                    break;

                case PAY_CANCELED:
                    payCanceled();
                    break;

                case PAY_SUBMITTED:
                    paySubmitted();
                    break;

                case PAY_CONFIRMING:
                    payConfirming();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * In the submitted state this button reads as cancel order and asks for confirmation first. In
     * every other state it stops timers and returns to the payment page.
     */
    @OnClick(R.id.btn_ret_home_page)
    public void onRetClick() {
        if (mOrderStatus == OrderStatus.PAY_SUBMITTED) {
            confirmCancelOrder();
        }else {
            mHandler.removeCallbacksAndMessages(null);
            closePayPage();
        }
    }

    /**
     * Stops timers and hands the status to the payment page before the default back handling runs.
     */
    @Override
    public void backClick() {
        mHandler.removeCallbacksAndMessages(null);
        closePayPage();
        super.backClick();
    }

    @Override
    public void onBackPressed() {
        mHandler.removeCallbacksAndMessages(null);
        closePayPage();
        super.onBackPressed();
    }

    /**
     * Starts PropertyPaymentActivity with a PayPageClose holding the current status under "data".
     * This activity is not finished here; the back paths finish it through their super calls.
     */
    private void closePayPage() {
        Intent intent = new Intent(this, PropertyPaymentActivity.class);
        intent.putExtra("data", new PayPageClose(mOrderStatus));
        startActivity(intent);
    }

    @OnClick(R.id.btn_retry)
    public void onRetryClick() {
        finish();
    }

    private void closePayPageIfPay() {
    }

    /**
     * Runs on the main thread and also delivers a sticky OrderInfo posted earlier, replacing the
     * current order.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receivePayOrderInfo(OrderInfo orderInfo) {
        mOrderInfo = orderInfo;
    }

    /**
     * Final state. It hides retry, fills in the order info and, after a one-second delay, asks for
     * a fee tip. Nothing schedules another poll from here.
     */
    public void payOK() {
        mOrderStatus = OrderStatus.PAY_SUCCEED;
        btnRetry.setVisibility(View.GONE);
        ivStatus.setImageResource(R.drawable.icon_ok);
        tv_result.setText("恭喜您！订单支付已完成！");
        btnRetHomePage.setText("返回");

        updatePayInfo();
        queryFeeForJiadou();
    }

    public void payFailed() {
        mOrderStatus = OrderStatus.PAY_FAILED;
        btnRetry.setVisibility(View.GONE);
        ivStatus.setImageResource(R.drawable.icon_fail);
        tv_result.setText("支付失败");
        btnRetHomePage.setText("返回");

        updatePayInfo();
    }

    public void payCanceled() {
        mOrderStatus = OrderStatus.PAY_CANCELED;
        btnRetry.setVisibility(View.GONE);
        ivStatus.setImageResource(R.drawable.icon_cancle);
        tv_result.setText("订单已取消");
        btnRetHomePage.setText("返回");

        updatePayInfo();
    }

    /**
     * The only state that shows retry. Polling starts at once, and the first reply that carries
     * "seconds" switches it to the countdown.
     */
    public void paySubmitted() {
        mOrderStatus = OrderStatus.PAY_SUBMITTED;
        btnRetry.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(R.drawable.icon_pending);
        tv_result.setText("");
        btnRetHomePage.setText("取消订单");

        tv_result.setText("待支付...");
        queryPayStatus();

        updatePayInfo();
    }

    /**
     * Reports status "3" for this order, polls again one second later, and requests the fee tip.
     * The poll keeps going until the server reports "2".
     */
    public void payConfirming() {
        mOrderStatus = OrderStatus.PAY_CONFIRMING;
        btnRetry.setVisibility(View.GONE);
        ivStatus.setImageResource(R.drawable.icon_confirming);
        tv_result.setText("订单待确认，客官稍等片刻...");
        btnRetHomePage.setText("返回");

        updatePayInfo();

        notifyPaySucceed();

        mHandler.sendEmptyMessageDelayed(2, 1000);

        queryFeeForJiadou();
    }

    /**
     * Leaves the fields unchanged when no order is known.
     */
    private void updatePayInfo() {
        if (mOrderInfo != null) {
            tvOrderNum.setText(mOrderInfo.getOrderId());
            tvFee.setText(mOrderInfo.getTotalFee());
        }
    }

    /**
     * The reply is only logged; a failure is not retried.
     */
    private void notifyPaySucceed() {
        ApiClient.getInstance().updatePayStatus(this, mOrderInfo.getOrderId(), mOrderInfo.getProjectId(), "3", new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isBizDataOk, JSONObject bizJsonObject, Request request, Response response) {
                Log.e("ICBCPayActivity", "  " + bizJsonObject);
            }
        });
    }

    /**
     * Posts orderId and projectId as JSON. The reply either moves to a final state, hands over to
     * the countdown, or schedules the next poll.
     */
    private void queryPayStatus() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("orderId", mOrderInfo.getOrderId());
            jsonObj.put("projectId", mOrderInfo.getProjectId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post("http://tokengateway.payments.example/v1/api/payStatus")
                .tag(activity)
                .postJson(jsonObj.toString())
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isBizDataOk, JSONObject jResult, Request request, Response response) {
                        // A top-level status "0" with a data object is the only case that is
                        // inspected. Any other status except "100" falls through to another poll
                        // two seconds later.
                        if (jResult.optString("status").equals("0")
                                && jResult.opt("data") != null) {
                            try {
                                JSONObject data = jResult.getJSONObject("data");
                                String payStatus = data.optString("status");
                                if (mOrderStatus == OrderStatus.PAY_CONFIRMING) {
                                    // 2	已确认
                                    if (payStatus.equals("2")) {
                                        payOK();
                                        return;
                                    }
                                } else if (mOrderStatus == OrderStatus.PAY_SUBMITTED
                                        && data.opt("seconds") != null) {
                                    // 支付超时15分钟
                                    mRestSeconds = data.optInt("seconds");
                                    // A server value of zero or less cancels at once, without
                                    // starting the countdown.
                                    if (mRestSeconds <= 0) {
                                        payCanceled();
                                        return;
                                    } else {
                                        tv_result.setText("待支付，剩余时间" + TimeUtils.secondToTime(mRestSeconds) + "...");
                                        // The countdown replaces polling: no message 2 is posted
                                        // here, so the pay status is not queried again while it
                                        // runs.
                                        mHandler.sendEmptyMessageDelayed(1, 1000);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (jResult.optString("status").equals("100")) {
                            // Status "100" ends polling with no state change.
                            return;
                        }

                        // Reached on parse exceptions and unhandled statuses, keeping the poll
                        // alive every two seconds.
                        mHandler.sendEmptyMessageDelayed(2, 2 * 1000);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // A network failure also retries every two seconds, with no limit on
                        // attempts.
                        mHandler.sendEmptyMessageDelayed(2, 2 * 1000);
                    }
                });
    }

    private void confirmCancelOrder() {
        // The left button only dismisses. The right button dismisses and then asks the server to
        // cancel.
        CommonDialog.noIconBuilder builder = new CommonDialog.noIconBuilder(this);
        builder.setMessage("是否取消该缴费单？")
                .setLeftButtonClickListener(dialog -> dialog.dismiss())
                .setRightButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    cancelOrder();
                })
                .create();
    }

    /**
     * Shows loading until the reply arrives. Status "0" stops timers and shows canceled; "100"
     * only shows a toast. Any other status hides loading and keeps the current state.
     */
    private void cancelOrder() {
        if (mOrderInfo != null) {
            showLoading();
            ApiClient.getInstance().cancelPayFailList(this, mOrderInfo.getOrderId(), mOrderInfo.getProjectId(), new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isBizDataOk, JSONObject jResult, Request request, Response response) {
                    hideLoading();
                    if (jResult.optString("status").equals("0")) {
                        mHandler.removeCallbacksAndMessages(null);
                        payCanceled();
                    } else if (jResult.optString("status").equals("100")) {
                        toast("Token 过期啦2-----， TODO exit ");
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                    hideLoading();
                    toastServerErr();
                }
            });
        }
    }

    /**
     * Reads "contactId" from SpUtil when called, then sends the request one second later through
     * mHandler. Clearing the handler within that second, as leaving or a new order does, drops the
     * request.
     */
    private void queryFeeForJiadou() {
        if (mOrderInfo != null) {
            String contdactId = new SpUtil(this).getStringValue("contactId");
            mHandler.postDelayed(() -> {
                ApiClient.getInstance().queryFeeForJiadou(activity,
                        contdactId, mOrderInfo.getProjectId(), mOrderInfo.getOrderId(),
                        new OkHttpJsonCallback() {
                            @Override
                            public void onJsonResponse(boolean isBizDataOk, JSONObject bizJsonObject, Request request, Response response) {
                                // Only a non-empty "tip" in a "0" reply is shown. Errors are
                                // ignored.
                                if (bizJsonObject.optString("status").equals("0")) {
                                    try {
                                        JSONObject data = bizJsonObject.getJSONObject("data");
                                        if (data != null) {
                                            String tip = data.optString("tip");
                                            if (!TextUtils.isEmpty(tip)) {
                                                toast(tip);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                            }
                        });
            }, 1000);
        }
    }

    /**
     * Clears the handler so no tick or poll runs after destroy, and cancels requests tagged with
     * this activity.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
