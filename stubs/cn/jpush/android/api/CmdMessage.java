// Stand-in for the JPush command result (cn.jpush.android.api.CmdMessage), not served.
package cn.jpush.android.api;

public class CmdMessage {
}
