/*
 * Adds a year, a quarter and a quarterly total as strings to the inherited bill summary fields.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

public class PropertyQuarter extends PropertyBillBean implements Serializable {

    private static final long serialVersionUID = -3950601955519524743L;
    public String yearDate;
    public String quarter;
    public String quarterlyTotal;
}
