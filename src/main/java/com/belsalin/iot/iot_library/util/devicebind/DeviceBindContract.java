package com.belsalin.iot.iot_library.util.devicebind;

public interface DeviceBindContract {
}
