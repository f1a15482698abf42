/*
 * One method through which implementers receive device reports as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDeviceReport {
	void parserDeviceReportData(JSONObject response);
}
