/*
 * payResult is one static value for the whole process; initPayResult sets it back to "", and
 * nothing else here changes it.
 */
package com.lanvilio.umspay.util;

/**
 * Result of the UMS card payment flow. No UMS payment screen is started in this app, so the
 * result stays unpaid ("").
 */
public class Utils {
    private static String payResult = "";

    /** The action code the last payment ended with, "" when none ended. */
    public static String getPayResult() {
        return payResult;
    }

    public static void initPayResult() {
        payResult = "";
    }
}
