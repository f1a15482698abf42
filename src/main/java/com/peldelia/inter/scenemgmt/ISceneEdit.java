/*
 * One method through which implementers receive scene edit data as a JSONObject.
 */
package com.peldelia.inter.scenemgmt;

import org.json.JSONObject;

public interface ISceneEdit {
	void parserSceneEditData(JSONObject jobj);
}
