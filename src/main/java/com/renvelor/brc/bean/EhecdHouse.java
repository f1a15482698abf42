/*
 * Holds one bound house in public fields that a reflection-based parser fills; only some fields
 * have getters, and the others are read directly.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * A house bound to the user, as the house list answers it (filled from JSON by field name).
 */
public class EhecdHouse implements Serializable {
    private static final long serialVersionUID = 1L;
    public String projectId;
    public String projectName;
    public String resourceId;
    public String resourceName;
    /** "0" marks the current (default) house. */
    public String defRes;
    /** 1 owner, 2 family member, 3 tenant, 4 ... as the binding answers it. */
    public int ownerRelations;
    /** Selected in a house picker. */
    public boolean isChoosed;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public boolean isChoosed() {
        return isChoosed;
    }
}
