/*
 * Reports whether an HTTP proxy is configured by reading the http.proxyHost and http.proxyPort
 * system properties.
 */
package com.renvelor.brc.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取当前手机环境是否存在代理。
 */

public class EnvCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only when the host is non-empty and the port parses to a value other than -1. A
     * missing port counts as -1, and a non-numeric port throws NumberFormatException.
     */
    private static boolean isWifiProxy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7131, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        return !TextUtils.isEmpty(proxyAddress) && proxyPort != -1;
    }

    public static void checkEnv() {

    }
}
