/*
 * Receives the devices that LocalDeviceBusiness has not reported before; the list it gets is never
 * empty.
 */
package com.belsalin.iot.iot_library.util.devicebind;

import com.belsalin.iot.iot_library.entity.LocalDevice;

import java.util.List;

/**
 * Told which of the newly found local devices are new to the list.
 */
public interface OnDeviceFilterCompletedListener {
    void onDeviceFilterCompleted(List<LocalDevice> filterResult);
}
