/*
 * One method through which implementers receive device edit data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDeviceEdit {
	void parserDeviceEditData(JSONObject response);
}
