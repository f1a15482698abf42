package com.belsalin.community.model;

import java.io.Serializable;

public class CommunityPersonsGroupsBean implements Serializable {
	private String groupId;
	private String groupName;
	private boolean selectState;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean getSelectState() {
		return selectState;
	}

	public void setSelectState(boolean selectState) {
		this.selectState = selectState;
	}
}
