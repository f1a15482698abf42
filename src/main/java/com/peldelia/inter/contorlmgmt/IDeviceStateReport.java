/*
 * One method through which implementers receive device state reports as a JSONObject.
 */
package com.peldelia.inter.contorlmgmt;

import org.json.JSONObject;

public interface IDeviceStateReport {
	void parserDeviceStateReportData(JSONObject data);
}
