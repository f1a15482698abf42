/*
 * One method through which implementers receive device command query data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDeviceCmdQuery {
	void parserDeviceCmdQueryData(JSONObject response);
}
