/*
 * Serializable response holding a list of AlarmsBean entries, each with aid, bid, name, time and
 * type strings plus fid and pvid string lists.
 */
package com.peldelia.bean.eques;

import java.util.List;

import java.io.Serializable;

public class AlarmListResponse implements Serializable {
	private List<AlarmsBean> alarms;

	public List<AlarmsBean> getAlarms() {
		return alarms;
	}

	public void setAlarms(List<AlarmsBean> alarms) {
		this.alarms = alarms;
	}

	/**
	 * Static nested, so it can be created without an AlarmListResponse instance and serialized on
	 * its own.
	 */
	public static class AlarmsBean implements Serializable {
		private String aid;
		private String bid;
		/**
		 * fid and pvid are lists, not single strings as in RingsBean, and are stored by reference.
		 */
		private List<String> fid;
		private String name;
		private List<String> pvid;
		/**
		 * time stays a raw string; no date parsing happens here.
		 */
		private String time;
		private String type;

		public String getAid() {
			return aid;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public List<String> getFid() {
			return fid;
		}

		public void setFid(List<String> fid) {
			this.fid = fid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<String> getPvid() {
			return pvid;
		}

		public void setPvid(List<String> pvid) {
			this.pvid = pvid;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
