package com.belsalin.iot.iot_library.camera.util;

public class MyStringUtils {
}
