/*
 * Holds a product's key and name within a BRC category. It does no checks, and both fields stay
 * null until set.
 */
package com.belsalin.iot.iot_library.entity;

/**
 * A BRC product of a category.
 */
public class BRCProduct {
    private String productKey;
    private String productName;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
