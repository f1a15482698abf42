/*
 * Models one rent or purchase listing and builds it from a server JSON object in the static parse
 * method, which flattens a nested picture array into a string array and copies the remaining
 * scalar fields. Strings come through optString, ints through optInt and decimals through
 * optDouble, so absent keys turn into defaults rather than errors. Some accessors use names other
 * than their fields: getHouseTitle returns demandTitle, and getCreateDate trims its value instead
 * of returning it whole.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 求租求购房源信息
 * 
 */
public class RentAndSale implements Serializable {

	/**
	 * Fixed serialization version id; changing it breaks reading instances serialized with the old
	 * id.
	 */
	private static final long serialVersionUID = 15963L;
	private int id; //由求租求购表id
	private int sort;
	/**
	 * Null unless parse finds a non-empty pictureSet array; an empty or absent array leaves it
	 * null, never a zero-length array.
	 */
	private String [] pictureSet; // 图片地址
	private String logoUrl; // 房源头图
	private String demandTitle;// 求租求购标题
	private String projectName;// 项目名称：プロジェクト名
	private String projectYear;// 年：年
	private String houseOrientation;// 朝向COMBO表值：向き
	private String houseUnits;// 户型COMBO表值：ユニット
	private String houseSummary;// 简介：物件概要
	private String houseDesc;// 描述：物件解説
	/**
	 * Boxed Double, but parse fills it from optDouble, which yields NaN, not null, when the key is
	 * missing or not numeric.
	 */
	private Double meter;// 面积：エリア
	private Double price;// 价格：値段
	private String floor;// 楼层段（求租求购）
	private String decorate;// 装修段（求租求购）
	private Double gisX;
	private Double gisY;
	private String priceRegion;// 价格段（求租求购）
	private int paymentMode;// 付款方式COMBO表值：支払方法
	private String unitPrice; //当前层价格
	private int demandType;// 需求类型：需求種類
	private int orgId;// 机构ID
	private String orgName;// 机构名称：会社
	private String brokerageName;// 经纪人姓名：担当者
	private String brokeragePhone;// 经纪人手机：携帯
	private String customerName;// 客户名字：お客名
	private String customerPhone;// 客户电话：お客電話
	private String state;// 状态
	private String checkState;// 审核状态
	private String createDate;// 创建日期
	private String createBy;// 创建ID
	private String updateDate;// 更改日期
	private String updateBy;// 更改人

	public RentAndSale() {
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public Double getMeter() {
		return meter;
	}

	public void setMeter(Double meter) {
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

	/**
	 * Reads and writes demandTitle; the JSON key for it is demandTitle even though these accessors
	 * say house title.
	 */
	public String getHouseTitle() {
		return demandTitle;
	}

	public void setHouseTitle(String houseTitle) {
		this.demandTitle = houseTitle;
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

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public int getDemandType() {
		return demandType;
	}

	public void setDemandType(int demandType) {
		this.demandType = demandType;
	}

	public String getCreateDate() {
		// createDate must be non-null: parse always sets it, but an instance from the constructor
		// without setCreateDate throws NullPointerException here.
		int index = createDate.indexOf(' ');
		// 没有时间部分时直接返回原日期
		if (index < 0) {
			return createDate;
		}
		// Keeps only the text before the first space; for a 19-character value whose space sits at
		// index 10, substring(0, 10) returns the first 10 characters.
		return createDate.substring(0, index);
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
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
	 * Returns the internal array itself, so changes made by the caller show up in this object.
	 */
	public String []  getPictureSet() {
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
	public int getpaymentMode() {
		return paymentMode;
	}
	/**
	 * 将JsonObject对象解析为该类
	 */
	public static RentAndSale parse(JSONObject json) {

		if (json == null) {

			return null;
		}

		RentAndSale rentAndSaleProject = null;

		try {
			rentAndSaleProject = new RentAndSale();
			rentAndSaleProject.id = json.optInt("id");
			rentAndSaleProject.sort = json.optInt("sort");

			JSONArray pictureSet =  json.optJSONArray("pictureSet");
			// Only a non-empty array allocates pictureSet, sized exactly to the array length.
			if( pictureSet != null){
				int size = pictureSet.length();
				if(size > 0){
					rentAndSaleProject.pictureSet = new String[size];
					for (int i = 0; i < size; i++) {
						// Each element must be a JSON object with pictureUrl; a non-object element
						// makes optJSONObject return null, the next call throws, and the catch
						// returns the object with every field from demandTitle on still unset.
						JSONObject pictureUrlObj = pictureSet.optJSONObject(i);
						rentAndSaleProject.pictureSet[i] =pictureUrlObj.optString("pictureUrl");
					}
				}
			}
			rentAndSaleProject.demandTitle = json.optString("demandTitle");
			// Key houseHeadPic feeds logoUrl; the names differ, so match the key, not the field,
			// when the server spelling changes.
			rentAndSaleProject.logoUrl = json.optString("houseHeadPic");
			rentAndSaleProject.projectName = json.optString("projectName");
			rentAndSaleProject.projectYear = json.optString("projectYear");
			rentAndSaleProject.houseOrientation = json.optString("houseOrientation");
			rentAndSaleProject.houseUnits = json.optString("houseUnits");
			rentAndSaleProject.houseSummary = json.optString("houseSummary"); 
			rentAndSaleProject.houseDesc = json.optString("houseDesc");
			rentAndSaleProject.meter = json.optDouble("meter");
			rentAndSaleProject.price = json.optDouble("price");
			rentAndSaleProject.floor = json.optString("floor");
			rentAndSaleProject.decorate = json.optString("decorate");
			rentAndSaleProject.priceRegion = json.optString("priceRegion");
			rentAndSaleProject.paymentMode = json.optInt("paymentMode");
			rentAndSaleProject.demandType = json.optInt("demandType");
			rentAndSaleProject.orgId = json.optInt("orgId");
			rentAndSaleProject.orgName = json.optString("orgName");
			rentAndSaleProject.brokerageName = json.optString("brokerageName");
			rentAndSaleProject.brokeragePhone = json.optString("brokeragePhone");
			rentAndSaleProject.customerName = json.optString("customerName");
			rentAndSaleProject.customerPhone = json.optString("customerPhone");
			// Coordinates, like meter and price, become NaN when absent, so test them with
			// Double.isNaN rather than for null.
			rentAndSaleProject.gisX = json.optDouble("gisX");
			rentAndSaleProject.gisY = json.optDouble("gisY");
			rentAndSaleProject.state = json.optString("state");
			rentAndSaleProject.checkState = json.optString("checkState");
			rentAndSaleProject.createDate = json.optString("createDate");
			rentAndSaleProject.createBy = json.optString("createBy");
			rentAndSaleProject.updateDate = json.optString("updateDate");
			rentAndSaleProject.updateBy = json.optString("updateBy");
		} catch (Exception e) {
			// The failure is only printed; the instance built so far is returned, never null once
			// construction has happened.
			e.printStackTrace();
		}
		return rentAndSaleProject;
	}

}
