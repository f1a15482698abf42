/*
 * Generic RxJava observer that hands any non-null item to the subclass's onSuccess without
 * inspecting it, while a null item shows the generic network error message. Stream errors are
 * mapped to a message and passed to doErrorAction, which shows it as a Toast when enabled and then
 * calls the onErrorAction hook, with no numeric code. Subclasses still supply onSubscribe and
 * onComplete.
 */
package com.belsalin.iot.net;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belsalin.iot.R;
import com.belsalin.iot.net.exception.ApiException;

import io.reactivex.Observer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<T> {
    /**
     * Protected so subclasses can toggle it; showMsg reads it again, so the checks in
     * showFailMessage and doErrorAction repeat that one.
     */
    protected boolean showErrorMsg = true;
    private Context context;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public BaseObserver(Context context, boolean showErrorMsg) {
        this.context = context;
        this.showErrorMsg = showErrorMsg;
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            showFailMessage(context.getString(R.string.str_error_network));
            return;
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.i("net error", "Net Error  " + e.getMessage());
        try {
            // Checked before the list below because ApiException is unchecked and would otherwise
            // fall into the RuntimeException branch, losing its message.
            if (e instanceof ApiException) {
                doErrorAction(e.getMessage());
            } else {
                // Connectivity-type failures, plus any other RuntimeException, get the no-network
                // message.
                if (e instanceof ConnectException
                        || e instanceof TimeoutException
                        || e instanceof SocketTimeoutException
                        || e instanceof RuntimeException
                        || e instanceof NetworkErrorException
                        || e instanceof UnknownHostException) {
                    doErrorAction(context.getString(R.string.str_error_no_network));
                } else {
                    doErrorAction(context.getString(R.string.str_error_network));
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // If mapping the error throws, for example in an overridden onErrorAction, that
            // exception's message is reported instead.
            doErrorAction(e2.getMessage());
        }
    }

    protected abstract void onSuccess(T t);

    protected void showFailMessage(String message) {
        if (showErrorMsg) {
            showMsg(message);
        }
    }

    protected void doErrorAction(String message) {
        if (showErrorMsg) {
            showMsg(message);
        }
        // Runs even when showErrorMsg is false, so observers that show nothing still learn of the
        // failure.
        onErrorAction(message);
    }

    private void showMsg(String msg) {
        if (showErrorMsg && !TextUtils.isEmpty(msg)) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() -> Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show());
            }
        }
    }

    /**
     * Empty hook receiving the same message that would be shown.
     */
    protected void onErrorAction(String msg) {

    }
}
