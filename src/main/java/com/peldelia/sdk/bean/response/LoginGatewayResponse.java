/*
 * Mutable holder whose nested User keeps its own token and an int type. User must itself be
 * Serializable, or serialising a response with a non-null user would fail.
 */
package com.peldelia.sdk.bean.response;

import java.io.Serializable;

/**
 * Reply to user_login on the gateway: the gateway SN, the gateway token and the user's role there.
 */
public class LoginGatewayResponse implements Serializable {
	private String from;
	/**
	 * Set separately from User.token; nothing here keeps the two tokens in step.
	 */
	private String token;
	private User user;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/** type 0 is the gateway's administrator. */
	public static class User implements Serializable {
		private String token;
		/**
		 * An unset type stays 0, the administrator value, so a missing type can't be told apart
		 * from it.
		 */
		private int type;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
