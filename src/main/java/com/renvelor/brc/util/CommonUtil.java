/*
 * Formats prices as plain two-decimal strings.
 */
package com.renvelor.brc.util;

import java.math.BigDecimal;

/** Number formatting for prices. */
public class CommonUtil {
    /** A money amount with two decimals, rounded half up: 12.5 gives "12.50". */
    public static String DouToStr1(double value) {
        // valueOf uses the double's shortest decimal text, and toPlainString never writes an
        // exponent.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
