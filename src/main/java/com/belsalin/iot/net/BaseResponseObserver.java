/*
 * Unwraps BrcResponse envelopes: status 200 passes getData() to onSuccess, any other status goes
 * with the server's message to doErrorAction, and a null envelope shows the generic network error.
 * Stream errors are classified as in the other observers, with -1 for API or general errors and -2
 * for connectivity failures. It supplies an empty onComplete, so subclasses add onSubscribe and
 * onSuccess.
 */
package com.belsalin.iot.net;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsalin.iot.R;
import com.belsalin.iot.net.exception.ApiException;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseResponseObserver<T> implements Observer<BrcResponse<T>> {
    protected boolean showErrorMsg = true;
    private Context context;

    public BaseResponseObserver(Context context) {
        this.context = context;
    }

    public BaseResponseObserver(Context context, boolean showErrorMsg) {
        this.context = context;
        this.showErrorMsg = showErrorMsg;
    }

    @Override
    public void onNext(BrcResponse<T> response) {
        if (response == null) {
            showFailMessage(context.getString(R.string.str_error_network));
            return;
        }
        // E.g. status 401 with message m leads to doErrorAction(401, m), and onSuccess is not
        // called.
        if (response.getStatus() == 200) {
            onSuccess(response.getData());
        } else {
            doErrorAction(response.getStatus(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // Tested first since ApiException is unchecked; its status is replaced by -1 here.
            if (e instanceof ApiException) {
                doErrorAction(-1, e.getMessage());
            } else {
                // Any RuntimeException besides ApiException is also treated as a connectivity
                // failure.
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
            // If classifying the error throws, that exception's message is passed on with code -1.
            doErrorAction(-1, e2.getMessage());
        }
    }

    protected abstract void onSuccess(T t);

    protected void showFailMessage(String message) {
        if (showErrorMsg) {
            showMsg(message);
        }
    }

    protected void doErrorAction(int status, String message) {
        if (showErrorMsg) {
            showMsg(message);
        }
        // Called whether or not a message was shown; status is the server's code for non-200
        // envelopes, otherwise -1 or -2.
        onErrorAction(status, message);
    }

    private void showMsg(String msg) {
        if (showErrorMsg && !TextUtils.isEmpty(msg)) {
            // Only an Activity can post to its UI thread here; any other Context shows nothing.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show());
            }
        }
    }

    protected void onErrorAction(int status, String msg) {

    }

    @Override
    public void onComplete() {

    }
}
