/*
 * Carries one parcel-sending order: sender and receiver address blocks, courier and tracking data,
 * payment and send status, and package measurements. It is a serializable bean with a private
 * field and a plain setter and getter for each, doing no parsing, validation or conversion, so
 * every value is stored exactly as a caller passes it. String fields start null and int fields
 * start at zero until set.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * Each private field has exactly one setter and one getter below, so a new field needs both added
 * by hand to be reachable.
 */
public class SendPackage implements Serializable {

	private int id; //代寄id
	private int projectId;//项目id
	private String projectName;//项目名称
	private String orderDesc;//描述
	/**
	 * All time fields, create_time, update_time, pay_time and send_time, are plain strings; no
	 * format is parsed or checked here.
	 */
	private String create_time;//创建时间
	private String update_time;//更新时间
	private String orderCode;//订单单号
	private String userPhone;//用户电话
	private String remark;//备注
	/**
	 * Order state is spread over three independent ints, status, issend and pay_status; setting
	 * one never changes the others.
	 */
	private int status;//订单状态
	private int issend;//是否寄送
	private int pay_status;//支付状态
	private String pay_time;//付款时间
	/**
	 * Receiver and sender each get the same seven-part block: name, mobile, province, city, post
	 * code, administrative area and detailed address, stored as separate strings with no combined
	 * address.
	 */
	private String receiverName;//收件人姓名
	private String receiverMobile;//收件人电话
	private String receiverProvince;//收件人省份
	private String receiverCity;//收件人城市
	private String receiverPostCode;//收件人邮编
	private String receiverExpArea;//收件人行政区域
	private String receiverAddress;//收件人详细地址
	private String senderName;//寄件人姓名
	private String senderMobile;//寄件人电话
	private String senderProvince;//寄件人省份
	private String senderCity;//寄件人城市
	private String senderPostCode;//寄件人邮编
	private String senderExpArea;//寄件人行政区域
	private String senderAddress;//寄件人详细地址
	private String send_time;//发件时间
	/**
	 * Price is a string, not a number, so any arithmetic needs parsing by the caller; its format
	 * is not checked here.
	 */
	private String price;//价格
	private String shipperCode;//快递公司code
	private String shipperImages;//快递公司url
	private String shipperName;//快递公司名称
	private String logisticCode;//快递单号
	/**
	 * Weight, quantity and volume are ints, so fractional values cannot be stored; no unit is
	 * defined in this class.
	 */
	private int weight;//包裹重量
	private int quantity;
	private int volume;
	private String cargoType;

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
	/**
	 * Accepts any int; the order status values are not defined or checked in this class.
	 */
	public void setStatus(int status){
		this.status=status;
	}
	public int getStatus(){
		return status;
	}
	/**
	 * Accessors for underscore fields keep the underscore, as here with create_time, and likewise
	 * for update_time, pay_status, pay_time and send_time.
	 */
	public void setCreate_time(String create_time){
		this.create_time=create_time;
	}
	public String getCreate_time(){
		return create_time;
	}
	public void setPrice(String price){
		this.price=price;
	}
	public String getPrice(){
		return price;
	}
	public void setUpdate_time(String update_time){
		this.update_time=update_time;
	}
	public String getUpdate_time(){
		return update_time;
	}
	public void setPay_status(int pay_status){
		this.pay_status=pay_status;
	}
	public int getPay_status(){
		return pay_status;
	}
	public void setPay_time(String pay_time){
		this.pay_time=pay_time;
	}
	public String getPay_time(){
		return pay_time;
	}
	public void setOrderDesc(String orderDesc){
		this.orderDesc=orderDesc;
	}
	public String getOrderDesc(){
		return orderDesc;
	}
	/**
	 * issend is an int flag rather than a boolean, so any value can be stored; nothing here
	 * restricts it to two states.
	 */
	public void setIssend(int issend){
		this.issend=issend;
	}
	public int getIssend(){
		return issend;
	}
	public void setSend_time(String send_time){
		this.send_time=send_time;
	}
	public String getSend_time(){
		return send_time;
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
	public void setReceiverName(String receiverName){
		this.receiverName=receiverName;
	}
	public String getReceiverName(){
		return receiverName;
	}
	public void setReceiverMobile(String receiverMobile){
		this.receiverMobile=receiverMobile;
	}
	public String getReceiverMobile(){
		return receiverMobile;
	}
	public void setReceiverPostCode(String receiverPostCode){
		this.receiverPostCode=receiverPostCode;
	}
	public String getReceiverPostCode(){
		return receiverPostCode;
	}
	public void setReceiverProvince(String receiverProvince){
		this.receiverProvince=receiverProvince;
	}
	public String getReceiverProvince(){
		return receiverProvince;
	}
	public void setReceiverCity(String receiverCity){
		this.receiverCity=receiverCity;
	}
	public String getReceiverCity(){
		return receiverCity;
	}
	public void setReceiverExpArea(String receiverExpArea){
		this.receiverExpArea=receiverExpArea;
	}
	public String getReceiverExpArea(){
		return receiverExpArea;
	}
	public void setReceiverAddress(String receiverAddress){
		this.receiverAddress=receiverAddress;
	}
	public String getReceiverAddress(){
		return receiverAddress;
	}
	public void setSenderName(String senderName){
		this.senderName=senderName;
	}
	public String getSenderName(){
		return senderName;
	}
	public void setSenderMobile(String senderMobile){
		this.senderMobile=senderMobile;
	}
	public String getSenderMobile(){
		return senderMobile;
	}
	public void setSenderPostCode(String senderPostCode){
		this.senderPostCode=senderPostCode;
	}
	public String getSenderPostCode(){
		return senderPostCode;
	}
	public void setSenderProvince(String senderProvince){
		this.senderProvince=senderProvince;
	}
	public String getSenderProvince(){
		return senderProvince;
	}
	public void setSenderCity(String senderCity){
		this.senderCity=senderCity;
	}
	public String getSenderCity(){
		return senderCity;
	}
	public void setSenderExpArea(String senderExpArea){
		this.senderExpArea=senderExpArea;
	}
	public String getSenderExpArea(){
		return senderExpArea;
	}
	public void setSenderAddress(String senderAddress){
		this.senderAddress=senderAddress;
	}
	public String getSenderAddress(){
		return senderAddress;
	}
	public void setWeight(int weight){
		this.weight=weight;
	}
	public int getWeight(){
		return weight;
	}
	public void setQuantity(int quantity){
		this.quantity=quantity;
	}
	public int getQuantity(){
		return quantity;
	}
	public void setVolume(int volume){
		this.volume=volume;
	}
	public int getVolume(){
		return volume;
	}
	public void setCargoType(String cargoType){
		this.cargoType=cargoType;
	}
	public String getCargoType(){
		return cargoType;
	}
	public void setRemark(String remark){
		this.remark=remark;
	}
	public String getRemark(){
		return remark;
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
