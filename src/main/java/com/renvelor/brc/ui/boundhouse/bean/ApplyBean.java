/*
 * Read-only holder: there are no setters, so values come only from Gson filling the fields.
 */
package com.renvelor.brc.ui.boundhouse.bean;

/**
 * A house binding application from house/bind/getExamine; Gson fills the fields by name.
 * examineState 1 pending, 2 passed, 3 not passed; ownerRelations 1 owner, 2 family, 3 tenant.
 * Times are millisecond timestamps as text.
 */
public class ApplyBean {
    private String id;
    private String applyName;
    /**
     * Stays 0 when the reply lacks the key, which is none of the three states.
     */
    private int examineState;
    private String resourceName;
    private String projectName;
    /**
     * Kept as text; it must be parsed as a long before it can be formatted as a date, as must
     * examineTime.
     */
    private String createDate;
    private String examineTime;
    /**
     * Also 0 when absent, matching none of the three relations.
     */
    private int ownerRelations;

    public String getId() {
        return id;
    }

    public String getApplyName() {
        return applyName;
    }

    public int getExamineState() {
        return examineState;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public int getOwnerRelations() {
        return ownerRelations;
    }
}
