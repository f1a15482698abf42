/*
 * Holds a list response: an int status plus a list of JBRoom entries, each with a name and its
 * proj and res ids and names. The list is stored and returned by reference, not copied.
 */
package com.peldelia.bean;

import java.util.List;

import java.io.Serializable;

public class JBRoomResponse implements Serializable {
	/**
	 * result stays null until setResult runs, so readers must check it before iterating.
	 */
	private List<JBRoom> result;
	private int status;

	public List<JBRoom> getResult() {
		return result;
	}

	public int getStatus() {
		return status;
	}

	public void setResult(List<JBRoom> result) {
		this.result = result;
	}

	/**
	 * Declared static, so a JBRoom can be created and serialized without an enclosing
	 * JBRoomResponse.
	 */
	public static class JBRoom implements Serializable {
		private String name;
		private String proj_id;
		private String proj_name;
		private String res_id;
		private String res_name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getProj_id() {
			return proj_id;
		}

		public void setProj_id(String proj_id) {
			this.proj_id = proj_id;
		}

		public String getProj_name() {
			return proj_name;
		}

		public void setProj_name(String proj_name) {
			this.proj_name = proj_name;
		}

		public String getRes_id() {
			return res_id;
		}

		public void setRes_id(String res_id) {
			this.res_id = res_id;
		}

		public String getRes_name() {
			return res_name;
		}

		public void setRes_name(String res_name) {
			this.res_name = res_name;
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
