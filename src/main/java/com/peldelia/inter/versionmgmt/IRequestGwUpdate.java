/*
 * One method through which implementers receive gateway update request data as a JSONObject.
 */
package com.peldelia.inter.versionmgmt;

import org.json.JSONObject;

public interface IRequestGwUpdate {
	void parserRequestGwUpdateData(JSONObject data);
}
