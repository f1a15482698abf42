/*
 * Collects the values of a house being published as public mutable fields, with its pictures in a
 * static nested Imgs list. Most house attributes are strings here, where HouseBean holds them as
 * ints, so values need converting when moving between the two.
 */
package com.renvelor.brc.mvp.bean.house;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived id changes whenever fields change, and
 * serialized forms from before such a change can't be read back.
 */
public class PublishHouseParamBean implements Serializable {
    public String id;
    public String projectId;
    public int category;
    public String title;
    public String name;
    public String phone;
    public int province;
    public int city;
    public int area;
    /**
     * houseType, houseDoor, houseFloor, houseTotalFloor and houseSign are strings here, though the
     * matching HouseBean fields are int.
     */
    public String houseType;
    public String houseDoor;
    public String houseFloor;
    public String houseTotalFloor;
    public String acreage;
    public String houseArea;
    public String houseYears;
    public String houseSign;
    public String houseExplain;
    public String sellTitle;
    public String sellName;
    public String sellPhone;
    public String sellPrice;
    public String price;
    public String creationUser;
    public String agentUserId;
    public String agentName;
    public String agentPhone;
    public String explain;
    public String projectName;
    public String sign;
    public String agentHouseStatus;
    public String renovationType;//装修类型
    public String houseRenovation;//装修状态
    /**
     * Unlike the neighbouring string fields, parkingFloor, parkingType, shopsFloor and
     * parkingStatus are primitive ints, so they default to 0 instead of null when never set.
     */
    public int parkingFloor;
    public String houseOrientation;//朝向
    public String houseStatus;//房屋状态
    public String sellPay;//付款方式
    public String houseSource;//房屋类型
    public String years;//使用权限
    public int parkingType;
    public int shopsFloor;
    public int parkingStatus;
    /**
     * isRob is a String here, an int in HouseBean and HouseRentSellIn, and a String in
     * FindHouseParamBean.
     */
    public String isRob;
    public List<Imgs> imgs;

    /**
     * Imgs is static, so it can be created and serialized without an enclosing
     * PublishHouseParamBean.
     */
    public static class Imgs implements Serializable {
        public int houseResourceId;
        public String originImage;
        public String miniImage;
    }
}
