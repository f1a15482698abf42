/*
 * A single shared instance receives the results of JPush tag, alias and mobile-number operations.
 * Each entry point passes a label to one log helper, which writes successes at info level and
 * failures at error level. Both lines include the sequence number, so a result can be matched with
 * the call that asked for it.
 */
package com.renvelor.brc.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the JPush tag, alias and mobile-number operations (the alias is the login
 * phone, set by MainTabActivity) and logs whether each one succeeded.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        log("tag", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        log("alias", message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    private void log(String operation, JPushMessage message) {
        // Error code 0 means success; any other code is logged as a failure exactly as received.
        if (message.getErrorCode() == 0) {
            Log.i(TAG, operation + " set, sequence " + message.getSequence());
        } else {
            Log.e(TAG, operation + " failed, sequence " + message.getSequence() + ", error " + message.getErrorCode());
        }
    }
}
