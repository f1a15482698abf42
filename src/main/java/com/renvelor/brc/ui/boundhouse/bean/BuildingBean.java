/*
 * Holds one building unit from the building-list response: its type name, unit name and unit id,
 * plus the name, id and type name of the phase it belongs to. fastjson fills it through the empty
 * constructor and the setters. After loading, BuildingFragment overwrites buildName with a
 * composed display label.
 */
package com.renvelor.brc.ui.boundhouse.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class BuildingBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String typeName;//单元类型
    private String buildName;//单元名称
    private String buildId;//单元ID
    private String parentName;//期名称
    private String parentResourceId;//期Id
    private String parentTypeName;

    /**
     * Used by JSON.parseObject, which creates the bean empty and then sets each matching field.
     */
    public BuildingBean() {
    }
    public BuildingBean(String typeName, String buildName, String buildId, String parentName, String parentResourceId, String parentTypeName) {
        this.typeName = typeName;
        this.buildName = buildName;
        this.buildId = buildId;
        this.parentName = parentName;
        this.parentResourceId = parentResourceId;
        this.parentTypeName = parentTypeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        // BuildingFragment calls this with a composed label such as "3期12T", so after loading
        // buildName no longer holds the raw unit name.
        this.buildName = buildName;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentResourceId() {
        return parentResourceId;
    }

    public void setParentResourceId(String parentResourceId) {
        this.parentResourceId = parentResourceId;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public void setParentTypeName(String parentTypeName) {
        this.parentTypeName = parentTypeName;
    }
}
