/*
 * One method through which implementers receive device info reports as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDeviceInfoReport {
	void parserDeviceInfoReport(JSONObject response);
}
