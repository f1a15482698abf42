/*
 * Reads one project's id and name from a JSON object into an immutable holder.
 */
package com.renvelor.brc.ui.me;

import org.json.JSONObject;

/**
 * A project (community) of the user, as listed by queryContactProject for the feedback form.
 */
public class Project {
    private String projectId;
    private String projectName;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * A null json fails with a NullPointerException.
     */
    public static Project parse(JSONObject json) {
        Project project = new Project();
        // optString yields "" for a missing key, so neither field is null after parsing.
        project.projectId = json.optString("projectId");
        project.projectName = json.optString("projectName");
        return project;
    }
}
