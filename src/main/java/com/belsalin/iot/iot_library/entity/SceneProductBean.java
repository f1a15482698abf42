/*
 * Builds a property condition from a product key. Key abc gives device name abc_dn and id
 * abc_iotid, and propertyValue is fixed at 1.
 */
package com.belsalin.iot.iot_library.entity;

public class SceneProductBean {
    public String uri;
    public SceneProductParams params;

    public SceneProductBean(String key,String name,String uri) {
        this.uri = uri;
        this.params = new SceneProductParams();
        this.params.productKey = key;
        this.params.deviceName = key + "_dn";
        this.params.iotId = key + "_iotid";
        this.params.propertyName = name;
        this.params.propertyValue = 1;
    }
}
