package com.belsalin.iot.iot_library.cat.utils;

import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import java.util.List;

/**
 * List checks, with the library's time formats (getFormatTime4yMd, parseTime4yMd, ...).
 */
public class ListUtils extends CommonUtils {

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
