/*
 * Condition params for one device property. The comparison defaults to == against 1, and
 * propertyValue defaults to 0.
 */
package com.belsalin.iot.iot_library.entity;

public class SceneProductParams {
    public String productKey;
    public String deviceName;
    public String iotId;
    public String propertyName;
    public String compareType = "==";
    public int compareValue = 1;
    public int propertyValue;
}
