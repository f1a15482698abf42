/*
 * Builds an event condition the same way as SceneProductBean, adding the event code. Key abc gives
 * abc_dn and abc_iotid, and propertyValue is fixed at 1.
 */
package com.belsalin.iot.iot_library.entity;

public class SceneProductEventBean {

    public String uri;
    public SceneProductEventParams params;

    public SceneProductEventBean(String key,String name,String code,String uri) {
        this.uri = uri;
        this.params = new SceneProductEventParams();
        this.params.productKey = key;
        this.params.deviceName = key + "_dn";
        this.params.iotId = key + "_iotid";
        this.params.propertyName = name;
        this.params.eventCode = code;
        this.params.propertyValue = 1;
    }

    /**
     * Inner class with the same fields and defaults as SceneProductEventParams. Nothing in this
     * class creates one.
     */
    public class ParamsContent {
        public String productKey;
        public String deviceName;
        public String iotId;
        public String eventCode;
        public String propertyName;
        public String compareType = "==";
        public int compareValue = 1;
        public int propertyValue;
    }
}
