/*
 * Holds one rent, purchase or loan listing read from JSON by the static parse method. parse writes
 * the private fields directly instead of through setters, so it can also fill fields that have no
 * setter. Many JSON keys differ from the field names, and many fields are never filled by parse,
 * so they stay null or 0 unless a setter sets them. Picture URLs are copied from an array of
 * objects into a String array. parse first checks the Robust patch proxy and returns a patched
 * result when one is supported.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我要求租求购贷款，首页-实体类
 */
public class HouseDetailInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 15963L;
    private String id; // 房源主键
    private String createBy; // 创建人
    private String updateBy; // 修改人
    /**
     * parse fills this from "updateDateStr", but this class declares no getter for it.
     */
    private String updateDate; // 修改时间
    private String houseOrientation; // 房型说明
    private String state; // 房源状态
    private String createDate; // 创建时间
    /**
     * orgId and sort are ints and default to 0; parse sets neither.
     */
    private int orgId; // 组织id
    private String order; // 排序字段
    private String paymentMode; // 总价
    private String paymentModeStr; // 总价单位
    private String meter; // 面积
    private String floor; // 楼层
    private String decorate; // 装修情况
    /**
     * These boxed Doubles have no setter and parse does not fill them, so after parse getgisX and
     * getgisY return null, and unboxing that null into a double throws NullPointerException.
     */
    private Double gisX;    //	地理坐标X
    private Double gisY;	//	地理坐标Y
    private String priceRegion;  //	价格区间
    private String houseUnits;   //	户型
    private String houseSummary; //	房源概述
    private String houseDesc;   //	房屋描述
    private String logoUrl;	   //	图标
    public String getLogoUrl() {
        return logoUrl;
    }
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    private String projectYear; // 楼龄
    private String price; // 总价
    private int sort; // 排序号
    private String checkState; // 审核状态
    /**
     * Exposed through getHouseTitle and setHouseTitle; parse fills it from "demandTitle".
     */
    private String demandTitle; // 求购求租指标主题
    private String demandType; // 需求类型
    private String projectName; // 小区名称
    private String customerName; // 业主姓名
    private String customerPhone; // 业主手机
    private String brokerageName; // 经纪人姓名
    private String brokeragePhone; // 经纪人电话
    private String unitPrice; // 单价
    /**
     * Set only by parse, with one URL per "picData" element, each read from that element's "url"
     * key.
     */
    private String[] pictureSet;  // 图片集合 现在图片来源于字段
    private String orgName; // 组织名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeter() {
        return meter;
    }

    public void setMeter(String meter) {
        this.meter = meter;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getHouseTitle() {
        return demandTitle;
    }

    public void setHouseTitle(String demandTitle) {
        this.demandTitle = demandTitle;
    }

    public String getBrokerageName() {
        return brokerageName;
    }

    public void setBrokerageName(String brokerageName) {
        this.brokerageName = brokerageName;
    }

    public String getBrokeragePhone() {
        return brokeragePhone;
    }

    public void setBrokeragePhone(String brokeragePhone) {
        this.brokeragePhone = brokeragePhone;
    }

    public String getprojectName() {
        return projectName;
    }

    public void setprojectName(String projectName) {
        this.projectName = projectName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getprojectYear() {
        return projectYear;
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes this object.
     */
    public String[] getPictureSet() {
        return pictureSet;
    }

    public String gethouseOrientation() {
        return houseOrientation;
    }

    public String gethouseUnits() {
        return houseUnits;
    }

    public String gethouseSummary() {
        return houseSummary;
    }

    public String gethouseDesc() {
        return houseDesc;
    }

    public String getpriceRegion() {
        return priceRegion;
    }

    public Double getgisX() {
        return gisX;
    }

    public Double getgisY() {
        return gisY;
    }

    public String getpaymentMode() {
        return paymentMode;
    }

    public String getPaymentModeStr() {
        return paymentModeStr;
    }

    /**
     * parse
     */
    public static HouseDetailInfo parse(JSONObject jsonObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObj}, null, changeQuickRedirect, true, 469, new Class[]{JSONObject.class}, HouseDetailInfo.class);
        if (result.isSupported) {
            return (HouseDetailInfo) result.result;
        }

        // A null input gives null. Otherwise the object is created before any key is read, so a
        // failure partway through still returns it with the fields read so far.
        HouseDetailInfo informationClass = null;
        if (jsonObj == null) {
            return informationClass;
        }
        try {
            informationClass = new HouseDetailInfo();
            informationClass.id = jsonObj.optString("id");
            informationClass.demandTitle = jsonObj.optString("demandTitle");
            informationClass.paymentMode = jsonObj.optString("paymentMode");
            informationClass.paymentModeStr = jsonObj.optString("paymentModeStr");
            // Several keys differ from the field names: price comes from "housePrice", the dates
            // come from their "Str" keys, and meter, floor, decorate and projectYear come from
            // keys prefixed with "house".
            informationClass.price = jsonObj.optString("housePrice");
            informationClass.createDate = jsonObj.optString("createDateStr");
            informationClass.updateDate = jsonObj.optString("updateDateStr");
            informationClass.houseUnits = jsonObj.optString("houseUnits");
            informationClass.meter = jsonObj.optString("houseMeter");
            informationClass.floor = jsonObj.optString("houseFloor");
            informationClass.decorate = jsonObj.optString("houseDecorate");
            informationClass.houseOrientation = jsonObj.optString("houseOrientation");
            informationClass.projectYear = jsonObj.optString("houseProjectYear");
            informationClass.houseSummary = jsonObj.optString("houseSummary");
            informationClass.brokerageName = jsonObj.optString("brokerageName");
            informationClass.brokeragePhone = jsonObj.optString("brokeragePhone");
            // optJSONArray returns null for a missing or non-array value, which leaves pictureSet
            // null; an empty array also leaves it null rather than zero-length.
            JSONArray piclist = jsonObj.optJSONArray("picData");
            if  (null != piclist) {
                int lenth = piclist.length();
                if (lenth  > 0) {
                    informationClass.pictureSet = new String[lenth];
                    for (int i = 0; i < lenth; i++) {
                        // optJSONObject returns null for an element that is not an object, and the
                        // next call then throws NullPointerException into the catch. For example,
                        // with three elements where index 1 is a string, slot 0 holds its URL,
                        // slots 1 and 2 stay null, and the partly filled object is returned.
                        JSONObject tmpJson = piclist.optJSONObject(i);
                        informationClass.pictureSet[i] = tmpJson.optString("url");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return informationClass;
    }
}
