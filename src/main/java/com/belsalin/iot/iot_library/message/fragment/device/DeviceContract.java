package com.belsalin.iot.iot_library.message.fragment.device;

public interface DeviceContract {
}
