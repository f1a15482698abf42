/*
 * Holds one house as a value/content pair with setters, so a picker or a parser can fill it; both
 * are null until set.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * One of the user's property resources (houses): its id (value) and its name (content).
 */
public class Resource implements Serializable {
    private static final long serialVersionUID = 1L;
    private String value;
    private String content;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
