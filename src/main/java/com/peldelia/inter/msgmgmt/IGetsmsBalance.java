/*
 * One method through which implementers receive Getsms balance data as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface IGetsmsBalance {
	void parseGetsmsBalance(JSONObject jsonObject);
}
