/*
 * One method through which implementers receive UndefDLid report data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IUndefDLidReport {
	void parserUndefDLIdData(JSONObject data);
}
