/*
 * Holds payment order details as strings, built from a JSONObject by the static parse method,
 * which copies seven keys one-to-one into same-named fields. Everything else is plain getters and
 * setters, and projectId is set only through its setter.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单信息
 */
public class OrderInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed serialization id; keep it unchanged so that stored instances still deserialize.
	 */
	private static final long serialVersionUID = -63523496538586L;
	private String contactId;
	private String orderId;
	private String tencyId;
	private String objType;
	private String customerName;
	private String payType;
	private String totalFee;
	private String projectId;

	public static OrderInfo parse(JSONObject json) {
        // When the Robust redirect supports the call, its result is returned directly.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 485, new Class[]{JSONObject.class}, OrderInfo.class);
        if (proxy.isSupported) {
            return (OrderInfo) proxy.result;
        }
		// Null input yields null, so callers must check the result before use.
		if (json == null)
			return null;
		OrderInfo oi = new OrderInfo();
		// optString returns empty strings for missing keys, so a body holding only orderId gives
		// empty strings for the other six fields and leaves projectId null.
		oi.setContactId(json.optString("contactId"));
		oi.setOrderId(json.optString("orderId"));
		oi.setTencyId(json.optString("tencyId"));
		oi.setObjType(json.optString("objType"));
		oi.setCustomerName(json.optString("customerName"));
		oi.setPayType(json.optString("payType"));
		oi.setTotalFee(json.optString("totalFee"));
		return oi;
	}
	
	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTencyId() {
		return tencyId;
	}

	public void setTencyId(String tencyId) {
		this.tencyId = tencyId;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	
	public String getPayType() {
		return payType;
	}
	
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
