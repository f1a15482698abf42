/*
 * One method through which implementers receive set-email data as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface ISetEmail {
	void parseSetEmail(JSONObject jsonObject);
}
