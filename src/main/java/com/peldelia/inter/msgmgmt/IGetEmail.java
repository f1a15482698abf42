/*
 * One method through which implementers receive get-email data as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface IGetEmail {
	void parseGetEmail(JSONObject jsonObject);
}
