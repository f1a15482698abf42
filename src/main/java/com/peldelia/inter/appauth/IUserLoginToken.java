/*
 * One method through which implementers receive token login data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface IUserLoginToken {
	void parserTokenLoginData(JSONObject tokenResult);
}
