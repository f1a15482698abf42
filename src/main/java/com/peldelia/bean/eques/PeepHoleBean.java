package com.peldelia.bean.eques;

import java.io.Serializable;

public class PeepHoleBean implements Serializable {
	private String bid;
	private String name;
	private String nick;
	private int remoteupg;
	private int status;
	private String uid;

	public String getBid() {
		return bid;
	}

	public String getName() {
		return name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public int getRemoteupg() {
		return remoteupg;
	}

	public int getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}



}
