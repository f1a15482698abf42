/*
 * Holds a sid and a uid string as an event value; nothing ties or checks them, and both start
 * null.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class CloseVideo implements Serializable {
	private String sid;
	private String uid;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}



}
