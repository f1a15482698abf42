/*
 * Wraps a single int status as an event value; it reads 0 until setStatus runs.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class UnBindGw implements Serializable {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}



}
