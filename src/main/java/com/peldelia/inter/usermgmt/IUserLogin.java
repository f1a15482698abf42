/*
 * Same method name and parameter type as appauth's IUserLogin, but in another package.
 */
package com.peldelia.inter.usermgmt;

import org.json.JSONObject;

public interface IUserLogin {
	void parserUserLoginData(JSONObject data);
}
