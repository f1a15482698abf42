/*
 * One method through which implementers receive user login data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface IUserLogin {
	void parserUserLoginData(JSONObject loginResult);
}
