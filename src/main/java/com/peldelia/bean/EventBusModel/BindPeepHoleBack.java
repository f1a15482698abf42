/*
 * Carries a name and a nick as two independent strings; both stay null until set and are returned
 * unchanged.
 */
package com.peldelia.bean.EventBusModel;

import java.io.Serializable;

public class BindPeepHoleBack implements Serializable {
	private String name;
	private String nick;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}



}
