/*
 * Holds one repair service type. Name and picture have setters so they can be changed after
 * parsing; id and isShow are read-only.
 */
package com.renvelor.brc.module.repair.data;

/**
 * A repair service type from ucsmanager serviceType; Gson fills the fields by name. Only types with
 * isShow == 1 are offered.
 */
public class RepairClass {
    private String id;
    private String serviceTypeName;
    private String pictureUrl;
    /**
     * Compared against 1; 0 or any other value means the type is not offered.
     */
    private int isShow;

    public String getId() {
        return id;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getIsShow() {
        return isShow;
    }
}
