/*
 * Classifies the current connection through ConnectivityManager into one of four status strings.
 * Wi-Fi takes priority, then the Wi-Fi-no-ping state, then mobile data. Results pass through
 * static flags, and each branch resets its flag before returning.
 */
package com.peldelia.utils;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 检查当前网络连接状态的类
 */
public class NetworkDetect {
	public static final String WIFI_CONNECTED = "WIFI: CONNECTED";
	public static final String MOBILE_CONNECTED = "3G: CONNECTED";
	public static final String WIFI_NOT_PING = "WIFI: NOTPING";
	public static final String NO_NETWORK = "NO NETWORK";

	private static boolean wifiFlag = false;
	private static boolean mobileFlag = false;
	private static boolean wifiNotPingFlag = false;

	public NetworkDetect() {

	}

	public static String checkNetworkInfo(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Cleared first so that a mobile connection seen on an earlier call is not reported again.
		mobileFlag = false;

		// getNetworkInfo can return null for the mobile type, so the result is checked before its
		// state is read.
		if ((conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && ("CONNECTED".equalsIgnoreCase(conMan
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
				.toString())))) {
			mobileFlag = true;
		}

		if (("CONNECTED".equalsIgnoreCase(conMan
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
				.toString()))) {
			wifiFlag = true;
		}

		// The static flags persist between calls; mobileFlag is cleared at the start of each call.
		if (wifiFlag) {
			wifiFlag = false;
			return WIFI_CONNECTED;
		} else if (wifiNotPingFlag) {
			wifiNotPingFlag = false;
			return WIFI_NOT_PING;
		} else if (mobileFlag) {
			mobileFlag = false;
			return MOBILE_CONNECTED;
		} else
			return NO_NETWORK;
	}
}
