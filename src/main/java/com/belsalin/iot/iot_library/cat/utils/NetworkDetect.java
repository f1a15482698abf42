/*
 * Reports the current connection as one of the status strings by reading the mobile and Wi-Fi
 * states from the system ConnectivityManager. When both are connected, Wi-Fi takes precedence over
 * mobile.
 */
package com.belsalin.iot.iot_library.cat.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkDetect {
	public final static String NO_NETWORK = "NO NETWORK";
	public final static String WIFI_CONNECTED = "WIFI: CONNECTED";
	public final static String WIFI_NOT_PING = "WIFI: NOTPING";
	public final static String MOBILE_CONNECTED = "3G: CONNECTED";

	/**
	 * Static flags are shared across calls. Each one is cleared when its status is returned, and
	 * mobileFlag is also reset at the start of each call.
	 */
	private static boolean mobileFlag = false;
	private static boolean wifiFlag = false;
	private static boolean wifiNotPingFlag = false;

	public static String checkNetworkInfo(Context context) {

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mobileFlag = false;

		// The mobile entry can be absent on devices without a cellular radio, so it is
		// null-checked before its state is read.
		if(manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null){
		if ("CONNECTED".equalsIgnoreCase(manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
				.toString())) {
			mobileFlag = true;
		}
		}
		
		if ("CONNECTED".equalsIgnoreCase(manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
				.toString())) {
			wifiFlag = true;
		}
		// The order of these checks sets the priority. With Wi-Fi and mobile both connected,
		// WIFI_CONNECTED is returned and mobileFlag stays set until the next call resets it.
		if (wifiFlag) {
			wifiFlag = false;
			return WIFI_CONNECTED;
		} else if (wifiNotPingFlag) {
			wifiNotPingFlag = false;
			return WIFI_NOT_PING;
		} else if (mobileFlag) {
			mobileFlag = false;
			return MOBILE_CONNECTED;
		} else {
			return NO_NETWORK;
		}

	}
}
