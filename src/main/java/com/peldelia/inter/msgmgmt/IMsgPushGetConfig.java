/*
 * One method through which implementers receive fetched push config as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface IMsgPushGetConfig {
	void parseMsgPushGetConfig(JSONObject jsonObject);
}
