/*
 * Serializable response holding a list of RingsBean entries, each a bid, fid and ringtime string.
 */
package com.peldelia.bean.eques;

import java.util.List;

import java.io.Serializable;

public class DoorRingRecordListResponse implements Serializable {
	private List<RingsBean> rings;

	public List<RingsBean> getRings() {
		return rings;
	}

	public void setRings(List<RingsBean> rings) {
		this.rings = rings;
	}

	public static class RingsBean implements Serializable {
		private String bid;
		/**
		 * fid is a single string here, while AlarmsBean holds fid as a list.
		 */
		private String fid;
		/**
		 * ringtime is kept as text with no parsing.
		 */
		private String ringtime;

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getFid() {
			return fid;
		}

		public void setFid(String fid) {
			this.fid = fid;
		}

		public String getRingtime() {
			return ringtime;
		}

		public void setRingtime(String ringtime) {
			this.ringtime = ringtime;
		}
	}
}
