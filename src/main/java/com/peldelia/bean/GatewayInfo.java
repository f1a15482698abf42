/*
 * Maps one row of tb_gateway_info through xUtils annotations. It holds the alias, the network
 * settings, the online and privilege values, the proj and res ids and names, the sn and userTel.
 * Unlike the other table beans here it exposes setPk, so a caller can put a key value on the
 * object itself.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_gateway_info")
public class GatewayInfo implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "alias")
	private String alias;
	@Column(name = "dns")
	private String dns;
	@Column(name = "gateway")
	private String gateway;
	/**
	 * ip and port are stored apart, with port as an int that reads 0 when unset; a caller that
	 * needs a full address must combine the two.
	 */
	@Column(name = "ip")
	private String ip;
	@Column(name = "net_mode")
	private int net_mode;
	@Column(name = "netmask")
	private String netmask;
	/**
	 * online is an int column rather than a boolean, so its meaning rests on the numbers callers
	 * write; unset, it reads 0.
	 */
	@Column(name = "online")
	private int online;
	@Column(name = "port")
	private int port;
	@Column(name = "privilege")
	private int privilege;
	/**
	 * proj_id with proj_name and res_id with res_name are stored as independent strings; nothing
	 * here keeps an id in step with its name.
	 */
	@Column(name = "proj_id")
	private String proj_id;
	@Column(name = "proj_name")
	private String proj_name;
	@Column(name = "res_id")
	private String res_id;
	@Column(name = "res_name")
	private String res_name;
	/**
	 * sn is plain text, and the column annotation declares only a name, so nothing at this level
	 * stops two rows sharing a value.
	 */
	@Column(name = "sn")
	private String sn;
	@Column(name = "type")
	private String type;
	@Column(name = "userTel")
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




	public void setPk(int pk) {
		this.pk = pk;
	}
}
