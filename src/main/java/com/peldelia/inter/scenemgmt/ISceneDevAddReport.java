/*
 * One method through which implementers receive scene device-add reports as a JSONObject.
 */
package com.peldelia.inter.scenemgmt;

import org.json.JSONObject;

public interface ISceneDevAddReport {
	void parserSceneDevAddReportData(JSONObject jobj);
}
