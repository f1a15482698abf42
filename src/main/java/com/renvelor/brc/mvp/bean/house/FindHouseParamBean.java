/*
 * Carries the values of a find-house request as public mutable fields, with no logic. Province,
 * city and area are int ids, while the customer status, rob flag and every time field are strings.
 */
package com.renvelor.brc.mvp.bean.house;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * added or removed field changes it.
 */
public class FindHouseParamBean implements Serializable {
    public int id;
    public String projectId;
    public int category;
    public int sign;
    public String title;
    public String name;
    public String phone;
    public int province;
    public int city;
    public int area;
    public int priceRange;
    public int houseRenovation;//装修情况
    public int houseDoor;//室,厅,卫
    public int houseArea;//面积范围
    public String creationUser;
    public String agentUserId;
    public String customersStatus;
    public String agentName;
    public String agentPhone;
    public String isRob;
    public String creationTime;
    public String agentRobTime;
    public String dealTime;
    public String deleteTime;
    public String explain;
    public String projectName;
}
