/*
 * Carries the enable setting as a string rather than a boolean, so callers must compare text.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class SetBodySenseSwitch implements Serializable {
	private String enable;

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}



}
