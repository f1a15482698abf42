/*
 * Empty utility class with no fields or methods.
 */
package com.renvelor.brc.commonlib.utils;

public class APPUtils {
}
