/*
 * Immutable value: all three fields are set once in the constructor and only read afterwards.
 */
package com.renvelor.brc.ui.boundhouse.bean;

/**
 * A project (community) the user can pay for, with its pay type.
 */
public class ProjectBean {
    private String id;
    private String name;
    /**
     * Kept as the given text; its values are not checked here.
     */
    private String payType;

    public ProjectBean(String id, String name, String payType) {
        this.id = id;
        this.name = name;
        this.payType = payType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPayType() {
        return payType;
    }
}
