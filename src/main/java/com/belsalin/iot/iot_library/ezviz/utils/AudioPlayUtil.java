package com.belsalin.iot.iot_library.ezviz.utils;

public class AudioPlayUtil {
}
