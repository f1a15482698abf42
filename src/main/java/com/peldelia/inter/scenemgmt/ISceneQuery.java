/*
 * One method through which implementers receive scene query data as a JSONObject.
 */
package com.peldelia.inter.scenemgmt;

import org.json.JSONObject;

public interface ISceneQuery {
	void parserSceneData(JSONObject jsonObject);
}
