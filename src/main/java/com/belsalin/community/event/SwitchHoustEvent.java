package com.belsalin.community.event;


public class SwitchHoustEvent {

	public SwitchHoustEvent(String projectName) {
		this.projectName = projectName;
	}

	private String projectName;

	public String getProjectName() {
		return projectName;
	}
}
