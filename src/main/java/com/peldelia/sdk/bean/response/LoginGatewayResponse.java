package com.peldelia.sdk.bean.response;

import java.io.Serializable;

public class LoginGatewayResponse implements Serializable {
	private String from;
	private String token;
	private String user;

	public String getFrom() {
		return from;
	}

	public String getToken() {
		return token;
	}

	public String getUser() {
		return user;
	}



}
