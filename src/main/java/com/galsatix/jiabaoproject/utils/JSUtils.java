/*
 * Static helpers for masking phone numbers, checking BLE support, and checking phone numbers,
 * names, plates and passwords. The methods ending in True report a failure through T.showShort
 * with a string resource and return false, so callers need only the boolean result.
 */
package com.galsatix.jiabaoproject.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvelor.brc.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSUtils {

    public static String getDisplayPhoneNo(String phoneNo) {
        String mobile = "";
        try {
            // Keeps characters 0 to 2 and everything from index 8 on, with five asterisks between
            // them, e.g. "13812345678" gives "138*****678". Text shorter than 8 characters, or
            // null, throws, and the catch returns the argument unchanged.
            String nofirst = phoneNo.substring(0, 3);
            String nosecond = phoneNo.substring(8, phoneNo.length());
            mobile = nofirst + "*****" + nosecond;
        } catch (Exception e) {
            e.printStackTrace();
            mobile = phoneNo;
        }
        return mobile;

    }

    public static boolean isSupportBle(Context ctx) {
        if (ctx.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            return true;
        }
        return false;
    }

    public static boolean isCellPhoneNumberTrue(Context ctx, String phoneNo) {
        if (StringUtils.isEmpty(phoneNo)) {
            T.showShort(ctx, R.string.toast_phone_no_is_empty);
        } else if (phoneNo.length() != 11) {
            T.showShort(ctx, R.string.toast_cellphon_no_wrong);
        } else {
            return true;
        }

        return false;
    }

    public static boolean isNameTrue(Context ctx, String name) {
        if (StringUtils.isEmpty(name)) {
            T.showShort(ctx, R.string.toast_name_can_not_null);
        } else if (name.length() > 10) {
            T.showShort(ctx, R.string.toast_name_is_too_long);
        } else {
            return true;
        }

        return false;
    }

    public static boolean isCarnumberNO(String carnumber) {

        if (TextUtils.isEmpty(carnumber)) return false;

        // The first alternative is one Chinese character, optional hyphens, a letter, four
        // letters, digits or underscores, then one letter, digit, underscore or Chinese character,
        // e.g. "粤B12345". The second alternative is two letters followed by seven digits.
        String REGEX_PLATE = "^[\\u4e00-\\u9fa5]{1}-*[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]$|^[a-zA-Z]{2}\\d{7}$";
        if (carnumber.matches(REGEX_PLATE)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isCarNoTrue(Context ctx, String carNo) {
        if (StringUtils.isEmpty(carNo)) {
            T.showShort(ctx, R.string.toast_null_car_no);
        } else {
            // Unlike isCarnumberNO, no hyphen is allowed and the tail may be one or two
            // characters, so plates of 7 or 8 characters pass.
            String pattern = "^[\\u4e00-\\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]{1,2}$";
            if (carNo.matches(pattern)) {
                return true;
            }
            T.showShort(ctx, R.string.toast_car_no_not_correct);

        }

        return false;
    }

    public static String isMatchPwd(String pwd) {
        String dest = "";
        // Removes every whitespace character, e.g. " a b\tc " gives "abc". A null argument throws
        // from matcher.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(pwd);
        dest = m.replaceAll("");
        dest = dest.trim();
        return dest;
    }

}
