/*
 * Display names for the four preset scenes, kept as Chinese strings.
 */
package com.belsalin.iot.iot_library.interfaces;

public interface PresetSceneName {

    String SCENE_AT_HOME = "在家";
    String SCENE_LEAVE_HOME = "离家";
    String SCENE_SLEEP = "睡眠";
    String SCENE_QUICK_RELAX = "一键撤防";
}
