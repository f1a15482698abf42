package com.belsalin.iot.iot_library.util;

/**
 * The app's time formatting (milliTimeStamp2Date and the others), under the library's name.
 */
public class NewDateUtil extends com.renvelor.brc.util.TimeUtils {
}
