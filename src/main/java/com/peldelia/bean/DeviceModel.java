package com.peldelia.bean;

import java.io.Serializable;

public class DeviceModel implements Serializable {
	private int address;
	private String bind_cateye;
	private int com;
	private String create_time;
	private String device_attr;
	private int device_id;
	private String device_name;
	private int endpoint;
	private String hard_ver;
	private String mac;
	private String model;
	private String modelId;
	private int network_type;
	private boolean isNew;
	private int node_id;
	private int node_type;
	private int product_id;
	private String product_name;
	private String product_type;
	private int room_id;
	private String sn;
	private String soft_ver;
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

	public String getModelId() {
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
}
