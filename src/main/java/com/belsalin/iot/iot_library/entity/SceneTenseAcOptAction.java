/*
 * Generic service-invocation action with fixed uri and status defaults. Its params derive ids from
 * the product key, so k gives k_dn and k_iotid.
 */
package com.belsalin.iot.iot_library.entity;

public class SceneTenseAcOptAction<T> {
    public String uri = "action/device/invokeService";

    public SceneTenseAcOptActionParams<T> params;
    public int status = 1;
    /**
     * Declares its own T, which the diamond infers from the outer field. serviceArgs stays null
     * until a caller sets it.
     */
    public class SceneTenseAcOptActionParams<T> {

        public String iotId; //设备id
        public String productKey; //产品key
        public String deviceName; //设备名称
        public String serviceName; //tens key
        //以T的形式传入，可以自定义adport
        public T serviceArgs;

        public SceneTenseAcOptActionParams(String key,String name) {
            this.iotId = key + "_" + "iotid";
            this.productKey = key;
            this.deviceName = key + "_" + "dn";
            this.serviceName = name;
        }
    }

    public SceneTenseAcOptAction(String productKey,String serviceName) {
        this.params = new SceneTenseAcOptActionParams<>(productKey,serviceName);
    }

}
