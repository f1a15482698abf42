// Stand-in for the JPush client API (cn.jpush.android.api.JPushInterface), not served.
// No JPush service runs here: the device never gets a registration id, and an alias request is
// answered through the app's JPushMessageReceiver as failed.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    /** Error code of an alias request made while the device is not registered. */
    public static final int ERROR_NOT_REGISTERED = -1;

    /** There is no JPush service to connect to, so the device stays unregistered. */
    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_ALIAS_RESULT).setPackage(context.getPackageName())
                .putExtra("sequence", sequence).putExtra("alias", alias).putExtra("errorCode", ERROR_NOT_REGISTERED));
    }

    /** Push was never stopped, so there is nothing to resume. */
    public static void resumePush(Context context) {
    }
}
