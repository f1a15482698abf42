/*
 * One method through which implementers receive door lock ID edit data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDoorLockIDEdit {
	void parserDoorLockIDEditData(JSONObject data);
}
