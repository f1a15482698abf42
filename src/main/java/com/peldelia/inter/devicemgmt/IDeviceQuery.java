/*
 * One method through which implementers receive device query data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDeviceQuery {
	void parserDeviceData(JSONObject response);
}
