/*
 * Icon image addresses for preset scenes, plus a default; SLEEP and QUICK_CANCEL hold the same
 * address as LEAVE_HOME.
 */
package com.belsalin.iot.iot_library.interfaces;

public interface PresetSceneIcon {

    String GO_HOME = "https://g.aliplus.com/scene_icons/gohome.png";
    String LEAVE_HOME = "https://g.aliplus.com/scene_icons/leavehome.png";
    String SLEEP = "https://g.aliplus.com/scene_icons/leavehome.png";
    String QUICK_CANCEL = "https://g.aliplus.com/scene_icons/leavehome.png";

    String ICON_DEFAULT = "https://g.aliplus.com/scene_icons/default.png";
}
