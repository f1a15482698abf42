/*
 * Maps one row of the local table tb_bw_user through xUtils annotations, binding each field to the
 * column of the same name with pk as the key. Plain getters and setters pass values through
 * unchanged, with no checks or conversions.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_bw_user")
public class BwUser implements Serializable {
	/**
	 * Key column marked isId, which the xUtils database layer reads and fills through the
	 * annotation.
	 */
	@Column(name = "pk", isId = true)
	private int pk;
	@Column(name = "createTime")
	private String createTime;
	@Column(name = "phoneNum")
	private String phoneNum;
	@Column(name = "privilege")
	private int privilege;
	@Column(name = "userAlias")
	private String userAlias;
	/**
	 * validTime and validTimeStart are kept as strings, so their format is whatever the caller
	 * stores; nothing here parses or compares them.
	 */
	@Column(name = "validTime")
	private String validTime;
	@Column(name = "validTimeStart")
	private String validTimeStart;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public int getPrivilege() {
		return privilege;
	}

	public void setPrivilege(int privilege) {
		this.privilege = privilege;
	}

	public String getUserAlias() {
		return userAlias;
	}

	public void setUserAlias(String userAlias) {
		this.userAlias = userAlias;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getValidTimeStart() {
		return validTimeStart;
	}

	public void setValidTimeStart(String validTimeStart) {
		this.validTimeStart = validTimeStart;
	}



}
