/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal text,
 * after PatchProxy.proxy has had the first chance to supply the result.
 */
package com.renvelor.brc.ui.me.familyalbum.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

public class CommonTools {
    private static final String TAG = "CommonTools";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toMd5(String promStr) {
        Object[] array = {promStr};
        PatchProxyResult result = PatchProxy.proxy(array, null, changeQuickRedirect, true, 6501, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(promStr.getBytes(StandardCharsets.UTF_8));
            final byte[] md5Bytes = md.digest();
            for (final byte md5Byte : md5Bytes) {
                // Masking with 0xFF turns the signed byte into a value from 0 to 255, so byte -1
                // becomes 255 and hex ff rather than a negative number.
                int value = md5Byte & 0xFF;
                String hex = Integer.toHexString(value);
                // Single-digit hex values get a leading zero, so byte 0x0a gives 0a and the whole
                // digest always has 32 characters.
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
        } catch (Exception e) {
            Log.e(TAG, "toMd5: " + e.getMessage());
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

}
