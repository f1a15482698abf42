/*
 * Event value holding one int status, which stays 0 until setStatus is called.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class UserQuit implements Serializable {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}



}
