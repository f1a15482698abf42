/*
 * Reads the active network from ConnectivityManager and maps a mobile subtype to a generation
 * label; the operator name comes separately from TelephonyManager.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network type and mobile operator for the event log: "Wifi", "noNetWork", or the mobile generation
 * ("2G", "3G", "4G", "5G") that callers prefix with the operator name.
 */
public class NetworkUtil {

    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network and one that is not yet connected both count as none.
        if (info == null || !info.isConnected()) {
            return "noNetWork";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wifi";
        }
        // Only the listed subtypes get 2G, 4G or 5G; every other subtype, UMTS, HSPA and unknown
        // included, falls to 3G, as does any non-Wi-Fi network without a mobile subtype.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    public static String getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when the system offers no telephony service.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
