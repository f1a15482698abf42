/*
 * Static helpers for device setup. They read the current Wi-Fi SSID, take product key and device
 * name from an SSID of the form adh_<key>_<name>, reduce a colon-separated MAC to its last three
 * groups, and test a device for batch-broadcast linking. The SSID reader asks WifiManager first
 * and only falls back to ConnectivityManager's Wi-Fi network info when that gives an empty name.
 */
package com.aliyun.alink.business.devicecenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.add.LinkType;
import com.aliyun.alink.linksdk.tools.ALog;

import java.io.UnsupportedEncodingException;

public class AlinkHelper {
    private static final String TAG = "AWSS-AlinkHelper";

    /**
     * Returns null when the Wi-Fi service is unavailable, so callers must check.
     */
    private static WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null == wifiManager) {
            return null;
        }
        return wifiManager.getConnectionInfo();
    }


    public static String getWifiSsid2(Context context) {
        String ssid = "";
        WifiInfo wifiInfo = getWifiInfo(context);
        if (null == wifiInfo) {
            return ssid;
        }
        try {
            // Strips the quotes around the reported name. If getSSID returns null, the exception
            // is caught and ssid stays empty.
            byte[] ssidSev = wifiInfo.getSSID().replace("\"", "").getBytes();
            ssid = new String(ssidSev, "UTF-8");
            // The placeholder values "<unknown ssid>" and "0x" count as no SSID, which triggers
            // the fallback below.
            if (ssid.equals("<unknown ssid>")) {
                ssid = "";
            }
            if (ssid.equals("0x")) {
                ssid = "";
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The fallback result is not checked against the placeholder values.
        if (TextUtils.isEmpty(ssid)) {

            ALog.d(TAG, "getWifiSsid()," + "try CONNECTIVITY_SERVICE");

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = null;
            if (cm != null) {
                info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            }

            if (null != info) {
                try {
                    // A null extra info throws here, is caught, and leaves ssid as the empty
                    // string.
                    byte[] ssidSev = info.getExtraInfo().replace("\"", "").getBytes();
                    ssid = new String(ssidSev, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        ALog.d(TAG, "getWifiSsid()，" + " result ssid = " + ssid);

        return ssid;
    }

    public static String getProductKeyFromAdh(String ssid) {
        // For example, "adh_pk1_dev1" splits into three parts and yields "pk1". "adh_pk_dev_x" has
        // four parts and yields null, so keys or names containing underscores are rejected.
        if (TextUtils.isEmpty(ssid) || !ssid.startsWith("adh_") || ssid.length() < 6) {
            return null;
        }

        String[] ss = ssid.split("_");
        if (null == ss || 3 != ss.length) {
            return null;
        }

        return ss[1];
    }

    public static String getDeviceNameFromAdh(String ssid) {
        // Uses the same validation as getProductKeyFromAdh but returns the third part, e.g. "dev1"
        // from "adh_pk1_dev1".
        if (TextUtils.isEmpty(ssid) || !ssid.startsWith("adh_") || ssid.length() < 6) {
            return null;
        }

        String[] ss = ssid.split("_");
        if (null == ss || 3 != ss.length) {
            return null;
        }

        return ss[2];

    }

    public static String getHalfMacFromMac(String mac) {
        // Null or empty input is returned as is. Text without colons, or with other than six
        // groups, gives null.
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }

        if (!mac.contains(":")) {
            return null;
        }

        String halfMac = null;

        String[] ss = mac.split(":");
        if (6 != ss.length) {
            return null;
        }

        // For example, "aa:bb:cc:dd:ee:ff" becomes "DDEEFF".
        halfMac = (ss[3] + ss[4] + ss[5]).toUpperCase();

        ALog.d(TAG, "getHalfMacFromMac halfMac = " + halfMac);
        return halfMac;
    }

    public static boolean isBatchBroadcast(AlinkDeviceParams device) {
        // A null device, or any other link type, yields false.
        if (null != device && LinkType.ALI_BROADCAST_IN_BATCHES.getName().equals(device.linkType)) {
            return true;
        } else {
            return false;
        }
    }
}
