package com.belsalin.iot.iot_library.interfaces;

/**
 * 云端物理模型中属性的名称
 */

public interface PropertyName {

    //声光
    String ALARM_TYPE = "AlarmType";
    //水浸
    String WATER_SENSOR_STATE = "WaterSensorState";
    //可燃气
    String GAS_SENSOR_STATE = "GasSensorState";
    //窗磁
    String CONTACT_STATE = "ContactState";

    //门锁
    String LOCK_STATE = "LockState";

    //红外
    String MOTION_ALARM_STATE = "MotionAlarmState";

    //一键求助
    String WARING_DEVICE_ALARM = "WaringDeviceAlarm";

}
