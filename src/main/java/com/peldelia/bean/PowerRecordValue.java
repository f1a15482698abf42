/*
 * Stores one x/y point of power record data as an xUtils row in tb_power_record_value, read and
 * updated through IPowerDao.
 */
package com.peldelia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "tb_power_record_value")
public class PowerRecordValue implements Serializable {
	@Column(name = "pk", isId = true)
	private int pk;
	/**
	 * The field named value is mapped to the column yValue, so database queries must use the
	 * column name.
	 */
	@Column(name = "yValue")
	private int value;
	@Column(name = "xValue")
	private int xValue;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getxValue() {
		return xValue;
	}

	public void setxValue(int xValue) {
		this.xValue = xValue;
	}



}
