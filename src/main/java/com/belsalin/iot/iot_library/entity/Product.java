/*
 * Public-field record of a product definition. categoryId is a boxed Long and may be null, while
 * every other number defaults to zero.
 */
package com.belsalin.iot.iot_library.entity;

public class Product {

    public Long categoryId;

    public String categoryKey;

    public String categoryName;

    public String description;

    public long gmtCreate;

    public long gmtModified;

    public long id;

    public String name;

    public int netType;

    public int nodeType;

    public String productKey;

    public String productModel;

    public String tenantId;
}
