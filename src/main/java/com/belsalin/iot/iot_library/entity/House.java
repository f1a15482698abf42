/*
 * Keeps a house's id, name and role in mutable fields, and the whole object can be serialized.
 */
package com.belsalin.iot.iot_library.entity;

import java.io.Serializable;

/**
 * An Aliyun smart-home house as /homelink/house/list returns it; role 1 is the administrator.
 */
public class House implements Cloneable, Serializable {
    private String houseId;
    private String houseName;
    private int role;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
    
    /**
     * Copies the fields shallowly through Object.clone, which Cloneable permits, so changing the
     * copy's name or role leaves the original as it was.
     */
    @Override
    public House clone() throws CloneNotSupportedException {
        return (House) super.clone();
    }
}
