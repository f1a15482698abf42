/*
 * Plain data holder for one project, with int province, city and area ids, a string id, a status
 * and a remark.
 */
package com.renvelor.brc.mvp.bean.house;

public class ProjectBean {
    public String projectName;
    public int provinceId;
    public int cityId;
    public int areaId;
    public int status;
    public String id;
    public String remark;
}
