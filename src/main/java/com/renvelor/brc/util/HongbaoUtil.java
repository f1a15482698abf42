/*
 * Declares an empty class HongbaoUtil with no fields or methods.
 */
package com.renvelor.brc.util;

public class HongbaoUtil {
}
