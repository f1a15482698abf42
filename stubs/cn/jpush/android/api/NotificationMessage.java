// Stand-in for the JPush notification message (cn.jpush.android.api.NotificationMessage), not served.
package cn.jpush.android.api;

public class NotificationMessage {
    /** The notification's extra fields as a JSON string. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras=" + notificationExtras + "}";
    }
}
