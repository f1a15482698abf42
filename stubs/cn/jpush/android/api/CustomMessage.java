// Stand-in for the JPush custom (pass-through) message (cn.jpush.android.api.CustomMessage), not served.
package cn.jpush.android.api;

public class CustomMessage {
}
