/*
 * Declares a public class with no fields or methods.
 */
package com.belsalin.iot.iot_library.cat.utils;

public class YxUtils {

}
