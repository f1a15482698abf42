/*
 * Single int service argument whose field defaults to 1.
 */
package com.belsalin.iot.iot_library.entity;

public class TenseBWOptServiceArg {

    public int SetWaringDeviceAlarm = 1;

}
