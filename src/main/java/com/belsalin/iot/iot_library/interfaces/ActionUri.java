package com.belsalin.iot.iot_library.interfaces;

/**
 * 设备联动的动作scheme
 * Action设备动作
 */

public interface ActionUri {

    /**
     * 发送消息至MQ
     */
    String MQ_SEND = "action/mq/send";

    /**
     * 控制设备属性
     */
    String DEVICE_SET_PROPERTY = "action/device/setProperty";

}
