/*
 * Adds a year and a yearly total as strings to the inherited bill summary fields.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

public class PropertyYear extends PropertyBillBean implements Serializable {

    private static final long serialVersionUID = -3950601955559524743L;

    public String yearDate;
    public String yearTotal;
}
