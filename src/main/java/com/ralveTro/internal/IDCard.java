/*
 * Validates an identity card number in three steps and returns the first failure message, or
 * "YES": format, then birth date, then the check character, which only 18-character numbers have.
 */
package com.ralveTro.internal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident identity card number: 15 digits, or 17 digits and a check character (digit or
 * X), a real birth date not in the future, and the ISO 7064 MOD 11-2 check character.
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    /** Returns "YES" when the number is valid, else the reason it is not. */
    public static String IDCardValidate(String id) {
        if (id == null || !(id.matches("\\d{15}") || id.matches("\\d{17}[\\dXx]"))) {
            return "身份证号码长度应该为15位或18位，且只能由数字和X组成";
        }
        // 18-character numbers hold the birth date at characters 6–13; 15-digit ones hold a
        // two-digit year at 6–11, read as 19xx.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing, so a date like 19990230 fails instead of rolling over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return "身份证生日不在有效范围";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The remainder 0–10 indexes CHECKS for the expected character; toUpperCase lets a
            // lowercase x match X.
            if (Character.toUpperCase(id.charAt(17)) != CHECKS.charAt(sum % 11)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "YES";
    }
}
