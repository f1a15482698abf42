/*
 * One method through which implementers receive registration check data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface IUserRegCheck {
	void parserUserRegCheckData(JSONObject cmdresult_userregCheck);
}
