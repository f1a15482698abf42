package com.belsalin.iot.iot_library.entity.message;

public class DeviceData {
}
