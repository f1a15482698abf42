/*
 * xUtils table bean for tb_sz_user that stores a phone number with its token string.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_sz_user")
public class SzUser implements Serializable {
	/**
	 * pk is the row key; it has no accessors, so callers work only with phoneNum and token.
	 */
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "phoneNum")
	private String phoneNum;
	@Column(name = "token")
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
