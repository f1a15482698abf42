/*
 * One method through which implementers receive scene delete data as a JSONObject.
 */
package com.peldelia.inter.scenemgmt;

import org.json.JSONObject;

public interface ISceneDel {
	void parserSceneDelData(JSONObject jobj);
}
