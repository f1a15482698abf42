/*
 * One method through which implementers receive door lock ID add data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDoorLockIDAdd {
	void parserDoorLockIDAddData(JSONObject response);
}
