/*
 * One method through which implementers receive device add data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDeviceAdd {
	void parserDeviceAddData(JSONObject response);
}
