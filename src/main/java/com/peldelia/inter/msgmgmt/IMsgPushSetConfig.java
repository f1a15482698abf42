/*
 * One method through which implementers receive push config set data as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface IMsgPushSetConfig {
	void parseMsgPushSetConfig(JSONObject jsonObject);
}
