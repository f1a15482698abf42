/*
 * Plain mutable holder, with a full constructor for building results in code and setters for the
 * parser.
 */
package com.renvelor.brc.ui.boundhouse.bean;

/**
 * One search result (city, community or room). fastjson fills it through the no-argument
 * constructor and the setters.
 */
public class SearchBean {
    private String id;
    private String name;
    /**
     * Passed through as text; nothing in this class interprets it.
     */
    private String projectType;

    /**
     * Required by the parser, which leaves each field null until its setter is called.
     */
    public SearchBean() {
    }

    public SearchBean(String id, String name, String projectType) {
        this.id = id;
        this.name = name;
        this.projectType = projectType;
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
}
