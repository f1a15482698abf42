/*
 * One method through which implementers receive cfg version query data as a JSONObject.
 */
package com.peldelia.inter.versionmgmt;

import org.json.JSONObject;

public interface ICfgVerQuery {
	void parserCfgVerQueryData(JSONObject data);
}
