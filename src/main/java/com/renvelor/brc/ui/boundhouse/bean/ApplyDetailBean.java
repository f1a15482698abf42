/*
 * Getters only: Gson sets the fields directly, so a key missing from the reply leaves a String
 * null and an int 0.
 */
package com.renvelor.brc.ui.boundhouse.bean;

/**
 * The details of one binding application from house/bind/getExamineById; Gson fills the fields by
 * name. activeTime is the tenancy length in months.
 */
public class ApplyDetailBean {
    private String cityName;
    private String projectName;
    private String buildingName;
    private String resourceName;
    /**
     * Uses the same codes as ApplyBean: 1 owner, 2 family, 3 tenant.
     */
    private int ownerRelations;
    private String customerMobile;
    /**
     * Kept as text, so a value such as 12 must be parsed before any arithmetic.
     */
    private String activeTime;
    private String applyName;
    /**
     * Returned as received; nothing here masks or checks it.
     */
    private String applyCard;
    /**
     * Uses the same codes as ApplyBean's examineState; 0 when absent.
     */
    private int examineState;

    public String getCityName() {
        return cityName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getOwnerRelations() {
        return ownerRelations;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyCard() {
        return applyCard;
    }

    public int getExamineState() {
        return examineState;
    }
}
