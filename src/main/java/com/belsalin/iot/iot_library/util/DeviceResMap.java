/*
 * A static lookup from product key to image URL text, read only through getImgurl; a missing key
 * returns null.
 */
package com.belsalin.iot.iot_library.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Product images by product key. Unknown keys give null, so callers show their default icon.
 */
public class DeviceResMap {
    private static final Map<String, String> IMG_URLS = new HashMap<>();

    public static String getImgurl(String productKey) {
        return IMG_URLS.get(productKey);
    }
}
