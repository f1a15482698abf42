/*
 * One method through which implementers receive hub update request data as a JSONObject.
 */
package com.peldelia.inter.versionmgmt;

import org.json.JSONObject;

public interface IRequestHubUpdate {
	void parserRequestHubUpdateData(JSONObject data);
}
