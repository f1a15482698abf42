package com.belsalin.iot.iot_library.fragment.scene.widgets;

/**
 * Marks a list row that gets a divider line below it.
 */
public interface Divided {
}
