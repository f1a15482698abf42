/*
 * Holds one house or resource entry with its project and customer details, as plain public
 * serializable string fields.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

public class PropertyHouseList implements Serializable {
    private static final long serialVersionUID = 5220481225251671217L;

    public String projectId;
    public String nichen;
    public String projectName;
    public String resourceTypeId;
    public String defRes;
    public String resourceId;
    public String resourceName;
    public String contactId;
    public String customerName;
}
