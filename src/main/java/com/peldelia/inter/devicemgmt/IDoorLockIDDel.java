/*
 * One method through which implementers receive door lock ID delete data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDoorLockIDDel {
	void parserDoorLockIDDelData(JSONObject data);
}
