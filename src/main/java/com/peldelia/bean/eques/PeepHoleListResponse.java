/*
 * Serializable response carrying two lists: bdylistBean entries with bid, name, nick and role, and
 * OnlinesBean entries with bid, uid, nid and the ints status, localupg and remoteupg.
 */
package com.peldelia.bean.eques;

import java.util.List;

import java.io.Serializable;

public class PeepHoleListResponse implements Serializable {
	/**
	 * The two lists are independent; bid is the only field both entry types share, so it is the
	 * key for joining an entry in one list to its partner in the other.
	 */
	private List<bdylistBean> bdylist;
	private List<OnlinesBean> onlines;

	public List<bdylistBean> getBdylist() {
		return bdylist;
	}

	public List<OnlinesBean> getOnlines() {
		return onlines;
	}

	public void setBdylist(List<bdylistBean> bdylist) {
		this.bdylist = bdylist;
	}

	public void setOnlines(List<OnlinesBean> onlines) {
		this.onlines = onlines;
	}

	/**
	 * Static nested, so it can be built and serialized without an enclosing PeepHoleListResponse.
	 */
	public static class bdylistBean implements Serializable {
		private String bid;
		private String name;
		private String nick;
		private int role;

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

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

		public int getRole() {
			return role;
		}

		public void setRole(int role) {
			this.role = role;
		}
	}

	/**
	 * Ints read 0 until set, so a status of 0 cannot be told apart from an unset one.
	 */
	public static class OnlinesBean implements Serializable {
		private String bid;
		private int localupg;
		private String nid;
		private int remoteupg;
		private int status;
		private String uid;

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public int getLocalupg() {
			return localupg;
		}

		public void setLocalupg(int localupg) {
			this.localupg = localupg;
		}

		public String getNid() {
			return nid;
		}

		public void setNid(String nid) {
			this.nid = nid;
		}

		public int getRemoteupg() {
			return remoteupg;
		}

		public void setRemoteupg(int remoteupg) {
			this.remoteupg = remoteupg;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}
}
