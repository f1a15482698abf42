/*
 * One method through which implementers receive device delete data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDeviceDel {
	void parserDeviceDelData(JSONObject response);
}
