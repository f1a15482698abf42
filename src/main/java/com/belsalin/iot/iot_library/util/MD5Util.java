package com.belsalin.iot.iot_library.util;

public class MD5Util {
}
