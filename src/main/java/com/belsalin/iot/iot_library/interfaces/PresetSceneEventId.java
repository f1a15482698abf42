/*
 * Integer event ids, written in hex, with one id per alarm kind and per prefixed variant of that
 * kind. Variants of one kind never share an id. Code that reacts to any water alarm must therefore
 * check WATER_ALARM, AT_WATER_ALARM, KK_WATER_ALARM and HY_WATER_ALARM. Smoke alarms likewise span
 * five ids, BW_SMOKE_ALARM included.
 */
package com.belsalin.iot.iot_library.interfaces;

public interface PresetSceneEventId {

    int OPEN_DOOR_LOCK = 0x044B; // 门锁

    int FUEL_GAS_ALARM = 0x08F6; // 可燃气
    int AT_WATER_ALARM = 0x3ED5;// 水浸

    int DANGER_BUTTON_ALARM = 0x0A3F; // 一键求助
    int AT_OPEN_DOOR_LOCK = 0x3FAC;
    int INFRARED_WITH_PERSON_ALARM = 0x0997; // 红外+人体

    int WATER_ALARM = 0x0A0D; // 水浸

    int GT_INFRARED_WITH_PERSON_ALARM = 0x1330;

    int GT_DANGER_BUTTON_ALARM = 0x1347;

    int GT_GAS_LEAK_ALARM = 0x1344;

    int GT_SMOKE_ALARM = 0x133B;

    int KK_WATER_ALARM = 0x31C2;// 水浸
    int KK_DANGER_BUTTON_ALARM = 0x33EE;// 按键

    int KK_GAS_LEAK_ALARM = 0x31C4;// 可燃气

    int KK_OPEN_DOOR_LOCK = 0x3073;// 门锁

    int KK_INFRARED_WITH_PERSON_ALARM = 0x3059;
    int KK_SMOKE_ALARM = 0x2FEF;// 冒烟

    int HY_WATER_ALARM = 0x3189;// 水浸

    int HY_SMOKE_ALARM = 0x318B;

    int HY_GAS_LEAK_ALARM = 0x318A;// 可燃气

    int HY_WINDOWS_CURTAIN_ALARM = 0x3169;

    int HY_OPEN_DOOR_LOCK = 0x3188;// 门锁

    int HY_DANGER_BUTTON_ALARM = 0x3205;// 按键

    int HY_INFRARED_WITH_PERSON_ALARM = 0x3187;

    int BW_SMOKE_ALARM = 0x2609;

    int OPEN_DOOR_MAGNET_ALARM = 0x1573; // 门磁

}
