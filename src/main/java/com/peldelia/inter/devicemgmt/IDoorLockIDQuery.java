/*
 * One method through which implementers receive door lock ID query data as a JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IDoorLockIDQuery {
	void parserDoorLockIDQueryData(JSONObject data);
}
