package com.belsalin.iot.iot_library.ezviz;

public class ScreenOrientationHelper {
}
