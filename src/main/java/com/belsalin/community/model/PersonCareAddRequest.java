package com.belsalin.community.model;

import java.io.Serializable;
import java.util.List;

/** Body of POST person/add: the persons to put under care. */
public class PersonCareAddRequest implements Serializable {
	private List<Request> request;

	public List<Request> getRequest() {
		return request;
	}

	public void setRequest(List<Request> request) {
		this.request = request;
	}

	public static class Request implements Serializable {
		private String account;
		private int enableCare;
		private String houseNumber;
		private String personId;
		private String projectId;
		private String resourceId;
		private int type;
		private String startDate;
		private String startTime;
		private String endDate;
		private String endTime;
		private String weekly;

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public int getEnableCare() {
			return enableCare;
		}

		public void setEnableCare(int enableCare) {
			this.enableCare = enableCare;
		}

		public String getHouseNumber() {
			return houseNumber;
		}

		public void setHouseNumber(String houseNumber) {
			this.houseNumber = houseNumber;
		}

		public String getPersonId() {
			return personId;
		}

		public void setPersonId(String personId) {
			this.personId = personId;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getResourceId() {
			return resourceId;
		}

		public void setResourceId(String resourceId) {
			this.resourceId = resourceId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getWeekly() {
			return weekly;
		}

		public void setWeekly(String weekly) {
			this.weekly = weekly;
		}
	}
}
