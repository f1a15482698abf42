package com.peldelia.bean;

import java.io.Serializable;

public class SzUser implements Serializable {
	private String phoneNum;
	private String token;

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
