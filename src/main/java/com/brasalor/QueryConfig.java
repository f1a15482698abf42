/*
 * Reads device facts from android.os.Build and adds them, together with app version, channel,
 * IMEI, token, user id and client id taken from InitUtil, to an outgoing Apache HTTP request as
 * custom headers. createQueryHeader uses addHeader, so calling it twice on one request leaves each
 * header twice.
 */
package com.brasalor;

import android.content.Context;
import android.os.Build;

import com.renvelor.brc.util.InitUtil;

import org.apache.http.client.methods.HttpUriRequest;

public class QueryConfig {
	public static String getDevice() {
		return Build.MODEL;
	}

	public String getVendor() {
		return Build.BRAND;
	}

	public int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static void createQueryHeader(Context context, HttpUriRequest request) {
		String app_version = InitUtil.getVersion();
		String channel = InitUtil.getChannel();
		String imei = InitUtil.getIMEI(context);
		String token = InitUtil.getTokenString(context);
		String userId = InitUtil.getUserId(context);
		String osVersion = getOSVersion();
		String clientId = InitUtil.getClientId();
		String device = getDevice();

		request.addHeader("userId", userId);
		request.addHeader("token", token);
		request.addHeader("version", app_version);
		request.addHeader("channel", channel);
		request.addHeader("device", device);
		// The platform name and the release are joined by a comma, so release 9 gives "android,9".
		request.addHeader("osVersion", "android," + osVersion);
		request.addHeader("imei", imei);
		request.addHeader("clientId", clientId);
	}
}
