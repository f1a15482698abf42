/*
 * pay builds a main-looper Handler that turns the SDK result into a toast, then hands it to
 * payFroResult. payFroResult assembles the quoted order string, runs the blocking PayTask on a new
 * thread and posts the raw result to that handler. Callers that want to act on the result
 * themselves call payFroResult with their own handler. Each call starts its own thread.
 */
package com.renvelor.brc.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renvelor.brc.util.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Pays a server-signed Alipay order (the "mobile.securitypay" order string). The result string of
 * the Alipay SDK is posted as a message with what = SDK_PAY_FLAG (1) and obj = the result.
 */
public class PayFeature {
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Used for the toasts and passed to PayTask, so it stays referenced while a payment thread
     * runs.
     */
    private final Activity activity;

    public PayFeature(Activity activity) {
        this.activity = activity;
    }

    /** Pays and tells the user the outcome. */
    public void pay(String partner, String seller_id, String out_trade_no, String subject, String body,
                    String total_fee, String notify_url, String sign, String sign_type, String service,
                    String it_b_pay, String _input_charset, String payment_type, String show_url) {
        // The handler is bound to the main looper, so handleMessage and the toast run on the UI
        // thread even though the result comes from a worker thread.
        payFroResult(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, sign, sign_type,
                service, it_b_pay, _input_charset, payment_type, show_url, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Status 9000 shows a payment-succeeded toast and 8000 a
                        // result-being-confirmed toast; any other status, including a null one,
                        // shows payment failed.
                        String status = new PayResult((String) msg.obj).getResultStatus();
                        String text = TextUtils.equals(status, "9000") ? "支付成功"
                                : TextUtils.equals(status, "8000") ? "支付结果确认中" : "支付失败";
                        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Pays and posts the SDK result to handler as an SDK_PAY_FLAG message. */
    public void payFroResult(String partner, String seller_id, String out_trade_no, String subject, String body,
                             String total_fee, String notify_url, String sign, String sign_type, String service,
                             String it_b_pay, String _input_charset, String payment_type, String show_url,
                             final Handler handler) {
        String encodedSign;
        try {
            // Only the signature is URL-encoded; every Java platform supports UTF-8, so the
            // fallback to the raw sign is not expected to run.
            encodedSign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedSign = sign;
        }
        // Writes key="value" pairs joined by & in this fixed order, ending with sign and
        // sign_type; a null argument appears as the text null.
        final String orderInfo = "partner=\"" + partner + "\"&seller_id=\"" + seller_id
                + "\"&out_trade_no=\"" + out_trade_no + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + total_fee + "\"&notify_url=\"" + notify_url + "\"&service=\"" + service
                + "\"&payment_type=\"" + payment_type + "\"&_input_charset=\"" + _input_charset
                + "\"&it_b_pay=\"" + it_b_pay + "\"&show_url=\"" + show_url
                + "\"&sign=\"" + encodedSign + "\"&sign_type=\"" + sign_type + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the user leaves the payment flow, which is why it runs
                // off the main thread.
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // handler must not be null; a null one throws on this worker thread and no result
                // is delivered.
                handler.sendMessage(msg);
            }
        }).start();
    }
}
