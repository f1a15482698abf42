/*
 * One method through which implementers receive scene add data as a JSONObject.
 */
package com.peldelia.inter.scenemgmt;

import org.json.JSONObject;

public interface ISceneAdd {
	void parserSceneAddData(JSONObject jobj);
}
