/*
 * One method through which implementers receive fetched device state as a JSONObject.
 */
package com.peldelia.inter.contorlmgmt;

import org.json.JSONObject;

public interface IDeviceStateGet {
	void parserDeviceStateData(JSONObject deviceStateGetResult);
}
