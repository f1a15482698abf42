/*
 * Consumes RxJava JSON responses whose envelope carries a "status" and a "message". A status of
 * 200 passes the whole object to the subclass's onSuccess. Any other status, and every stream
 * error, goes through doErrorAction. doErrorAction shows the message as a short Toast when enabled
 * and the context is an Activity, then calls the onErrorAction hook with a code. Subclasses still
 * supply onSubscribe and onComplete from Observer.
 */
package com.belsalin.iot.net;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belsalin.iot.R;
import com.belsalin.iot.net.exception.ApiException;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseJsonObserver implements Observer<JSONObject> {
    /**
     * When false, showMsg suppresses every Toast, but onErrorAction still runs.
     */
    private boolean showErrorMsg = true;
    private Context context;

    public BaseJsonObserver(Context context) {
        this.context = context;
    }

    public BaseJsonObserver(Context context, boolean showErrorMsg) {
        this.context = context;
        this.showErrorMsg = showErrorMsg;
    }

    @Override
    public void onNext(JSONObject jo) {
        if (jo == null) {
            showFailMessage(context.getString(R.string.str_error_network));
            return;
        }

        // Concatenation turns a missing message into the text "null", which is not empty and so is
        // still shown.
        String msg = "" + jo.getString("message");

        boolean netFail = true;
        Integer status = jo.getInteger("status");
        // A missing status, or any value other than 200, counts as failure; e.g. status 500 with
        // message "x" ends in doErrorAction(-1, "x").
        if (status != null && status == 200) {
            netFail = false;
        }

        if (!netFail) {
            onSuccess(jo);
        } else {
            doErrorAction(-1, msg);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i("net error", "Net Error  " + e.getMessage());
        try {
            // ApiException is tested first because it is unchecked and would otherwise match the
            // RuntimeException test below; its own status is not kept, -1 is used.
            if (e instanceof ApiException) {
                doErrorAction(-1, e.getMessage());
            } else {
                // -2 marks connectivity failures; RuntimeException is also listed, so any other
                // unchecked exception is reported as no network.
                if (e instanceof ConnectException
                        || e instanceof TimeoutException
                        || e instanceof SocketTimeoutException
                        || e instanceof RuntimeException
                        || e instanceof NetworkErrorException
                        || e instanceof UnknownHostException) {
                    doErrorAction(-2, context.getString(R.string.str_error_no_network));
                } else {
                    doErrorAction(-1, context.getString(R.string.str_error_network));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // If classifying or handling the error throws, that exception's message is reported
            // instead, with code -1.
            doErrorAction(-1, e2.getMessage());
        }
    }

    protected abstract void onSuccess(JSONObject jo);

    protected void showFailMessage(String msg) {
        showMsg(msg);
    }

    protected void doErrorAction(int code, String msg) {
        showMsg(msg);
        onErrorAction(code, msg);
    }

    private void showMsg(String msg) {
        if (showErrorMsg && !TextUtils.isEmpty(msg)) {
            // With a Context that is not an Activity nothing is shown; the Toast is posted so it
            // appears on the main thread whichever thread delivers the event.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * Empty hook; code is -1 for API or general errors and -2 for connectivity errors.
     */
    protected void onErrorAction(int code, String msg) {

    }
}
