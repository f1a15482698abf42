/*
 * Wraps a single nick string as an event value; it stays null until set.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class UpdateNickSuccess implements Serializable {
	private String nick;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}



}
