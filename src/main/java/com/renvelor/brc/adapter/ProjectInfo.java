/*
 * Serializable holder of a project's id and name, built from JSON by parse, which reads the
 * "projectid" and "name" keys.
 */
package com.renvelor.brc.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class ProjectInfo implements Serializable {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Fixed value so serialized instances keep the same stream identity across builds of the
	 * class.
	 */
	private static final long serialVersionUID = 2114559550L;
	private String projectId;
	private String name;

	public static ProjectInfo parse(JSONObject jSONObject) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 185, new Class[]{JSONObject.class}, ProjectInfo.class);
		if (proxyResult.isSupported) {
			return (ProjectInfo) proxyResult.result;
		}
		// Null input gives null; otherwise a new object is returned, and optString fills "" for
		// any missing key.
		if (jSONObject == null) {
			return null;
		}
		ProjectInfo projectInfo = null;
		try {
			projectInfo = new ProjectInfo();
			projectInfo.projectId = jSONObject.optString("projectid");
			projectInfo.name = jSONObject.optString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return projectInfo;
	}

	public String getProjectId() {
		return this.projectId;
	}

	/**
	 * Despite its name, this sets projectId, the value that getProjectId returns.
	 */
	public void setProject(String str) {
		this.projectId = str;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String str) {
		this.name = str;
	}
}
