/*
 * Plain data holder for one region node, with an int id, a string parent id and a boolean children
 * flag that tells whether the node has sub-regions.
 */
package com.renvelor.brc.mvp.bean.house;

public class RegionBean {
    public int id;
    public String name;
    public boolean children;
    public String parentId;//父id
    public int status;//状态
    public String remark;//备注
}
