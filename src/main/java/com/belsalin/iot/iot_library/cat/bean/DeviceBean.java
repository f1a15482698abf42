/*
 * Holds the iot id and product key of one device in a BRC house device list. It is a plain holder
 * with no checks, and both fields stay null until set.
 */
package com.belsalin.iot.iot_library.cat.bean;

/**
 * A device registered with BRC (/devicecenter/api/device/{houseId}/list).
 */
public class DeviceBean {
    private String iotId;
    private String productKey;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }
}
