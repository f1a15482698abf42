/*
 * Formats money amounts as text with two decimals; the fixed Locale.CHINA keeps "." as the decimal
 * mark whatever locale the device uses.
 */
package com.renvelor.brc.util;

import java.util.Locale;

/**
 * Number formatting of the shop screens.
 */
public class UtilsEhecd {

    /** The amount with two decimals, e.g. 12.5 gives "12.50". */
    public static String setTwocount(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }
}
