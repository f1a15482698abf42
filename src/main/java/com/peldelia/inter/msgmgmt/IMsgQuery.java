/*
 * One method through which implementers receive message query data as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface IMsgQuery {
	void parserMsgQueryData(JSONObject json);
}
