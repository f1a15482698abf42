/*
 * Maps one device row of tb_device_model through xUtils column annotations. It also serves as the
 * base class for the types that add state fields without annotations: lights, doors and the
 * thermostat. Getters and setters copy values straight through with no checks. Several columns
 * have only setters, so their values are read back only through the database layer or
 * serialization.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_device_model")
public class DeviceModel implements Serializable {
	/**
	 * Local key column, separate from device_id, which is stored as an ordinary column.
	 */
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "address")
	private int address;
	@Column(name = "bind_cateye")
	private String bind_cateye;
	@Column(name = "com")
	private int com;
	/**
	 * create_time is stored as text rather than a date type, so sorting on it follows string order
	 * of whatever format the caller writes.
	 */
	@Column(name = "create_time")
	private String create_time;
	/**
	 * device_attr and bind_cateye are kept as raw strings; any structure inside them is left to
	 * the caller to parse.
	 */
	@Column(name = "device_attr")
	private String device_attr;
	/**
	 * device_id is a plain int, so a device whose id was never set reads as 0.
	 */
	@Column(name = "device_id")
	private int device_id;
	@Column(name = "device_name")
	private String device_name;
	@Column(name = "endpoint")
	private int endpoint;
	@Column(name = "hard_ver")
	private String hard_ver;
	@Column(name = "mac")
	private String mac;
	@Column(name = "model")
	private String model;
	/**
	 * Unlike the other numeric fields, modelId is an Integer, so it stays null until set and
	 * getModelId can return null. Unboxing that result into an int would throw.
	 */
	@Column(name = "modelId")
	private Integer modelId;
	@Column(name = "network_type")
	private int network_type;
	/**
	 * Follows bean naming for a boolean: the property is exposed as isNew and setNew.
	 */
	@Column(name = "isNew")
	private boolean isNew;
	@Column(name = "node_id")
	private int node_id;
	@Column(name = "node_type")
	private int node_type;
	/**
	 * product_id, product_name and product_type are stored independently, and nothing here keeps
	 * them matched to each other.
	 */
	@Column(name = "product_id")
	private int product_id;
	@Column(name = "product_name")
	private String product_name;
	@Column(name = "product_type")
	private String product_type;
	/**
	 * room_id links a device to a room by number only; nothing here checks that the room exists.
	 */
	@Column(name = "room_id")
	private int room_id;
	@Column(name = "sn")
	private String sn;
	@Column(name = "soft_ver")
	private String soft_ver;
	@Column(name = "type_id")
	private String type_id;

	public void setAddress(int address) {
		this.address = address;
	}

	public String getBind_cateye() {
		return bind_cateye;
	}

	public void setBind_cateye(String bind_cateye) {
		this.bind_cateye = bind_cateye;
	}

	public void setCom(int com) {
		this.com = com;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDevice_attr() {
		return device_attr;
	}

	public void setDevice_attr(String device_attr) {
		this.device_attr = device_attr;
	}

	public int getDevice_id() {
		return device_id;
	}

	public void setDevice_id(int device_id) {
		this.device_id = device_id;
	}

	public String getDevice_name() {
		return device_name;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setEndpoint(int endpoint) {
		this.endpoint = endpoint;
	}

	public String getHard_ver() {
		return hard_ver;
	}

	public void setHard_ver(String hard_ver) {
		this.hard_ver = hard_ver;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Integer getModelId() {
		return modelId;
	}

	public void setNetwork_type(int network_type) {
		this.network_type = network_type;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setNode_id(int node_id) {
		this.node_id = node_id;
	}

	public void setNode_type(int node_type) {
		this.node_type = node_type;
	}

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public int getRoom_id() {
		return room_id;
	}

	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getSoft_ver() {
		return soft_ver;
	}

	public void setSoft_ver(String soft_ver) {
		this.soft_ver = soft_ver;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}



	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}
}
