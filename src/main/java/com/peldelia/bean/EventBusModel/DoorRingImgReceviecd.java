/*
 * Event value pairing an action string with an inComingCallPicFid string. Both are null until set
 * and pass through the accessors unchanged.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class DoorRingImgReceviecd implements Serializable {
	private String action;
	private String inComingCallPicFid;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getInComingCallPicFid() {
		return inComingCallPicFid;
	}

	public void setInComingCallPicFid(String inComingCallPicFid) {
		this.inComingCallPicFid = inComingCallPicFid;
	}



}
