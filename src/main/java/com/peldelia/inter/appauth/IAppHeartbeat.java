/*
 * One method through which implementers receive app heartbeat data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface IAppHeartbeat {
	void parserAppHeartbeat(JSONObject result);
}
