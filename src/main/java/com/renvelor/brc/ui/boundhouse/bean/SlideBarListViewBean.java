/*
 * Unlike the other fields, type has no setter, so it comes only from its initial value or from the
 * four-argument constructor.
 */
package com.renvelor.brc.ui.boundhouse.bean;

/**
 * One row of a slide-bar list: type 0 is a section header (its name is the letter), type 1 a
 * selectable city or community. fastjson fills list rows through the no-argument constructor and
 * the setters, so those rows are type 1.
 */
public class SlideBarListViewBean {
    private String id;
    private String name;
    private String projectType;
    /**
     * Defaults to 1 so parsed rows are selectable; a header must be built with the constructor and
     * type 0.
     */
    private int type = 1;

    public SlideBarListViewBean() {
    }

    /**
     * For example, a header for section A passes the name A and type 0.
     */
    public SlideBarListViewBean(String id, String name, String projectType, int type) {
        this.id = id;
        this.name = name;
        this.projectType = projectType;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public int getType() {
        return type;
    }
}
