package com.belsalin.iot.iot_library.interfaces;

/**
 * 设备联动的条件的scheme
 */

public interface TriggerUri {
    /**
     * 设备事件触发
     */
    String DEVICE_EVENT = "trigger/device/event";

    /**
     * 设备属性相关触发
     */
    String DEVICE_PROPERTY = "trigger/device/property";
}
