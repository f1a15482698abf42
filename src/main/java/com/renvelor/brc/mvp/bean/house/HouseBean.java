/*
 * Holds one house listing as public mutable fields, with its pictures in a nested Imgs list. Ints
 * carry status, type and region codes, and region names come alongside in provinceName, cityName
 * and areaName.
 */
package com.renvelor.brc.mvp.bean.house;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the serialization id is computed from the fields, so changing
 * them breaks reading instances written before the change.
 */
public class HouseBean implements Serializable {
    public int id;
    public int isRob;
    public int projectId;
    public int category;
    public int agentHouseStatus;
    public int shopsStatus;
    public String title;
    public String name;
    public String phone;
    public int province;
    public int city;
    public String area;
    public int houseType;
    public int houseDoor;
    public int houseFloor;
    public int houseTotalFloor;
    public String acreage;
    public String houseArea;
    public String houseYears;
    public int houseSign;
    public String houseExplain;
    public String sellTitle;
    public String sellName;
    public String sellPhone;
    /**
     * sellPrice and price are boxed Long, so unlike the primitive fields they can be null, and
     * unboxing a null one (for example sellPrice + 1) throws NullPointerException.
     */
    public Long sellPrice;
    public Long price;
    public String creationUser;
    /**
     * Creation, rob, delete, release and modify times are long, but dealTime and cancelTime are
     * strings, so they need different handling when formatted.
     */
    public long creationTime;
    public String agentUserId;
    public String agentName;
    public String agentPhone;
    public long agentRobTime;
    public String dealTime;
    public long deleteTime;
    public String explain;
    public String projectName;
    public int sign;
    public int status;
    public int houseStatus;
    public String provinceName;
    public String cityName;
    public String areaName;
    public int houseRenovation;
    public int renovationType;
    public String cancelId;
    public String cancelTime;
    public int houseOrientation;
    public String source;
    public int parkingFloor;
    public int parkingType;
    public int shopsFloor;
    public String years;
    public int parkingStatus;
    public long releaseTime;
    public int houseSource;
    public long modifyTime;
    public String scrapContent;
    public int sellPay;
    public List<Imgs> imgs;

    /**
     * Imgs is an inner (non-static) class, so each instance holds a hidden reference to its
     * enclosing HouseBean, which Java serialization writes along with it. The static Imgs in
     * PublishHouseParamBean has no such link.
     */
    public class Imgs implements Serializable {
        public int houseResourceId;
        public String originImage;
        public String miniImage;
    }
}
