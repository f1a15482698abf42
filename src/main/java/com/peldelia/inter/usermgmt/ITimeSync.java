/*
 * One method through which implementers receive time sync data as a JSONObject.
 */
package com.peldelia.inter.usermgmt;

import org.json.JSONObject;

public interface ITimeSync {
	void parserTimeSyncData(JSONObject data);
}
