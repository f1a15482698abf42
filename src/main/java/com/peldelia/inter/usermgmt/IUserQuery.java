/*
 * One method through which implementers receive user query data as a JSONObject.
 */
package com.peldelia.inter.usermgmt;

import org.json.JSONObject;

public interface IUserQuery {
	void parserUserQueryData(JSONObject data);
}
