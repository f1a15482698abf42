/*
 * Single int service argument, AlarmMode, defaulting to 3.
 */
package com.belsalin.iot.iot_library.entity;

public class TenseHYOptServiceArg {

    public int AlarmMode = 3;

}
