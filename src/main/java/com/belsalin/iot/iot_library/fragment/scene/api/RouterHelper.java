/*
 * Holds a router path constant for the edit-scene route.
 */
package com.belsalin.iot.iot_library.fragment.scene.api;

public class RouterHelper {
    // description：edit情景模式
    public static final String EDIT_SCENE = "link://router/scene" ;
}
