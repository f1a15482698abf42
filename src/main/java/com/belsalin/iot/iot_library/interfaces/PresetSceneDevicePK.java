/*
 * Holds string product keys for preset-scene devices, grouped by device kind as the Chinese
 * comments mark, with prefixed variants of a kind kept as separate keys. Two static lists sort a
 * few of these keys into levels. The lists start empty and only initMap fills them, so callers
 * must run it before reading either list.
 */
package com.belsalin.iot.iot_library.interfaces;

import java.util.ArrayList;

/**
 * 设备pk
 */

public class PresetSceneDevicePK {
    // 水浸
    public static final String WATER_ALARM = "a1nWyHxhBZq";
    public static final String HY_WATER_ALARM = "a1d694vhrZg";
    public static final String KK_WATER_ALARM = "a1EMXILvPQF";
    public static final String AT_WATER_ALARM = "a12YujH0KM2";

    // 声光
    public static final String ACOUSTO_OPTIC_ALARM = "a1xWuVREEXg";
    public static final String HY_ACOUSTO_OPTIC_ALARM = "a1MSC9ZJjog";
    public static final String KK_ACOUSTO_OPTIC_ALARM = "a1P2qsfo3OU";

    // 窗帘
    public static final String HY_WINDOWS_CURTAIN_ALARM = "a1PtiXtTDPU";

    // 冒烟
    public static final String
            SMOKE_ALARM = "a18HIQhzZVR";
    public static final String HY_SMOKE_ALARM = "a1w9WAAP4zC";
    public static final String KK_SMOKE_ALARM = "a1HIELGNtQ0";
    public static final String GT_SMOKE_ALARM = "a1aOvGfUzsA";

    // 可燃气
    public static final String FUEL_GAS_ALARM = "a1sh2kmjBn8";
    public static final String GT_GAS_ALARM = "a1wKiGZCb7u";
    public static final String HY_GAS_ALARM = "a13WogwVXus";
    public static final String KK_GAS_ALARM = "a1RVPqZmXaN";

    // 窗磁
    public static final String DOOR_MAGNET = "a1GzFE523io";
    public static final String HY_DOOR_WINDOWS_ALARM = "a1Y8mWh62Ww";
    public static final String KK_DOOR_WINDOWS_ALARM = "a1yiwSzTC4O";
    public static final String AT_DOOR_WINDOWS_ALARM = "a1mV16VuHJM";

    // 门锁
    public static final String DOOR_LOCK = "a1BKM9WeQZT";

    // 一键求助
    public static final String DANGER_BUTTON = "a1opD2yS1Gw";
    public static final String HY_DANGER_BUTTON = "a19QzV9mxAw";
    public static final String KK_DANGER_BUTTON = "a1gj6m2SBzz";
    public static final String GT_DANGER_BUTTON = "a126rmCljts";

    // 红外
    public static final String INFRARED_ALARM = "a1CANstlPXj";
    public static final String HY_INFRARED_ALARM = "a1AzyulJ0yB";
    public static final String KK_INFRARED_ALARM = "a1WISjP2og6";
    public static final String GT_INFRARED_ALARM = "a1tg9u6nx2c";
    public static final String AT_INFRARED_ALARM = "a18I2HBPkh1";

    /**
     * After one initMap call it has four keys: GT_DANGER_BUTTON, GT_SMOKE_ALARM, GT_GAS_ALARM and
     * GT_INFRARED_ALARM.
     */
    public static ArrayList<String> level1Devices = new ArrayList<>();
    /**
     * After one initMap call it holds only GT_INFRARED_ALARM, so that key sits in both levels.
     */
    public static ArrayList<String> level2Devices = new ArrayList<>();

    /**
     * Appends without clearing or checking for duplicates, so each further call adds the same keys
     * again; two calls leave eight entries in level1Devices and two in level2Devices.
     */
    public static void initMap() {
        level1Devices.add(GT_DANGER_BUTTON);
        level1Devices.add(GT_SMOKE_ALARM);
        level1Devices.add(GT_GAS_ALARM);
        level1Devices.add(GT_INFRARED_ALARM);

        level2Devices.add(GT_INFRARED_ALARM);
    }

}
