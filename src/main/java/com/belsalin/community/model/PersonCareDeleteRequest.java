package com.belsalin.community.model;

import java.io.Serializable;

/** Body of DELETE person/remove: the persons to take out of care. */
public class PersonCareDeleteRequest implements Serializable {

	public static class Request implements Serializable {
		private String personId;
		private String projectId;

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
	}
}
