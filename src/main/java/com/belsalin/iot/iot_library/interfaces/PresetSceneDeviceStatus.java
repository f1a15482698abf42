/*
 * Integer status codes from 0 to 4 for preset-scene devices: none, armed, disarmed, online and
 * offline.
 */
package com.belsalin.iot.iot_library.interfaces;

public interface PresetSceneDeviceStatus {
    /**
     * 无状态
     */
    int STATUS_NO = 0;
    /**
     * 戒备
     */
    int STATUS_TENSE = 1;
    /**
     * 撤防
     */
    int STATUS_RELAX = 2;
    /**
     * 在线
     */
    int STATUS_ON_LINE = 3;
    /**
     * 离线
     */
    int STATUS_OFF_LINE = 4;

}
