/*
 * Mutable holder pairing a GatewayInfo with an int status. gateway stays null and status 0 until
 * set, and GatewayInfo must be Serializable for an instance holding one to serialise.
 */
package com.peldelia.sdk.bean.response;

import com.peldelia.bean.GatewayInfo;

import java.io.Serializable;

public class SearchGatewayResponse implements Serializable {
	private GatewayInfo gateway;
	private int status;

	public GatewayInfo getGateway() {
		return gateway;
	}

	public int getStatus() {
		return status;
	}

	public void setGateway(GatewayInfo gateway) {
		this.gateway = gateway;
	}

	public void setStatus(int status) {
		this.status = status;
	}



}
