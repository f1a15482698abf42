/*
 * Template names for automatic scenes, one for each pairing of tense or relax with home, leave,
 * sleep or relax, which covers all eight combinations.
 */
package com.belsalin.iot.iot_library.interfaces;

public interface PresetSceneTemplateName {

    String BRC_AUTO_SCENE_TENSE_HOME = "brc_auto_scene_tense_home";
    String BRC_AUTO_SCENE_TENSE_LEAVE = "brc_auto_scene_tense_leave";
    String BRC_AUTO_SCENE_TENSE_SLEEP = "brc_auto_scene_tense_sleep";
    String BRC_AUTO_SCENE_TENSE_RELAX = "brc_auto_scene_tense_relax";
    String BRC_AUTO_SCENE_RELAX_HOME = "brc_auto_scene_relax_home";
    String BRC_AUTO_SCENE_RELAX_LEAVE = "brc_auto_scene_relax_leave";
    String BRC_AUTO_SCENE_RELAX_SLEEP = "brc_auto_scene_relax_sleep";
    String BRC_AUTO_SCENE_RELAX_RELAX = "brc_auto_scene_relax_relax";

}
