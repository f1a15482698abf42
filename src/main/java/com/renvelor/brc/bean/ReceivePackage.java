/*
 * Carries one parcel-collection order for a project, with its pickup code, courier details,
 * tracking number and contact phones, as a serializable bean filled and read only through setters
 * and getters.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * No parsing or validation happens here: string fields stay null and int fields stay zero until a
 * setter assigns them.
 */
public class ReceivePackage implements Serializable {
	private int id; //代取id
	private int projectId;//项目id
	private String projectName;//项目名称
	private String create_time;//创建时间
	private String orderCode;
	private String userPhone;
	/**
	 * Any int is accepted; this class defines no status values and does no mapping of them.
	 */
	private int status;//代取状态
	private String receivCode;//取件码
	private String shipperCode;//快递公司code
	private String shipperImages;//快递公司url
	private String shipperName;//快递公司名称
	private String logisticCode;//快递单号
	/**
	 * Kept apart from userPhone; the two phone fields are set and read independently and nothing
	 * here keeps them in step.
	 */
	private String receiverMobile;//用户电话

	public void setId(int id){
		this.id=id;
	}
	public int getId(){
		return id;
	}
	public void setProjectId(int projectId){
		this.projectId=projectId;
	}
	public int getProjectId(){
		return projectId;
	}
	public void setOrderCode(String orderCode){
		this.orderCode=orderCode;
	}
	public String getOrderCode(){
		return orderCode;
	}
	public void setUserPhone(String userPhone){
		this.userPhone=userPhone;
	}
	public String getUserPhone(){
		return userPhone;
	}
	public void setStatus(int status){
		this.status=status;
	}
	public int getStatus(){
		return status;
	}
	/**
	 * Accessor names keep the field's underscore, setCreate_time and getCreate_time, so a rename
	 * must touch all three.
	 */
	public void setCreate_time(String create_time){
		this.create_time=create_time;
	}
	public String getCreate_time(){
		return create_time;
	}
	public void setReceivCode(String receivCode){
		this.receivCode=receivCode;
	}
	public String getReceivCode(){
		return receivCode;
	}
	public void setShipperCode(String shipperCode){
		this.shipperCode=shipperCode;
	}
	public String getShipperCode(){
		return shipperCode;
	}
	public void setShipperName(String shipperName){
		this.shipperName=shipperName;
	}
	public String getShipperName(){
		return shipperName;
	}
	public void setLogisticCode(String logisticCode){
		this.logisticCode=logisticCode;
	}
	public String getLogisticCode(){
		return logisticCode;
	}
	public void setReceiverMobile(String receiverMobile){
		this.receiverMobile=receiverMobile;
	}
	public String getReceiverMobile(){
		return receiverMobile;
	}
	public void setProjectName(String projectName){
		this.projectName=projectName;
	}
	public String getProjectName(){
		return projectName;
	}
	public void setShipperImages(String shipperImages){
		this.shipperImages=shipperImages;
	}
	public String getShipperImages(){
		return shipperImages;
	}
}
