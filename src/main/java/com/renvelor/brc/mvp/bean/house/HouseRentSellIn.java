/*
 * Holds one rent or sell request with its region ids, region names and agent details as mostly
 * public fields. toString goes through the Robust PatchProxy hook first, so a loaded patch can
 * replace it. Otherwise it lists every field, including the private projectId.
 */
package com.renvelor.brc.mvp.bean.house;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class HouseRentSellIn implements Serializable {
    /**
     * Shared across all instances and passed to PatchProxy so it can look up a replacement for
     * toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public int sign;
    public String title;
    public String name;
    public String phone;
    public int province;
    public int city;
    public int area;
    public String priceRangeName;
    /**
     * projectId is private and has no accessor here, so inside this class only toString reads it,
     * while reflection-based tools and serialization still see it.
     */
    private String projectId;
    public int priceRange;
    public int houseRenovation;
    public int houseDoor;
    public int houseArea;
    public String creationUser;
    public long creationTime;
    public String agentUserId;
    public String agentName;
    public String agentPhone;
    /**
     * customersStatus is an int here but a String in FindHouseParamBean, so copying between the
     * two needs a conversion.
     */
    public int customersStatus;
    /**
     * agentRobTime is a String while dealTime and deleteTime are long, so the three time fields
     * are not interchangeable.
     */
    public String agentRobTime;
    public long dealTime;
    public long deleteTime;
    public String explain;
    public int isRob;
    public int category;
    public String projectName;
    public String provinceName;
    public String cityName;
    public String areaName;

    /**
     * Overrides Object.toString, so string concatenation and logging of this object use this text.
     */
    @Override
    public String toString() {
        // hot-fix hook: a loaded patch may supply the result
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1469, new Class[0],
                String.class);
        // A supported patch result wins and is returned as-is after the cast, so none of the field
        // text is built.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Numeric fields print bare, e.g. city=3, and string fields print in quotes, e.g.
        // name='null' when unset. The order differs from the declaration order, with projectId
        // after area.
        return "HouseRentSellIn{" +
                "id=" + id +
                ", sign=" + sign +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", province=" + province +
                ", city=" + city +
                ", area=" + area +
                ", projectId='" + projectId + '\'' +
                ", priceRange=" + priceRange +
                ", houseRenovation=" + houseRenovation +
                ", houseDoor=" + houseDoor +
                ", houseArea=" + houseArea +
                ", priceRangeName='" + priceRangeName + '\'' +
                ", creationUser='" + creationUser + '\'' +
                ", creationTime=" + creationTime +
                ", agentUserId='" + agentUserId + '\'' +
                ", agentName='" + agentName + '\'' +
                ", agentPhone='" + agentPhone + '\'' +
                ", customersStatus=" + customersStatus +
                ", agentRobTime=" + agentRobTime +
                ", dealTime=" + dealTime +
                ", deleteTime='" + deleteTime + '\'' +
                ", isRob=" + isRob +
                ", explain='" + explain + '\'' +
                ", category=" + category +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", areaName='" + areaName + '\'' +
                ", projectName='" + projectName + '\'' +
                '}';
    }
}
