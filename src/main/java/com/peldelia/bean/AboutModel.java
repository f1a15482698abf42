/*
 * A Serializable holder of five strings (chanel, info, mac, title, version). Each is read and
 * written through a getter and setter with no checks, so any of them may be null.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class AboutModel implements Serializable {
	private String chanel;
	private String info;
	private String mac;
	private String title;
	private String version;

	public String getChanel() {
		return chanel;
	}

	public void setChanel(String chanel) {
		this.chanel = chanel;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}



}
