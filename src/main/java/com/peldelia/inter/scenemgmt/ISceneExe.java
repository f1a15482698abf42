/*
 * One method through which implementers receive scene exe data as a JSONObject.
 */
package com.peldelia.inter.scenemgmt;

import org.json.JSONObject;

public interface ISceneExe {
	void parserSceneExeData(JSONObject jobj);
}
