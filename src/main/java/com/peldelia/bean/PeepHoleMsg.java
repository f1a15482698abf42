/*
 * Pairs an int method code with a msg string, both plain fields with no checks.
 */
package com.peldelia.bean;

import java.io.Serializable;

public class PeepHoleMsg implements Serializable {
	private int method;
	private String msg;

	public void setMethod(int method) {
		this.method = method;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}



}
