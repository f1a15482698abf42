/*
 * Public fields only; fromOrder and toOrder are int indexes, 0 when unset.
 */
package com.belsalin.iot.iot_library.fragment.scene.entities;

/**
 * One move of a scene reorder: the scene and its old and new index.
 */
public class Order {
    public String sceneId;
    public int fromOrder;
    public int toOrder;
}
