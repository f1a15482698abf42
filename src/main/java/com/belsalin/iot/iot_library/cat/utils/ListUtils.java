package com.belsalin.iot.iot_library.cat.utils;

import com.belsalin.iot.iot_library.camera.util.CommonUtils;

/**
 * List checks (isListNotEmpty), with the library's time formats (getFormatTime4yMd, parseTime4yMd, ...).
 */
public class ListUtils extends CommonUtils {
}
