package com.peldelia.bean;

import java.io.Serializable;

public class GatewayInfo implements Serializable {
	private String alias;
	private String dns;
	private String gateway;
	private String ip;
	private int net_mode;
	private String netmask;
	private int online;
	private int port;
	private int privilege;
	private String proj_id;
	private String proj_name;
	private String res_id;
	private String res_name;
	private String sn;
	private String type;
	private String userTel;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setNet_mode(int net_mode) {
		this.net_mode = net_mode;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getPrivilege() {
		return privilege;
	}

	public void setPrivilege(int privilege) {
		this.privilege = privilege;
	}

	public void setProj_id(String proj_id) {
		this.proj_id = proj_id;
	}

	public String getProj_name() {
		return proj_name;
	}

	public void setProj_name(String proj_name) {
		this.proj_name = proj_name;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public String getRes_name() {
		return res_name;
	}

	public void setRes_name(String res_name) {
		this.res_name = res_name;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
}
