/*
 * One method through which implementers receive gateway heartbeat data as a JSONObject.
 */
package com.peldelia.inter.gwappmgmt;

import org.json.JSONObject;

public interface IGWHeartBeat {
	void parserGWHeartBeat(JSONObject data);
}
