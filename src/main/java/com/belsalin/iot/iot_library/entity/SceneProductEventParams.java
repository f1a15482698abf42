/*
 * Property-condition params plus an event code, keeping the == 1 comparison defaults.
 */
package com.belsalin.iot.iot_library.entity;

public class SceneProductEventParams extends SceneProductParams{

    public String eventCode;

    public SceneProductEventParams() {
        this.compareType = "==";
        this.compareValue = 1;
    }
}
