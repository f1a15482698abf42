/*
 * Holds one message setting as a name, an info string and an int onOff. Because onOff is an int
 * rather than a boolean, it reads 0 until set.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class MessageSettingBean implements Serializable {
	private String info;
	private String name;
	private int onOff;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOnOff() {
		return onOff;
	}

	public void setOnOff(int onOff) {
		this.onOff = onOff;
	}



}
