/*
 * Holds a repair order as public string fields plus a list of its images, with no logic, so any
 * code may read or assign fields directly.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairOrderBean implements Serializable {

	/**
	 * Non-static inner class: each OrderImage holds a hidden reference to its enclosing
	 * RepairOrderBean, needs an outer instance to be created, and serializing one also serializes
	 * that outer bean.
	 */
	public class OrderImage implements Serializable {
		public String id;
		public String repairId;
		public String imgUrl;
		public String imgTime;
	}

	public String id;
	public String customerId;
	public String customerName;
	public String customerPhone;
	public String serviceType;
	public String projectId;
	public String projectName;
	public String repairTypeId;
	public String repairTypeName;
	public String faultTypeId;
	public String faultTypeName;
	public String faultTypeImgPath;
	public String goodsId;
	public String goodsName;
	public String goodsImgPath;
	public String description;
	public String appointmentTime;
	public String status;
	public String signTime;
	public String signTimeStr;
	public String amount;
	public String responseSpeed;
	public String serviceQuality;
	public String serviceAttitude;
	/**
	 * Starts null; nothing here creates the list.
	 */
	public ArrayList<OrderImage> imgs;
	public String resourceId;
	public String resourceName;
	public String origin;
	public String phone;
	public String payStatus;

}
